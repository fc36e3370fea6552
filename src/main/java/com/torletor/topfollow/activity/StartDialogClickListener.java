package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.view.View;

import com.torletor.topfollow.objects.MainInfo;

/**
 * Holds the dialog and MainInfo it was built with, so both handlers act on that same pair. Kind 0
 * calls onDailyGiftClick, and any other kind calls onAlertClick.
 */
public final class StartDialogClickListener implements View.OnClickListener {

    public final StartActivity activity;

    public final Dialog dialog;

    public final MainInfo info;

    public final int kind;

    public StartDialogClickListener(StartActivity activity, Dialog dialog, MainInfo info, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onDailyGiftClick(this.dialog, this.info, view);
                break;
            default:
                this.activity.onAlertClick(this.dialog, this.info, view);
                break;
        }
    }
}
