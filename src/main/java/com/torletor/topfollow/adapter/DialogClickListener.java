/*
 * Wraps a dialog button click and hands it, with the dialog and a second click listener, to a
 * shared static handler chosen by kind.
 */
package com.torletor.topfollow.adapter;

import android.app.Dialog;
import android.view.View;

import com.torletor.topfollow.helper.AppHelper;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final View.OnClickListener listener;

    public DialogClickListener(Dialog dialog, View.OnClickListener listener, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 and 1 go to AccountAdapter's positive and negative handlers, 2 to
        // AppHelper.cancelThenClickPositive, and any other value to cancelThenClickNegative.
        switch (kind) {
            case 0:
                AccountAdapter.onPositiveClick(dialog, listener, v);
                return;
            case 1:
                AccountAdapter.onNegativeClick(dialog, listener, v);
                return;
            case 2:
                AppHelper.cancelThenClickPositive(dialog, listener, v);
                return;
            default:
                AppHelper.cancelThenClickNegative(dialog, listener, v);
        }
    }
}
