/*
 * Brings two asynchronous captcha results back to CommentActivity and keeps the order count and
 * price type that started them. As a Play services success listener, it receives a reCAPTCHA token
 * response and forwards it. As an OnGetMessage listener, it forwards a token string for web
 * verification.
 */
package com.torletor.topfollow.activity;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import com.torletor.topfollow.listener.OnGetMessage;

public final class CommentMessageCallback implements OnSuccessListener, OnGetMessage {
    public final CommentActivity activity;
    public final int count;
    public final String priceType;

    public CommentMessageCallback(CommentActivity commentActivity, int count, String priceType) {
        this.activity = commentActivity;
        this.count = count;
        this.priceType = priceType;
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast throws ClassCastException if this listener is attached to a task with a
        // different result type.
        SafetyNetApi.RecaptchaTokenResponse response = (SafetyNetApi.RecaptchaTokenResponse) result;
        this.activity.onCaptchaResponse(this.count, this.priceType, response);
    }

    @Override
    public final void onGet(String token) {
        int count = this.count;
        String priceType = this.priceType;
        this.activity.verifyWebCaptcha(count, priceType, token);
    }
}
