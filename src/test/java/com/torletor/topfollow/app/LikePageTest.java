/*
 * Checks that the likes tab of MainActivity first asks for a target username, lists that target's
 * posts from the stub, and that picking a post opens LikeActivity with the same like and comment
 * counts. Robolectric only records the activity a click starts, so the test rebuilds LikeActivity
 * from the recorded intent and compares its counts with the clicked row's.
 */
package com.torletor.topfollow.app;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;
import com.torletor.topfollow.activity.LikeActivity;
import com.torletor.topfollow.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LikePageTest {

    /**
     * Returns the text of the TextView with the given id under parent; the id must name a TextView
     * or the cast fails.
     */
    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void targetsPostsOpenTheLikeOrderScreen() {
        TestServers.signIn("5100000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The likes tab asks for a target first; sunset.studio has three posts in the stub
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_likes_item);
        // Selecting the tab shows the target dialog at once, so it is taken without waiting.
        Dialog choose = ShadowDialog.getLatestDialog();
        ((EditText) choose.findViewById(R.id.search_et)).setText("@sunset.studio");
        // Confirming the name starts the fetch of the target's posts, which arrive asynchronously.
        choose.findViewById(R.id.ok_tv).performClick();
        RecyclerView feed = main.findViewById(R.id.feed_recyclerView);
        TestServers.waitFor(() -> feed.getChildCount() > 0);
        // The adapter count is checked rather than the child count, because only laid-out rows are
        // children and the stub has three posts.
        assertEquals(3, feed.getAdapter().getItemCount());

        android.view.View post = feed.getChildAt(0);
        post.findViewById(R.id.imageView).performClick();
        // The post's image click opens a dialog whose pstv_bt_tv button asks to start
        // LikeActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.pstv_bt_tv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LikeActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent passes its extras to LikeActivity just as a real
        // launch would.
        LikeActivity like = Robolectric.buildActivity(LikeActivity.class, intent).setup().get();
        // Matching counts show the post's values reached LikeActivity through the intent.
        assertEquals(text(post, R.id.like_count_tv), text(like.getWindow().getDecorView(), R.id.like_count_tv));
        assertEquals(text(post, R.id.comment_count_tv), text(like.getWindow().getDecorView(), R.id.comment_count_tv));
    }
}
