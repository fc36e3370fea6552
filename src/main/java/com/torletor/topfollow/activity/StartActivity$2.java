package com.torletor.topfollow.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.app.MyApplication;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnGetSettingsListener;
import com.torletor.topfollow.objects.Settings;
import com.torletor.topfollow.tools.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;

class StartActivity$2 implements OnGetSettingsListener {
    final StartActivity owner;

    public StartActivity$2(StartActivity activity) {
        this.owner = activity;
    }

    @Override // com.torletor.topfollow.listener.OnGetSettingsListener
    public void onSuccess(Settings t) {
        this.owner.progress = 98;
        ((ProgressBar) this.owner.findViewById(R.id.progressBar)).setProgress(this.owner.progress - 1);
        ((TextView) this.owner.findViewById(R.id.progress_tv)).setText("%" + (this.owner.progress - 1) + " loading ...");
        new Handler().postDelayed(() -> applySettings(t), 500L);
    }

    void applySettings(Settings settings) {
        if (!settings.isUpdate_enable()) {
            this.owner.appHelper.setSettings(settings);
            this.owner.appHelper.setFollowEnable(false);
            this.owner.appHelper.setLikeEnable(false);
            this.owner.appHelper.setCommentEnable(false);
            this.owner.appHelper.setFollowThreadsEnable(false);
            if (this.owner.appHelper.getSettings().getDefault_action().equals("Follow")) {
                this.owner.appHelper.setFollowEnable(true);
            } else if (this.owner.appHelper.getSettings().getDefault_action().equals("Like")) {
                this.owner.appHelper.setLikeEnable(true);
            } else if (this.owner.appHelper.getSettings().getDefault_action().equals("Comment")) {
                this.owner.appHelper.setCommentEnable(true);
            } else if (this.owner.appHelper.getSettings().getDefault_action().equals("Threads")) {
                this.owner.appHelper.setFollowThreadsEnable(true);
            } else if (this.owner.appHelper.getSettings().getDefault_action().equals("Random")) {
                this.owner.appHelper.setFollowEnable(true);
                this.owner.appHelper.setLikeEnable(true);
                this.owner.appHelper.setCommentEnable(true);
                this.owner.appHelper.setFollowThreadsEnable(true);
            }
            byte[] bytes1 = new AppHelper().getSettings().getTop_hash().getBytes();
            String encoded_app_id = Base64.encodeToString(bytes1, 2);
            byte[] bytes2 = new AppHelper().getAndroidId().getBytes();
            String encoded_deviceId = Base64.encodeToString(bytes2, 2);
            byte[] bytes = (encoded_app_id + encoded_deviceId).getBytes();
            String encoded_key = Base64.encodeToString(bytes, 2);
            try {
                File dir = MyApplication.getContext().getFilesDir();
                File file = new File(dir, "sph");
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(StringDecoder.deriveBytes(1, encoded_key));
                fos.close();
            } catch (Exception e) {
            }
            Intent intent = new Intent(this.owner, LandingActivity.class);
            this.owner.startActivity(intent);
            this.owner.finish();
            return;
        }
        String message = settings.getUpdate_description();
        AppHelper.ShowDialog(this.owner, this.owner.getString(R.string.new_version), this.owner.getString(R.string.update_app), "", message, v -> openUpdateLink(settings, v), null, false);
    }

    void openUpdateLink(Settings settings, View v) {
        try {
            Intent i1 = new Intent("android.intent.action.VIEW");
            i1.setData(Uri.parse(settings.getUpdate_download_link()));
            this.owner.startActivity(i1);
        } catch (Exception e) {
            AppHelper.ShowToast(this.owner, this.owner.getString(R.string.error));
        }
    }

    @Override // com.torletor.topfollow.listener.OnGetSettingsListener
    public void onFail(String t) {
        this.owner.getMainSettings(t);
    }
}
