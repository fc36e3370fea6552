package com.torletor.topfollow.activity;

import android.view.View;

/**
 * Click dispatcher for InviteAndGiftCodeActivity views.
 */
public final class InviteGiftClickListener implements View.OnClickListener {

    public final InviteAndGiftCodeActivity activity;
    public final int kind;

    public InviteGiftClickListener(InviteAndGiftCodeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 are explicit. Any other value, including out-of-range ones, runs i.
        switch (this.kind) {
            case 0:
                InviteAndGiftCodeActivity.j(this.activity, view);
                break;
            case 1:
                InviteAndGiftCodeActivity.e(this.activity, view);
                break;
            case 2:
                InviteAndGiftCodeActivity.h(this.activity, view);
                break;
            default:
                InviteAndGiftCodeActivity.i(this.activity, view);
                break;
        }
    }
}
