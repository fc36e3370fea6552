/*
 * Forwards a click on an account row to AccountAdapter's static handlers, together with the
 * adapter, account and position fixed when the listener was built.
 */
package com.torletor.topfollow.adapter;

import android.view.View;

import com.torletor.topfollow.objects.Account;

public final class AccountAdapterClickListener implements View.OnClickListener {
    public final int kind;
    public final AccountAdapter adapter;
    public final Account account;
    public final int position;

    public AccountAdapterClickListener(AccountAdapter adapter, Account account, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.account = account;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 calls onTrashClick; any other value, not only 1, falls to onDeleteConfirmed.
        switch (kind) {
            case 0:
                AccountAdapter.onTrashClick(adapter, account, position, v);
                return;
            default:
                AccountAdapter.onDeleteConfirmed(adapter, account, position, v);
        }
    }
}
