package com.torletor.topfollow.database;

import com.torletor.topfollow.objects.Comment;

import java.util.List;

public interface CommentsDao {
    void addComment(Comment comment);

    List<Comment> getComments();

    void removeComment(String id);

}
