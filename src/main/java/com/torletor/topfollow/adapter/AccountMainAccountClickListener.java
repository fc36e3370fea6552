/*
 * Forwards a click on an account in the main list to AccountMainAdapter's static handlers, with
 * the adapter and account captured when the listener is built.
 */
package com.torletor.topfollow.adapter;

import android.view.View;

import com.torletor.topfollow.objects.Account;

public final class AccountMainAccountClickListener implements View.OnClickListener {
    public final int kind;
    public final AccountMainAdapter adapter;
    public final Account account;

    public AccountMainAccountClickListener(AccountMainAdapter adapter, Account account, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 calls onAccountClick; any other value calls onDeleteClick.
        switch (kind) {
            case 0:
                AccountMainAdapter.onAccountClick(adapter, account, v);
                return;
            default:
                AccountMainAdapter.onDeleteClick(adapter, account, v);
        }
    }
}
