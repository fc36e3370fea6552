package com.torletor.topfollow.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.app.FollowPage;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.helper.Utils;
import com.torletor.topfollow.listener.InstagramBaseListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.IGResponse;
import com.torletor.topfollow.objects.InstagramResult;
import com.torletor.topfollow.objects.InstagramUser;

import com.google.gson.Gson;

/**
 * Receives the single-user lookup from getUserInfo and passes the target to FollowPage.
 */
class MainActivity$3 implements InstagramBaseListener {
    final com.torletor.topfollow.activity.MainActivity mainActivity;

    MainActivity$3(com.torletor.topfollow.activity.MainActivity activity) {
        this.mainActivity = activity;
    }

    /**
     * Unlike MainActivity$2, the login flag is cleared without comparing pks.
     */
    void doLogoutAndRestartLogin(View view) {
        MyDatabase.getInstance().accountsDao().deleteAccount(mainActivity.appHelper.getPk());
        mainActivity.appHelper.setLogin(false);
        Intent i = new Intent(com.torletor.topfollow.activity.MainActivity.activity, StartActivity.class);
        i.putExtra("login_mode", true);

        mainActivity.startActivity(i);

        com.torletor.topfollow.activity.MainActivity.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        com.torletor.topfollow.activity.MainActivity.activity.finish();
    }

    void doOpenInstagramWebsite(View view) {
        mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com")));
    }

    void doHandleUserInfoFailure(String body) {
        try {
            InstagramResult instagramResult = new Gson().fromJson(body, InstagramResult.class);
            // These are the same expired-session messages the picker search checks. Here the only
            // choice offered is to sign in again.
            if (instagramResult.isRequire_login() || (!TextUtils.isEmpty(instagramResult.getMessage()) && (instagramResult.getMessage().equals("CSRF token missing or incorrect") || instagramResult.getMessage().equals("login_required") || instagramResult.getMessage().equals("checkpoint_required") || instagramResult.getMessage().equals("feedback_required")))) {
                AppHelper.ShowDialog(MainActivity.activity, mainActivity.getString(R.string.login_expired),mainActivity.getString(R.string.login_in_account),"",mainActivity.getString(R.string.login_instagram_expired_txt),this::doLogoutAndRestartLogin, null, false);
            } else if (!TextUtils.isEmpty(instagramResult.getMessage()) && instagramResult.getMessage().equals("challenge_required")) {
                AppHelper.ShowDialog(MainActivity.activity, mainActivity.getString(R.string.authentication),mainActivity.getString(R.string.go_to_instagram),"",mainActivity.getString(R.string.authentication_des),this::doOpenInstagramWebsite, null, false);
            } else {
                AppHelper.ShowToast(MainActivity.activity, mainActivity.getString(R.string.instagram_server_error));
            }
        } catch (Exception e) {
            AppHelper.ShowToast(MainActivity.activity, mainActivity.getString(R.string.instagram_server_error));
        }
    }

    void doUpdateFollowersText(InstagramUser instagramUser) {
        ((TextView) mainActivity.findViewById(R.id.followers_tv)).setText(String.valueOf(instagramUser.getFollower_count()));
    }

    @Override
    public void fail(final String body) {
        mainActivity.runOnUiThread(() -> doHandleUserInfoFailure(body));
    }

    /**
     * Runs on the worker thread, and only the follower text moves to the main thread. Any
     * exception, including one from a null user, is dropped.
     */
    @Override
    public void success(IGResponse response) {
        try {
            InstagramUser instagramUser = Utils.parseObject(response.getBody(), "user", InstagramUser.class);

            for (int i = 0; i < mainActivity.getSupportFragmentManager().getFragments().size(); i++) {
                if (mainActivity.getSupportFragmentManager().getFragments().get(i).getClass().getName().equals(FollowPage.class.getName())) {
                    // The signed-in row is a template overwritten with the target's fields. It is
                    // not saved to the database here.
                    Account account = MyDatabase.getInstance().accountsDao().getAccount(mainActivity.appHelper.getPk());
                    account.setPk(instagramUser.getPk());
                    account.setUsername(instagramUser.getUsername());
                    account.setProfile_pic_url(instagramUser.getProfile_pic_url());
                    account.setFollower_count(String.valueOf(instagramUser.getFollower_count()));
                    account.setIs_private(instagramUser.getIs_private());
                    ((FollowPage) mainActivity.getSupportFragmentManager().getFragments().get(i)).setAccount(account);

                    // This is reached only when a FollowPage is live.
                    mainActivity.runOnUiThread(() -> doUpdateFollowersText(instagramUser));
                }
            }

        } catch (Exception e) {

        }
    }

}
