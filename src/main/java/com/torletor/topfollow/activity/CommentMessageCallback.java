package com.torletor.topfollow.activity;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import com.torletor.topfollow.listener.OnGetMessage;

public final class CommentMessageCallback implements OnSuccessListener, OnGetMessage {
    public final CommentActivity activity;
    public final int position;
    public final String label;

    public CommentMessageCallback(CommentActivity commentActivity, int i, String label) {
        this.activity = commentActivity;
        this.position = i;
        this.label = label;
    }

    @Override
    public final void onSuccess(Object obj) {
        SafetyNetApi.RecaptchaTokenResponse result = (SafetyNetApi.RecaptchaTokenResponse) obj;
        this.activity.onCaptchaResponse(this.position, this.label, result);
    }

    @Override
    public final void onGet(String message) {
        int i = this.position;
        String label = this.label;
        this.activity.verifyWebCaptcha(i, label, message);
    }
}
