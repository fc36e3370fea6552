/*
 * Drives VipActivity under Robolectric against the TestServers stubs and checks two upgrade
 * attempts. The first signs in an account that cannot pay, then expects a refusal toast and an
 * unchanged stored is_vip. The second checks the screen before and after a successful upgrade:
 * status text, fee and button visibility, and a stored gem count lowered by exactly the stub's fee
 * of 5, which gem_tv then shows.
 */
package com.torletor.topfollow.activity;

import android.view.View;
import android.widget.TextView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.objects.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    /**
     * Reads message_tv from the latest toast's view, so it expects a toast with that layout to
     * exist already; callers first wait until getLatestToast is not null.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message_tv)).getText().toString();
    }

    @Test
    public void upgradeChargesTheVipFeeInGems() {
        // new.user has fewer gems than the stub's vip fee (5): the server refuses
        Account poor = TestServers.signIn("5100000003");
        VipActivity refused = Robolectric.buildActivity(VipActivity.class).setup().get();
        refused.findViewById(R.id.upgrade_bt).performClick();
        // The upgrade request answers asynchronously, so the test polls until the refusal toast
        // appears before reading it.
        TestServers.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("not enough gem", toastText());
        // The row is read back from the database rather than taken from the in-memory object,
        // because the refusal must leave the stored is_vip at 0.
        assertEquals(0, MyDatabase.getInstance().accountsDao().getAccount(poor.getPk()).getIs_vip());

        Account before = TestServers.signIn("5100000001");
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.vip_status_tv);
        assertEquals(activity.getString(R.string.vip_inactive), status.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vip_fee_tv).getVisibility());
        activity.findViewById(R.id.upgrade_bt).performClick();
        // The status changes only once the server's reply is handled, so the test polls for the
        // active text rather than asserting straight after the click.
        TestServers.waitFor(() -> status.getText().toString().equals(activity.getString(R.string.vip_active)));
        Account after = MyDatabase.getInstance().accountsDao().getAccount(before.getPk());
        assertEquals(1, after.getIs_vip());
        // The fee comes from the stored row: an account that held 12 gems before must hold 7
        // after.
        assertEquals(before.getGem() - 5, after.getGem());
        assertEquals(String.valueOf(after.getGem()), ((TextView) activity.findViewById(R.id.gem_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.vip_fee_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.upgrade_bt).getVisibility());
    }
}
