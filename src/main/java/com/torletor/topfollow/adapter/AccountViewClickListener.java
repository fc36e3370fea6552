/*
 * Forwards a click to AccountAdapter.onCancelClick when kind is 0.
 */
package com.torletor.topfollow.adapter;

import android.view.View;

public final class AccountViewClickListener implements View.OnClickListener {
    public final int kind;

    public AccountViewClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // For any other kind the click is ignored, since the default branch is empty.
        switch (kind) {
            case 0:
                AccountAdapter.onCancelClick(v);
            default:
        }
    }
}
