package com.torletor.topfollow.adapter;

import android.view.View;

import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.LoginInfo;
import com.torletor.topfollow.objects.Program;

/**
 * One listener class serves two callers. Kind decides how owner and payload are cast, so they
 * must match the kind or onClick throws ClassCastException.
 */
public final class AdapterActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public AdapterActionClickListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                AccountAdapter.onAccountClick((AccountAdapter) owner, (Account) payload, v);
                return;
            case 1:
                ((ProgramAdapter) owner).installClicked((Program) payload, v);
                return;
        }
    }
}
