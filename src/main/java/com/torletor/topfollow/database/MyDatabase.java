package com.torletor.topfollow.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.torletor.topfollow.app.MyApplication;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.Comment;
import com.torletor.topfollow.objects.CommentData;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one Room database. The app queries it on the main thread, so the builder allows that.
 */
@Database(entities = {Account.class, Comment.class}, version = 1, exportSchema = false)
public abstract class MyDatabase extends RoomDatabase {
    private static MyDatabase instance;

    public abstract AccountsDao accountsDao();

    public abstract CommentsDao commentsDao();

    public static synchronized MyDatabase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(MyApplication.getContext(), MyDatabase.class, "my_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    /**
     * The saved comments as list items: the row id as a String and comment_text as the title.
     */
    public List<CommentData> getComments() {
        List<CommentData> comments = new ArrayList<>();
        for (Comment comment : commentsDao().getComments()) {
            comments.add(new CommentData(String.valueOf(comment.getId()), comment.getComment_text()));
        }
        return comments;
    }

    /**
     * Saves the default comments. The caller runs it once, guarded by AppHelper.isAddFirstComment.
     */
    public void addCommentFirst() {
        String[] comments = {
                "Great post!",
                "Love this!",
                "Amazing photo",
                "So beautiful",
                "Nice shot!",
                "Awesome!",
                "Looks great",
                "Well done!",
                "Wonderful",
                "This is so cool",
                "Keep it up!",
                "Really nice",
                "Beautiful colors",
                "Fantastic!",
                "Great work",
                "Lovely!",
                "Very nice post",
                "Perfect!",
                "Stunning",
                "Love your style"
        };
        for (String text : comments) {
            Comment comment = new Comment();
            comment.setComment_text(text);
            commentsDao().addComment(comment);
        }
    }
}
