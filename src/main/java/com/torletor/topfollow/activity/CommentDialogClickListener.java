/*
 * When a dialog button is clicked, passes an order count and its dialog to CommentActivity.
 * Selector 0 places the order paid with coins. Any other value pays with gems. Count, dialog and
 * clicked view are passed on unchanged.
 */
package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.view.View;

public final class CommentDialogClickListener implements View.OnClickListener {
    // Chooses which handler runs on click
    public final int selector;
    public final CommentActivity activity;
    /**
     * Forwarded as-is to the order method. No range check happens in this class.
     */
    public final int count;
    public final Dialog dialog;

    public CommentDialogClickListener(CommentActivity commentActivity, int count, Dialog dialog, int selector) {
        this.selector = selector;
        this.activity = commentActivity;
        this.count = count;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.selector;
        CommentActivity context = this.activity;
        Dialog targetDialog = this.dialog;
        int count = this.count;
        switch (mode) {
            case 0:
                context.placeOrderWithCoin(count, targetDialog, view);
                return;
            default:
                context.placeOrderWithGem(count, targetDialog, view);
                return;
        }
    }
}
