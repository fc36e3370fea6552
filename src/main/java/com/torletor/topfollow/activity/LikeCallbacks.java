package com.torletor.topfollow.activity;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import com.torletor.topfollow.listener.OnGetMessage;

/**
 * Remembers requestId and text so each asynchronous result can be matched to the request that
 * produced it.
 */
public final class LikeCallbacks implements OnSuccessListener, OnGetMessage {

    public final LikeActivity activity;

    public final int requestId;

    public final String text;

    public LikeCallbacks(LikeActivity activity, int requestId, String text) {
        this.activity = activity;
        this.requestId = requestId;
        this.text = text;
    }

    @Override
    public final void onGet(String str) {
        this.activity.onWebCaptchaResult(this.requestId, this.text, str);
    }

    @Override
    public final void onSuccess(Object obj) {
        SafetyNetApi.RecaptchaTokenResponse result = (SafetyNetApi.RecaptchaTokenResponse) obj;
        this.activity.onCaptchaResult(this.requestId, this.text, result);
    }
}
