/*
 * Takes a captcha token from either a web captcha message or a SafetyNet reCAPTCHA success
 * callback and forwards it to the LikeActivity, along with the count and string captured at
 * construction.
 */
package com.torletor.topfollow.activity;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import com.torletor.topfollow.listener.OnGetMessage;

/**
 * Remembers the order count and price type so each asynchronous captcha result resubmits the
 * order it was asked for.
 */
public final class LikeCallbacks implements OnSuccessListener, OnGetMessage {

    public final LikeActivity activity;

    public final int orderCount;

    public final String by;

    public LikeCallbacks(LikeActivity activity, int orderCount, String by) {
        this.activity = activity;
        this.orderCount = orderCount;
        this.by = by;
    }

    @Override
    public final void onGet(String token) {
        this.activity.onWebCaptchaResult(this.orderCount, this.by, token);
    }

    @Override
    public final void onSuccess(Object result) {
        // Throws ClassCastException if the task delivers anything else; the whole response object
        // is passed on, not just its token string.
        SafetyNetApi.RecaptchaTokenResponse response = (SafetyNetApi.RecaptchaTokenResponse) result;
        this.activity.onCaptchaResult(this.orderCount, this.by, response);
    }
}
