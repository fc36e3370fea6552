/*
 * Routes a failed captcha task back to the activity that started it. The activity gets the captcha
 * key, order count, price type and the exception, so it can react to the failure.
 */
package com.torletor.topfollow.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;

public final class ErrorDispatcher implements OnFailureListener {
    public final AppCompatActivity owner;
    public final String captchaKey;
    public final int count;
    public final String priceType;
    // 0 for CommentActivity, otherwise LikeActivity
    public final int selector;

    public ErrorDispatcher(AppCompatActivity activity, String captchaKey, int count, String priceType, int selector) {
        this.selector = selector;
        this.owner = activity;
        this.captchaKey = captchaKey;
        this.count = count;
        this.priceType = priceType;
    }

    @Override
    public final void onFailure(Exception exc) {
        int mode = this.selector;
        String captchaKey = this.captchaKey;
        String priceType = this.priceType;
        int count = this.count;
        // The owner must match the selector. A non-zero selector with a CommentActivity owner
        // throws ClassCastException at the cast below, and so does 0 with any other owner.
        AppCompatActivity activity = this.owner;
        switch (mode) {
            case 0:
                ((CommentActivity) activity).onCaptchaFailure(captchaKey, count, priceType, exc);
                return;
            default:
                ((LikeActivity) activity).onCaptchaError(captchaKey, count, priceType, exc);
                return;
        }
    }
}
