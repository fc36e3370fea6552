package com.torletor.topfollow.activity;

import android.view.View;

import com.torletor.topfollow.R;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnGetMessageListener;
import com.torletor.topfollow.objects.ResponseMessage;

class StartActivity$4 implements OnGetMessageListener {
    final StartActivity owner;
    final String token;
    final String type;

    public StartActivity$4(StartActivity activity, String str, String str2) {
        this.owner = activity;
        this.token = str;
        this.type = str2;
    }

    @Override // com.torletor.topfollow.listener.OnGetMessageListener
    public void onSuccess(ResponseMessage t) {
        this.owner.runOnUiThread(() -> handleResponse(t));
    }

    void handleResponse(ResponseMessage responseMessage) {
        AppHelper.HideProgress();
        if (responseMessage.getStatus().equals("ok")) {
            this.owner.recreate();
        } else {
            AppHelper.ShowToast(this.owner, responseMessage.getStatus());
        }
    }

    @Override // com.torletor.topfollow.listener.OnGetMessageListener
    public void onFail(String err) {
        String str = this.token;
        String str2 = this.type;
        this.owner.runOnUiThread(() -> showVerifyError(str, str2));
    }

    void showVerifyError(String str, String str2) {
        AppHelper.HideProgress();
        AppHelper.ShowDialog(this.owner, this.owner.getResources().getString(R.string.internet_problem), this.owner.getString(R.string.try_again), "", this.owner.getResources().getString(R.string.server_error), v -> retryVerify(str, str2, v), null, false);
    }

    void retryVerify(String str, String str2, View v) {
        this.owner.verifyCaptcha(str, str2);
    }
}
