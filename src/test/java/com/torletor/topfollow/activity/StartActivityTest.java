/*
 * Tests the launcher's decisions after it fetches the settings and the account's main info from
 * the app server. Without a signed-in account, it stores the settings and opens the landing
 * screen. With one, it may first show a daily-coin dialog, a server alert, the web captcha or an
 * error dialog, and opens the main screen only after that dialog is answered. Values put on
 * TestServers.app with setData are shared by every test, so the tests that change them restore
 * them in a finally block. waitForDialog polls until the latest dialog is showing, because the
 * dialogs follow asynchronous replies.
 */
package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.helper.CaptchaJavascriptInterface;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.tools.ApiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Dialog waitForDialog() {
        TestServers.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void withoutAccountTheSettingsAreStoredAndLandingOpens() {
        TestServers.start();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestServers.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        // The stub's default action is "Follow": that task type alone is switched on
        AppHelper appHelper = new AppHelper();
        assertEquals("Follow", appHelper.getSettings().getDefault_action());
        assertTrue(appHelper.isFollowEnable());
        assertFalse(appHelper.isLikeEnable() || appHelper.isCommentEnable() || appHelper.isFollowThreadsEnable());
    }

    @Test
    public void signedInAccountGetsItsDailyCoinThenTheMainScreen() {
        Account before = TestServers.signIn("5100000001");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // mira.demo's first main info of the day in this JVM carries the stub's daily coin (20)
        Dialog dialog = waitForDialog();
        assertEquals(start.getString(R.string.daily_coin), text(dialog, R.id.dialog_title_tv));
        // Built as the amount, the coin string and the daily_coin_ string joined by single spaces.
        assertEquals("20 " + start.getString(R.string.coin) + " " + start.getString(R.string.daily_coin_), text(dialog, R.id.dialog_description_tv));
        dialog.findViewById(R.id.pstv_bt_tv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        Account after = MyDatabase.getInstance().accountsDao().getAccount(before.getPk());
        // The local coin count is the old one plus 20, and it matches the server's own row for
        // this account.
        assertEquals(before.getCoin() + 20, after.getCoin());
        assertEquals(new Gson().fromJson(TestServers.app.accountRow(before.getPk()), Account.class).getCoin(), after.getCoin());
    }

    @Test
    public void alertOfTheMainInfoIsShownAndItsLinkOpensTheMainScreenAndTheLink() {
        TestServers.signIn("5100000003");
        // The alert is stored on the app server as a JSON string; a click_type of link makes its
        // button open click_value.
        TestServers.app.setData("alert", "{\"title\":\"New offers\",\"description\":\"Double coins this week\","
                + "\"btn_txt\":\"Read more\",\"click_type\":\"link\",\"click_value\":\"https://app-host.example/news\"}");
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            Dialog dialog = waitForDialog();
            assertEquals("New offers", text(dialog, R.id.dialog_title_tv));
            assertEquals("Double coins this week", text(dialog, R.id.dialog_description_tv));
            assertEquals("Read more", text(dialog, R.id.pstv_bt_tv));
            dialog.findViewById(R.id.pstv_bt_tv).performClick();
            assertFalse(dialog.isShowing());
            // Robolectric hands back the last started first: the link, then the main screen under it
            Intent link = shadowOf(start).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://app-host.example/news", link.getDataString());
            assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
            assertTrue(start.isFinishing());
        } finally {
            // Putting back the string null restores the default that the tests which follow
            // expect.
            TestServers.app.setData("alert", "null");
        }
    }

    @Test
    public void alertWithoutALinkGoesOnToTheMainScreen() {
        TestServers.signIn("5100000003");
        TestServers.app.setData("alert", "{\"title\":\"Welcome\",\"btn_txt\":\"OK\",\"click_type\":\"none\"}");
        TestServers.app.setData("daily_coin", "0");
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            waitForDialog().findViewById(R.id.pstv_bt_tv).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
            assertTrue(start.isFinishing());
        } finally {
            TestServers.app.setData("alert", "null");
            // 20 is the amount signedInAccountGetsItsDailyCoinThenTheMainScreen expects, so it is
            // restored even if an assertion above fails.
            TestServers.app.setData("daily_coin", "20");
        }
    }

    @Test
    public void captchaAccountGetsTheWebCaptchaPage() {
        Account account = TestServers.signIn("5100000002");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = waitForDialog();
        WebView webView = dialog.findViewById(R.id.webView_captcha);
        // The page is requested from the app server's base URL, with the account's token as the
        // query parameter.
        assertEquals(ApiUtils.BASE_URL + "requestCaptcha.php?token=" + account.getToken(), shadowOf(webView).getLastLoadedUrl());

        // The page hands its token to the app; the verification's parameters rest on the hidden IV
        ((CaptchaJavascriptInterface) shadowOf(webView).getJavascriptInterface("Android")).onVerified("page-token");
        TestServers.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("error: bad request", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message_tv)).getText().toString());
        // A failed verification starts no screen and leaves the launcher where it is.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void tokenTheServerDoesNotKnowShowsItsStatus() {
        TestServers.start();
        // A stored account whose token the server never gave out
        Account stranger = new Gson().fromJson(TestServers.app.accountRow("5100000001"), Account.class);
        stranger.setPk("5100000099");
        stranger.setToken("0000000000000000000000000000dead");
        MyDatabase.getInstance().accountsDao().addAccount(stranger);
        // Making this pk current and marking the app logged in sends the launcher down the
        // signed-in path with the unknown token.
        new AppHelper().setPk("5100000099");
        new AppHelper().setLogin(true);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = waitForDialog();
        assertEquals(start.getString(R.string.error), text(dialog, R.id.dialog_title_tv));
        // The server's status message is shown as the description as it arrives, with try-again
        // and sign-in buttons beneath it.
        assertEquals("invalid token", text(dialog, R.id.dialog_description_tv));
        assertEquals(start.getString(R.string.try_again), text(dialog, R.id.pstv_bt_tv));
        assertEquals(start.getString(R.string.login_in_account), text(dialog, R.id.ngtv_bt_tv));
        // Removed at the end so that the extra account does not appear in other tests' account
        // lists.
        MyDatabase.getInstance().accountsDao().deleteAccount("5100000099");
    }
}
