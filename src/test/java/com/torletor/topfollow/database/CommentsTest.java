/*
 * Checks comment seeding and single-comment add and remove through MyDatabase.getComments and
 * commentsDao. The seeding block runs twice, and the AppHelper first-comment flag makes the second
 * pass do nothing. Counts are taken relative to the rows present at the start, because the
 * database is shared.
 */
package com.torletor.topfollow.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.objects.Comment;
import com.torletor.topfollow.objects.CommentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Test
    public void commentsAreSeededOnceThenAddedAndRemoved() {
        MyDatabase db = MyDatabase.getInstance();
        // MyDatabase is a singleton that outlives a test under Robolectric (its rows too), so counts
        // are taken relative to what is there at the start.
        int before = db.getComments().size();
        // The seeding step of CommentActivity.onCreate, run as on two starts of the screen.
        for (int start = 0; start < 2; start++) {
            AppHelper appHelper = new AppHelper();
            // A new AppHelper on each pass still sees the flag set by the first, so the flag is
            // read from storage and the second pass skips seeding.
            if (!appHelper.isAddFirstComment()) {
                appHelper.setAddFirstComment(true);
                db.addCommentFirst();
                db.commentsDao().removeComment("150");
            }
        }
        List<CommentData> seeded = db.getComments();
        // Seeding and removing one id together leave a net gain of 20: a table with 5 rows at the
        // start ends with 25.
        assertEquals(before + 20, seeded.size());

        Comment comment = new Comment();
        comment.setComment_text("What a view");
        db.commentsDao().addComment(comment);
        List<CommentData> withNew = db.getComments();
        assertEquals(before + 21, withNew.size());
        // The new comment is expected last, at index before + 20, so this relies on getComments
        // returning rows in insertion order.
        CommentData added = withNew.get(before + 20);
        assertEquals("What a view", added.getTitle());

        // Removal is by the id read back, which the Comment object did not carry before it was
        // inserted.
        db.commentsDao().removeComment(added.getId());
        List<CommentData> afterRemove = db.getComments();
        assertEquals(before + 20, afterRemove.size());
        for (CommentData left : afterRemove) {
            assertFalse(left.getId().equals(added.getId()));
        }
    }
}
