package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.view.View;

public final class CommentDialogClickListener implements View.OnClickListener {
    // Chooses which handler runs on click
    public final int selector;
    public final CommentActivity activity;
    public final int commentId;
    public final Dialog dialog;

    public CommentDialogClickListener(CommentActivity commentActivity, int i, Dialog dialog, int i2) {
        this.selector = i2;
        this.activity = commentActivity;
        this.commentId = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.selector;
        CommentActivity context = this.activity;
        Dialog targetDialog = this.dialog;
        int requestCode = this.commentId;
        switch (mode) {
            case 0:
                context.placeOrderWithCoin(requestCode, targetDialog, view);
                return;
            default:
                context.placeOrderWithGem(requestCode, targetDialog, view);
                return;
        }
    }
}
