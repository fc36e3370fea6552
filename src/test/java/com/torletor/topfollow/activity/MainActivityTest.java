/*
 * Drives the main screen's bottom navigation, its shared toolbar and the buttons that lead away
 * from it. Each navigation item selects a ViewPager page (tasks 0, likes 1, follow 2, more 3) and
 * swaps the tasks control card for the toolbar card. The follow and likes pages need a target
 * account held in the static FollowPage.account. While it is null, selecting such a tab opens a
 * search dialog, and the lookup that follows fills the toolbar. The second test sends that lookup
 * with an expired session to reach the relogin dialogs.
 */
package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;
import com.torletor.topfollow.app.FollowPage;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // The chosen target is static and outlives the test; the tabs ask for one only while it is null
    @After
    public void clearTarget() {
        FollowPage.account = null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    /**
     * Selecting the follow tab with no target shows the search dialog, so the dialog read right
     * after is that one; callers must have cleared FollowPage.account first.
     */
    private static void chooseTarget(MainActivity main, String username) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_follow_item);
        Dialog choose = ShadowDialog.getLatestDialog();
        ((EditText) choose.findViewById(R.id.search_et)).setText(username);
        choose.findViewById(R.id.ok_tv).performClick();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the screen this
     * click opened.
     */
    private static String opened(MainActivity main, int button) {
        main.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsTargetAndButtons() {
        // Cleared here as well as after each test, so that a target left by any earlier test
        // cannot skip the search dialog.
        FollowPage.account = null;
        Account account = TestServers.signIn("5100000001");
        // Only install_app_count is set, so the apps counter must read 2.
        new AppHelper().setSettings(new Gson().fromJson("{\"install_app_count\":2}", Settings.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        assertEquals(String.valueOf(account.getCoin()), text(root, R.id.coin_tv));
        assertEquals(String.valueOf(account.getGem()), text(root, R.id.gem_tv));
        assertEquals("2", text(root, R.id.apps_count_tv));
        ViewPager pager = main.findViewById(R.id.viewPager);
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, visibility(main, R.id.tasks_control_cardview));
        assertEquals(View.INVISIBLE, visibility(main, R.id.toolbar_card));

        // The follow tab has no target yet: it asks for one, and the search fills the toolbar
        chooseTarget(main, "@sunset.studio");
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, visibility(main, R.id.toolbar_card));
        assertEquals(View.INVISIBLE, visibility(main, R.id.tasks_control_cardview));
        assertEquals(View.VISIBLE, visibility(main, R.id.followers_tv));
        // The toolbar text arrives after an asynchronous lookup, so it is polled rather than read
        // at once.
        TestServers.waitFor(() -> text(root, R.id.toolbar_tv).equals("@sunset.studio"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The likes tab keeps the chosen target without asking again
        navigation.setSelectedItemId(R.id.navigation_likes_item);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("@sunset.studio", text(root, R.id.toolbar_tv));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The followers counter shows only on the follow tab.
        assertEquals(View.GONE, visibility(main, R.id.followers_tv));

        navigation.setSelectedItemId(R.id.navigation_more_item);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(main.getString(R.string.request_seen_story), text(root, R.id.toolbar_tv));

        navigation.setSelectedItemId(R.id.navigation_tasks_item);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, visibility(main, R.id.tasks_control_cardview));
        assertEquals(View.INVISIBLE, visibility(main, R.id.toolbar_card));

        // Each button's intent is read right after its click, so a button that started nothing
        // would fail on the null intent.
        assertEquals(VipActivity.class.getName(), opened(main, R.id.upgrade_vip_bt));
        assertEquals(SettingsActivity.class.getName(), opened(main, R.id.task_settings));
        assertEquals(AdsActivity.class.getName(), opened(main, R.id.install_apk_bt));
        assertEquals(MenuActivity.class.getName(), opened(main, R.id.setting_bt));
    }

    @Test
    public void expiredSessionOffersTheReloginWithTheSavedPassword() {
        FollowPage.account = null;
        Account account = TestServers.signIn("5100000001");
        // A session Instagram no longer knows, and a saved password (encrypted under the hidden IV)
        account.setAuth("expired-session");
        account.setU_p("c2F2ZWQgcGFzc3dvcmQ=\n");
        // Written back through the accounts DAO so that the main screen picks up the expired
        // session and the saved password.
        MyDatabase.getInstance().accountsDao().updateAccount(account);
        // The settings carry only the user agent that the Instagram calls send.
        new AppHelper().setSettings(new Gson().fromJson("{\"topUser_agent\":\"Instagram 1.0 Android\"}", Settings.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        chooseTarget(main, "@sunset.studio");
        // The expected title appends the account's username in parentheses to the error2 string.
        String title = main.getString(R.string.error2) + " in (mira.demo)";
        // The latest dialog may be a progress dialog without a title view, so findViewById is
        // checked for null before its text is compared.
        TestServers.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv) != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_title_tv).equals(title));
        Dialog expired = ShadowDialog.getLatestDialog();
        View expiredView = expired.getWindow().getDecorView();
        assertEquals(main.getString(R.string.login_expired_txt2), text(expiredView, R.id.dialog_description_tv));
        assertEquals(main.getString(R.string.auto_login_again) + " in (mira.demo)", text(expiredView, R.id.pstv_bt_tv));

        // The saved password can't be decrypted here, so the sign-in goes without one and Instagram refuses it
        expired.findViewById(R.id.pstv_bt_tv).performClick();
        String error = main.getString(R.string.error);
        TestServers.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv) != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_title_tv).equals(error));
        View failed = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(main.getString(R.string.unknow_login_error), text(failed, R.id.dialog_description_tv));
        assertEquals(main.getString(R.string.manual_login_again), text(failed, R.id.pstv_bt_tv));
        // The relogin's progress dialog is gone, so the message can be answered
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.progress_tv) != null));
        // The refused relogin leaves the user signed in, keeps the stored session unchanged and
        // starts no other screen.
        assertTrue(new AppHelper().isLogin());
        assertEquals("expired-session", MyDatabase.getInstance().accountsDao().getAccount(account.getPk()).getAuth());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
