/*
 * Forwards a click to one of AccountMainAdapter's static dialog handlers, passing the dialog
 * captured at construction so the handler can act on it.
 */
package com.torletor.topfollow.adapter;

import android.app.Dialog;
import android.view.View;

public final class AccountMainDialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public AccountMainDialogButtonListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 calls onEnterDialogClose; any other value calls onDeleteDialogClose.
        switch (kind) {
            case 0:
                AccountMainAdapter.onEnterDialogClose(dialog, v);
                return;
            default:
                AccountMainAdapter.onDeleteDialogClose(dialog, v);
        }
    }
}
