package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.view.View;

import com.torletor.topfollow.objects.MainInfo;

/**
 * Holds the dialog and MainInfo it was built with, so both handlers act on that same pair. Kind 0
 * calls k, and any other kind calls q.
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
                StartActivity.k(this.activity, this.dialog, this.info, view);
                break;
            default:
                StartActivity.q(this.activity, this.dialog, this.info, view);
                break;
        }
    }
}
