package com.torletor.topfollow.activity;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.torletor.topfollow.listener.OnGetMessage;

/**
 * A single object that StartActivity can register for three callback types. Each method forwards
 * to its own handler.
 */
public final class StartCallbacks implements OnSuccessListener, OnFailureListener, OnGetMessage {

    public final StartActivity activity;

    public StartCallbacks(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGet(String token) {
        this.activity.onCaptchaToken(token);
    }

    @Override
    public final void onFailure(Exception exception) {
        this.activity.onCaptchaError(exception);
    }

    @Override
    public final void onSuccess(Object result) {
        // Throws ClassCastException unless the result is a SafetyNetApi.RecaptchaTokenResponse.
        this.activity.onCaptchaResult((SafetyNetApi.RecaptchaTokenResponse) result);
    }
}
