package com.torletor.topfollow.app;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.torletor.topfollow.R;
import com.torletor.topfollow.activity.MainActivity;
import com.torletor.topfollow.activity.StartActivity;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.InstagramBaseListener;
import com.torletor.topfollow.objects.IGResponse;
import com.torletor.topfollow.objects.InstagramFeed;
import com.torletor.topfollow.objects.InstagramResult;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

class MoreCoinPage$3 implements InstagramBaseListener {
    final MoreCoinPage page;
    final List items;
    final int position;

    MoreCoinPage$3(MoreCoinPage page, List items, int position) {
        this.page = page;
        this.items = items;
        this.position = position;
    }

    @Override
    public void success(IGResponse response) {
        try {
            List<InstagramFeed> stories = new ArrayList<>();
            JSONObject jsonResult = new JSONObject(response.getBody());
            if (jsonResult.has("status") && jsonResult.getString("status").equals("ok")) {
                JSONArray jsonArray = jsonResult.getJSONArray("items");
                for (int j = 0; j < jsonArray.length(); j++)
                    stories.add(new Gson().fromJson(jsonArray.getJSONObject(j).toString(), InstagramFeed.class));
            }
            page.isLoading = false;
            MainActivity.activity.runOnUiThread(() -> {
                page.stories = stories;
                if (page.stories.size() == 0)
                    AppHelper.ShowToast(MainActivity.activity, page.getString(R.string.dont_have_story));
                else
                    page.showStories((Integer) items.get(position));
            });
        } catch (Exception e) {
            page.isLoading = false;
            MainActivity.activity.runOnUiThread(() -> AppHelper.ShowToast(MainActivity.activity, page.getString(R.string.instagram_server_error)));
        }
    }

    @Override
    public void fail(String error) {
        page.isLoading = false;
        MainActivity.activity.runOnUiThread(() -> showFailure(error));
    }

    void showFailure(String error) {
            try {
                InstagramResult instagramResult = new Gson().fromJson(error, InstagramResult.class);
                if (instagramResult.isRequire_login() || (!TextUtils.isEmpty(instagramResult.getMessage()) && (instagramResult.getMessage().equals("CSRF token missing or incorrect") || instagramResult.getMessage().equals("login_required") || instagramResult.getMessage().equals("checkpoint_required") || instagramResult.getMessage().equals("feedback_required")))) {
                    AppHelper.ShowDialog(MainActivity.activity, page.getString(R.string.login_expired),
                            page.getString(R.string.login_in_account), "", page.getString(R.string.login_instagram_expired_txt), this::logout, null, false);
                } else if (!TextUtils.isEmpty(instagramResult.getMessage()) && instagramResult.getMessage().equals("challenge_required")) {
                    AppHelper.ShowDialog(MainActivity.activity, page.getString(R.string.authentication),
                            page.getString(R.string.go_to_instagram), "", page.getString(R.string.authentication_des), this::openInstagramHome, null, false);
                } else {
                    AppHelper.ShowToast(MainActivity.activity, page.getString(R.string.instagram_server_error));
                }
            } catch (Exception e) {
                AppHelper.ShowToast(MainActivity.activity, page.getString(R.string.instagram_server_error));
            }
    }

    void logout(View v) {
        MyDatabase.getInstance().accountsDao().deleteAccount(page.appHelper.getPk());
        page.appHelper.setLogin(false);
        Intent intent = new Intent(MainActivity.activity, StartActivity.class);
        intent.putExtra("login_mode", true);
        page.startActivity(intent);
        MainActivity.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        MainActivity.activity.finish();
    }

    void openInstagramHome(View v) {
        page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com")));
    }
}
