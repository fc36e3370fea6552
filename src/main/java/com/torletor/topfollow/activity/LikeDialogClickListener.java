package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Carries the order count and the dialog it belongs to. Kind 0 calls onCoinOrderClick and any other kind calls onGemOrderClick, both
 * with the same values.
 */
public final class LikeDialogClickListener implements View.OnClickListener {

    public final LikeActivity activity;
    public final int orderCount;
    public final Dialog dialog;

    public final int kind;

    public LikeDialogClickListener(LikeActivity activity, int orderCount, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.orderCount = orderCount;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onCoinOrderClick(this.orderCount, this.dialog, view);
                break;
            default:
                this.activity.onGemOrderClick(this.orderCount, this.dialog, view);
                break;
        }
    }
}
