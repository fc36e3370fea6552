package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.view.View;

import com.torletor.topfollow.activity.StartActivity.CaptchaResultListener;
import com.torletor.topfollow.helper.AppHelper;

/**
 * The fields are typed Object because their types depend on kind. Kind 0 expects a StartActivity.CaptchaResultListener
 * and two Strings; any other kind expects a LandingActivity, a Dialog and an AppHelper.
 */
public final class LandingDialogClickListener implements View.OnClickListener {

    public final Object target;

    public final Object dialog;

    public final Object helper;

    public final int kind;

    public LandingDialogClickListener(Object target, Object dialog, Object helper, int kind) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((CaptchaResultListener) this.target).retryVerify((String) this.dialog, (String) this.helper, view);
                break;
            default:
                ((LandingActivity) this.target).acceptPolicy((Dialog) this.dialog, (AppHelper) this.helper, view);
                break;
        }
    }
}
