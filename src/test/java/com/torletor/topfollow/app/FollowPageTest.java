/*
 * Tests the follow tab of MainActivity: package prices derived from the stub's follow_fee, the
 * order dialog's request to the server, and a package the account cannot afford. It also supplies
 * two helpers that MoreCoinPageTest reuses. loadSettings stores the stub's settings through
 * ApiService and AppHelper. chooseTarget fills the static FollowPage.account, which the page reads
 * and which @After clears.
 */
package com.torletor.topfollow.app;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;
import com.torletor.topfollow.activity.MainActivity;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnGetSettingsListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import app.api.ApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FollowPageTest {

    @After
    public void clearTarget() {
        // FollowPage.account is static, so without this reset a target chosen in one test would
        // still be set when the next test builds MainActivity.
        FollowPage.account = null;
    }

    /** Stores the stub's settings (the fees) the way StartActivity does, through the app's own client. */
    public static void loadSettings() {
        // A mutable holder that the anonymous listener can set; a captured local boolean could not
        // be reassigned from inside it.
        AtomicBoolean stored = new AtomicBoolean();
        new ApiService(28).fetchSettings(ApiService.buildDeviceParams(), new OnGetSettingsListener() {
            @Override
            public void onSuccess(Settings settings) {
                new AppHelper().setSettings(settings);
                stored.set(true);
            }

            @Override
            public void onFail(String error) {
            }
        });
        // Blocks until onSuccess has stored the settings, so anything built afterwards reads the
        // stub's fees rather than earlier ones.
        TestServers.waitFor(stored::get);
    }

    /** The target as MainActivity.UserInfoListener makes it: the signed-in row overwritten with the target's fields. */
    static void chooseTarget(Account signedIn) {
        // Changes the passed account in place: the signed-in object itself becomes the target, so
        // a caller must not go on treating it as the signed-in account.
        signedIn.setPk("5100000101");
        signedIn.setUsername("sunset.studio");
        signedIn.setIs_private(false);
        FollowPage.account = signedIn;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void followOrderIsPricedByTheFeeAndSentToTheServer() {
        chooseTarget(TestServers.signIn("5100000001"));
        loadSettings();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_follow_item);
        RecyclerView items = main.findViewById(R.id.follow_recyclerView);
        // Rows are bound only after the page loads, so the test waits until at least one is laid
        // out.
        TestServers.waitFor(() -> items.getChildCount() > 0);
        // 20 followers at the stub's follow_fee of 3
        assertEquals("60", text(items.getChildAt(0), R.id.coin_count_tv));

        // Clicking a row opens the order dialog, which ShadowDialog reports as the latest dialog.
        items.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog repeats the row's price, worked out the same way: 20 × 3 = 60.
        assertEquals("60", text(dialog.getWindow().getDecorView(), R.id.coin_tv));
        dialog.findViewById(R.id.by_coin_bt).performClick();
        TestServers.waitFor(() -> ShadowToast.getLatestToast() != null);
        // the order's parameters are unreadable to the server, which answers its error status
        assertEquals("error: bad request", text(ShadowToast.getLatestToast().getView(), R.id.message_tv));

        // 1000 followers cost 3000, more than mira.demo has: the coin button is left without a listener
        items.scrollToPosition(8);
        // scrollToPosition lays the list out later, so position 8 has no view holder until a
        // layout pass has run; the wait covers that.
        TestServers.waitFor(() -> items.findViewHolderForAdapterPosition(8) != null);
        items.findViewHolderForAdapterPosition(8).itemView.performClick();
        Dialog tooDear = ShadowDialog.getLatestDialog();
        assertEquals("3000", text(tooDear.getWindow().getDecorView(), R.id.coin_tv));
        // With no listener on the coin button there is no way to place the order from this dialog.
        assertFalse(tooDear.findViewById(R.id.by_coin_bt).hasOnClickListeners());
    }
}
