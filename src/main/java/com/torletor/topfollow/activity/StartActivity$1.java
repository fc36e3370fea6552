package com.torletor.topfollow.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnGetUserListener;
import com.torletor.topfollow.objects.MainInfo;

class StartActivity$1 implements OnGetUserListener {
    final StartActivity owner;

    public StartActivity$1(StartActivity activity) {
        this.owner = activity;
    }

    @Override // com.torletor.topfollow.listener.OnGetUserListener
    public void onSuccess(MainInfo t) {
        this.owner.info = t;
        this.owner.progress = 97;
        ((ProgressBar) this.owner.findViewById(R.id.progressBar)).setProgress(this.owner.progress);
        ((TextView) this.owner.findViewById(R.id.progress_tv)).setText("%" + this.owner.progress + " loading ...");
        new Handler().postDelayed(this::analyzeAfterSuccess, 500L);
    }

    void analyzeAfterSuccess() {
        this.owner.analyzeData();
    }

    @Override // com.torletor.topfollow.listener.OnGetUserListener
    public void onFail(String msg) {
        AppHelper.ShowDialog(this.owner, this.owner.getResources().getString(R.string.internet_problem), this.owner.getString(R.string.try_again), "", this.owner.getResources().getString(R.string.server_error), this::retryMainInfo, null, false);
    }

    void retryMainInfo(View v) {
        this.owner.getMainInfo();
    }
}
