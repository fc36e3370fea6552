package com.torletor.topfollow.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;

public final class ErrorDispatcher implements OnFailureListener {
    public final AppCompatActivity owner;
    public final String text;
    public final int count;
    public final String extra;
    // 0 for CommentActivity, otherwise LikeActivity
    public final int selector;

    public ErrorDispatcher(AppCompatActivity activity, String text, int i, String extra, int i2) {
        this.selector = i2;
        this.owner = activity;
        this.text = text;
        this.count = i;
        this.extra = extra;
    }

    @Override
    public final void onFailure(Exception exc) {
        int i = this.selector;
        String text = this.text;
        String extra = this.extra;
        int count = this.count;
        AppCompatActivity activity = this.owner;
        switch (i) {
            case 0:
                ((CommentActivity) activity).onCaptchaFailure(text, count, extra, exc);
                return;
            default:
                ((LikeActivity) activity).onCaptchaError(text, count, extra, exc);
                return;
        }
    }
}
