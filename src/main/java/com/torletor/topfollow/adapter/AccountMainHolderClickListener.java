package com.torletor.topfollow.adapter;

import android.view.View;

import com.torletor.topfollow.objects.Account;

/**
 * The fields are untyped because kind 0 stores an adapter, an account and a view holder, while
 * other kinds are ignored.
 */
public final class AccountMainHolderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;
    public final Object account;
    public final Object holder;

    public AccountMainHolderClickListener(Object adapter, Object account, Object holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.account = account;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                AccountMainAdapter.onEnableSwitchClick((AccountMainAdapter) adapter, (Account) account, (AccountMainAdapter.ViewHolder) holder, v);
                return;
        }
    }
}
