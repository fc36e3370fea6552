package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;
import com.torletor.topfollow.app.FollowPageTest;
import com.torletor.topfollow.database.MyDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    private static CommentActivity open() {
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                LikeActivityTest.withPost(CommentActivity.class, "5100000101", "3100000004")).setup().get();
        // the spinner gets its items once the server's categories arrive
        Spinner spinner = activity.findViewById(R.id.set_order_comment_spinner);
        TestServers.waitFor(() -> spinner.getAdapter() != null && ((RecyclerView) activity.findViewById(R.id.comment_recyclerView)).getAdapter() != null);
        return activity;
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestServers.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.comment_text_tv)).getText().toString();
    }

    @Test
    public void categoriesAndOwnCommentsAreListed() {
        TestServers.signIn("5100000001");
        int before = MyDatabase.getInstance().getComments().size();
        CommentActivity activity = open();
        Spinner spinner = activity.findViewById(R.id.set_order_comment_spinner);
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals(activity.getString(R.string.my_comments), spinner.getAdapter().getItem(0));
        assertEquals("Compliments", spinner.getAdapter().getItem(1));
        assertEquals("Short", spinner.getAdapter().getItem(2));
        // the own list, seeded on the first start
        RecyclerView list = activity.findViewById(R.id.comment_recyclerView);
        assertEquals(before + 20, list.getAdapter().getItemCount());

        spinner.setSelection(2);
        TestServers.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.add_comment_holder).getVisibility());
        assertEquals("Nice!", text(row(list, 0)));

        // a second start seeds nothing more; a typed comment joins the own list
        CommentActivity again = open();
        RecyclerView own = again.findViewById(R.id.comment_recyclerView);
        assertEquals(before + 20, own.getAdapter().getItemCount());
        ((EditText) again.findViewById(R.id.comment_et)).setText("  Golden hour at its best ");
        again.findViewById(R.id.add_bt).performClick();
        assertEquals(before + 21, own.getAdapter().getItemCount());
        assertEquals("Golden hour at its best", text(row(own, before + 20)));
    }

    @Test
    public void anOrderNeedsTenChosenComments() {
        TestServers.signIn("5100000001");
        FollowPageTest.loadSettings();
        CommentActivity activity = open();
        ((Spinner) activity.findViewById(R.id.set_order_comment_spinner)).setSelection(1);
        RecyclerView list = activity.findViewById(R.id.comment_recyclerView);
        TestServers.waitFor(() -> list.getAdapter().getItemCount() == 10);
        for (int i = 0; i < 9; i++) {
            row(list, i).findViewById(R.id.comment_cb).performClick();
        }
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.set_order_bt).performClick();
        assertEquals("The minimum order for comments is 10!", LikeActivityTest.toastText());
        assertEquals(before, ShadowDialog.getLatestDialog());

        row(list, 9).findViewById(R.id.comment_cb).performClick();
        activity.findViewById(R.id.set_order_bt).performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        // 10 comments at the stub's comment_fee of 5
        assertEquals("50", ((TextView) order.findViewById(R.id.coin_tv)).getText().toString());
        order.findViewById(R.id.by_coin_bt).performClick();
        TestServers.waitFor(() -> !"The minimum order for comments is 10!".equals(LikeActivityTest.toastText()));
        assertEquals("error: bad request", LikeActivityTest.toastText());
    }
}
