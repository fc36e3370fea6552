/*
 * Passes key events from a dialog to a static handler, along with the dialog captured at
 * construction, and returns that handler's result as whether the key was consumed.
 */
package com.torletor.topfollow.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torletor.topfollow.helper.AppHelper;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int kind;
    public final Dialog dialog;

    public DialogKeyListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
        // Kind 0 uses AccountAdapter.onDialogKey; any other value uses AppHelper.cancelOnBackKey.
        switch (kind) {
            case 0:
                return AccountAdapter.onDialogKey(dialog, di, keyCode, event);
            default:
                return AppHelper.cancelOnBackKey(dialog, di, keyCode, event);
        }
    }
}
