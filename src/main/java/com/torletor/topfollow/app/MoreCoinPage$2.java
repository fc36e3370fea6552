package com.torletor.topfollow.app;

import android.app.Dialog;

import com.torletor.topfollow.R;
import com.torletor.topfollow.activity.MainActivity;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.InstagramBaseListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.IGResponse;

import org.json.JSONObject;

class MoreCoinPage$2 implements InstagramBaseListener {
    final MoreCoinPage page;
    final Dialog dialog;

    MoreCoinPage$2(MoreCoinPage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void success(IGResponse response) {
        MainActivity.activity.runOnUiThread(() -> {
            dialog.cancel();
            AppHelper.HideProgress();
            try {
                JSONObject jsonObject = new JSONObject(response.getBody()).getJSONObject("user");

                Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
                account.setProfile_pic_url(jsonObject.getString("profile_pic_url"));

                MyDatabase.getInstance().accountsDao().updateAccount(account);

                AppHelper.ShowToast(MainActivity.activity, page.getString(R.string.uploaded));
            } catch (Exception e) {
                AppHelper.HideProgress();
                AppHelper.ShowToast(MainActivity.activity, page.getString(R.string.instagram_server_error));
            }
        });
    }

    @Override
    public void fail(String error) {
        MainActivity.activity.runOnUiThread(() -> {
            AppHelper.HideProgress();
            AppHelper.ShowToast(MainActivity.activity, page.getString(R.string.instagram_server_error));
        });
    }
}
