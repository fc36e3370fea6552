/*
 * Follows the web sign-in route. With the policy already accepted, enter goes straight to the type
 * chooser, and its old-type button opens LoginActivity with a "url" extra that the WebView loads.
 * Robolectric loads no page, so the test stores the session cookies itself and calls the
 * WebViewClient's onPageFinished by hand. That makes the activity read the cookies from
 * CookieManager and register with the app server. The registration fails and is reported as the
 * server_error toast.
 */
package com.torletor.topfollow.activity;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;
import com.torletor.topfollow.helper.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void webLoginLoadsTheUrlAndReadsTheSession() {
        TestServers.start();
        // Without this flag, enter would show the policy dialog first, and the latest dialog would
        // not be the chooser.
        new AppHelper().setAcceptPolicy(true);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.enter_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.old_type_bt).performClick();
        Intent intent = shadowOf(landing).getNextStartedActivity();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());

        // Signed in on the page: mira.demo's session cookies; the app server's registration then fails
        String url = intent.getStringExtra("url");
        // Both cookies are set on the loaded url itself, the address the page-finished callback
        // reads them back from.
        CookieManager.getInstance().setCookie(url, "ds_user_id=5100000001");
        CookieManager.getInstance().setCookie(url, "sessionid=7_618B15SPUHPPeWMcNDl4tlqaVKh0__");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        TestServers.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.server_error),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message_tv)).getText().toString());
    }
}
