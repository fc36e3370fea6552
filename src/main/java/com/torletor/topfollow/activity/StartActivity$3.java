package com.torletor.topfollow.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.api.ApiService;

import com.torletor.topfollow.R;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnGetSettingsListener;
import com.torletor.topfollow.objects.Settings;

class StartActivity$3 implements OnGetSettingsListener {
    final StartActivity owner;

    public StartActivity$3(StartActivity activity) {
        this.owner = activity;
    }

    @Override // com.torletor.topfollow.listener.OnGetSettingsListener
    public void onSuccess(Settings t) {
        if (t.isRepair_mode()) {
            AppHelper.ShowDialog(this.owner, this.owner.getResources().getString(R.string.server_upgrade), this.owner.getString(R.string.more_information), this.owner.getString(R.string.try_again), t.getUpdate_description(), v -> openDownloadLink(t, v), this::reloadSettings, false);
        } else if (!t.isUpdate_enable()) {
            if (!this.owner.appHelper.getMss().equals(t.getMss())) {
                this.owner.appHelper.setMss(t.getMss());
                new ApiService(28);
                ApiService.serviceHolder = null;
                this.owner.getSettings();
            } else {
                AppHelper.ShowDialog(this.owner, this.owner.getResources().getString(R.string.unknow_error), this.owner.getString(R.string.try_again), "", this.owner.getResources().getString(R.string.unknown_error_des), this::retrySettings, null, false);
            }
        } else {
            String message = t.getUpdate_description();
            AppHelper.ShowDialog(this.owner, this.owner.getString(R.string.new_version), this.owner.getString(R.string.update_app), "", message, v -> openDownloadLinkSafely(t, v), null, false);
        }
        this.owner.appHelper.setMss(t.getMss());
    }

    void retryFailedSettings(View v) {
        this.owner.getSettings();
    }

    void openDownloadLink(Settings t, View v) {
        try {
            this.owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(t.getUpdate_download_link())));
        } catch (Exception e) {
            AppHelper.ShowToast(this.owner, this.owner.getString(R.string.error));
        }
    }

    @Override // com.torletor.topfollow.listener.OnGetSettingsListener
    public void onFail(String msg) {
        AppHelper.ShowDialog(this.owner, this.owner.getResources().getString(R.string.internet_problem), this.owner.getString(R.string.try_again), "", this.owner.getResources().getString(R.string.server_error), this::retryFailedSettings, null, false);
    }

    void reloadSettings(View v) {
        this.owner.getSettings();
    }

    void openDownloadLinkSafely(Settings t, View v) {
        try {
            this.owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(t.getUpdate_download_link())));
        } catch (Exception e) {
            AppHelper.ShowToast(this.owner, this.owner.getString(R.string.error));
        }
    }

    void retrySettings(View v) {
        this.owner.getSettings();
    }
}
