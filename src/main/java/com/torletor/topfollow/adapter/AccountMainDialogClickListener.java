/*
 * Forwards a confirm click from a dialog to AccountMainAdapter's static handlers, passing the
 * adapter, the dialog and the account it concerns, all captured when the listener is built.
 */
package com.torletor.topfollow.adapter;

import android.app.Dialog;
import android.view.View;

import com.torletor.topfollow.objects.Account;

public final class AccountMainDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final AccountMainAdapter adapter;
    public final Dialog dialog;
    public final Account account;

    public AccountMainDialogClickListener(AccountMainAdapter adapter, Dialog dialog, Account account, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.dialog = dialog;
        this.account = account;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 calls onEnterConfirmClick; every other value calls onDeleteConfirmClick.
        switch (kind) {
            case 0:
                AccountMainAdapter.onEnterConfirmClick(adapter, dialog, account, v);
                return;
            default:
                AccountMainAdapter.onDeleteConfirmClick(adapter, dialog, account, v);
        }
    }
}
