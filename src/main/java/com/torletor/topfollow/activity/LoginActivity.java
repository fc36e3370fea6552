package com.torletor.topfollow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.instagram.AccountContext;
import app.instagram.ApiCallTask;

import com.torletor.topfollow.R;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.InstagramBaseListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.IGResponse;
import com.torletor.topfollow.tools.AfterLogin;
import com.torletor.topfollow.tools.LoginSession;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Sign-in through the Instagram web page given in the extra "url". Once a page has finished with
 * the sessionid and ds_user_id cookies set, that session's user is read and the account goes
 * through AfterLogin as after a username and password sign-in.
 */
public class LoginActivity extends AppCompatActivity {
    WebView webView;
    boolean signedIn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.back_iv).setOnClickListener(new MultiActivityClickListener(9, this));

        // An earlier account's cookies would sign that account in again
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().setAcceptCookie(true);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                readSession(url);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    void onBackClick(View view) {
        finish();
    }

    void readSession(String url) {
        String cookies = CookieManager.getInstance().getCookie(url);
        String sessionId = cookie(cookies, "sessionid");
        String userId = cookie(cookies, "ds_user_id");
        if (signedIn || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(userId)) {
            return;
        }
        signedIn = true;
        Account account = new Account();
        account.setPk(userId);
        account.setAuth(sessionId);
        account.setUser_agent(webView.getSettings().getUserAgentString());
        account.setDevice_id("android-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        // No password is known here
        account.setU_p("empty");
        AppHelper.ShowProgress(this);
        new Thread(new ApiCallTask(AccountContext.forAccount(account), new InstagramBaseListener() {
            @Override
            public void success(IGResponse response) {
                runOnUiThread(() -> onUser(account, response));
            }

            @Override
            public void fail(String body) {
                runOnUiThread(() -> onUserFail());
            }
        }, 3)).start();
    }

    void onUser(Account account, IGResponse response) {
        try {
            JSONObject user = new JSONObject(response.getBody()).getJSONObject("user");
            account.setUsername(user.getString("username"));
            account.setFull_name(user.optString("full_name"));
            account.setProfile_pic_url(user.optString("profile_pic_url"));
            account.setFollower_count(user.optString("follower_count", "0"));
            account.setMedia_count(user.optString("media_count", "0"));
        } catch (Exception e) {
            onUserFail();
            return;
        }
        AppHelper.HideProgress();
        LoginSession.session = account;
        new AfterLogin(this, this::openStart);
    }

    // The page stays open, and the next finished page tries again
    void onUserFail() {
        signedIn = false;
        AppHelper.HideProgress();
        AppHelper.ShowToast(this, getString(R.string.instagram_server_error));
    }

    void openStart() {
        startActivity(new Intent(this, StartActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
        finish();
    }

    private static String cookie(String cookies, String name) {
        if (cookies == null) {
            return null;
        }
        for (String pair : cookies.split(";")) {
            String[] parts = pair.trim().split("=", 2);
            if (parts.length == 2 && parts[0].equals(name)) {
                return parts[1];
            }
        }
        return null;
    }
}
