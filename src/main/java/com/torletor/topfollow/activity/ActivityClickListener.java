/*
 * Routes a view click to one of three activity handlers, chosen by the integer kind given at
 * construction. Kind 1 opens the update link for a Settings object, and kind 2 submits the promo
 * code typed into a text field. Any other kind calls the notice-enter handler with a MainInfo.
 */
package com.torletor.topfollow.activity;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.torletor.topfollow.activity.StartActivity.SettingsListener;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.objects.MainInfo;
import com.torletor.topfollow.objects.Settings;

/**
 * OnClickListener that forwards to the activities' view handlers,
 * selected by {@code kind}.
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object argument;

    public ActivityClickListener(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.argument = arg;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // Target and argument are cast without checks, so a kind paired with the wrong target or
        // argument type throws ClassCastException when the view is clicked, not when the listener
        // is built.
        switch (kind) {
            case 1:
                ((SettingsListener) target).openUpdateLink((Settings) argument, v);
                return;
            case 2:
                ((InviteAndGiftCodeActivity) target).submitPromoCode(
                        (TextInputEditText) argument, v);
                return;
            default:
                ((StartActivity) target).onNoticeEnterClick((MainInfo) argument, v);
                return;
        }
    }
}
