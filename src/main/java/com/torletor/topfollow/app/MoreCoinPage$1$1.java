package com.torletor.topfollow.app;

import com.torletor.topfollow.R;
import com.torletor.topfollow.activity.MainActivity;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.InstagramBaseListener;
import com.torletor.topfollow.objects.IGResponse;

import org.json.JSONObject;

class MoreCoinPage$1$1 implements InstagramBaseListener {
    final MoreCoinPage$1 parent;

    MoreCoinPage$1$1(MoreCoinPage$1 parent) {
        this.parent = parent;
    }

    @Override
    public void success(IGResponse response) {
        if (response != null) {
            MainActivity.activity.runOnUiThread(() -> {
                try {
                    JSONObject jsonObject = new JSONObject(response.getBody());
                    if (jsonObject.getString("status").equals("ok")) {
                        parent.page.configureProfileChange(parent.dialog, jsonObject.getString("upload_id"));
                    } else {
                        AppHelper.HideProgress();
                        AppHelper.ShowToast(MainActivity.activity, parent.page.getString(R.string.instagram_server_error));
                    }
                } catch (Exception e) {
                    AppHelper.HideProgress();
                    AppHelper.ShowToast(MainActivity.activity, parent.page.getString(R.string.instagram_server_error));
                }
            });
        }
    }

    @Override
    public void fail(String error) {
        MainActivity.activity.runOnUiThread(() -> {
            AppHelper.HideProgress();
            AppHelper.ShowToast(MainActivity.activity, parent.page.getString(R.string.instagram_upload_error));
        });
    }
}
