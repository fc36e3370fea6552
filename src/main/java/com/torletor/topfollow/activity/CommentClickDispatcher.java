/*
 * Routes a view click to one of four CommentActivity handlers, using the selector fixed at
 * construction, so one listener class can serve several buttons. Each handler receives the clicked
 * view.
 */
package com.torletor.topfollow.activity;

import android.view.View;

public final class CommentClickDispatcher implements View.OnClickListener {
    // Chooses which handler runs on click
    public final int selector;
    public final CommentActivity activity;

    public CommentClickDispatcher(CommentActivity commentActivity, int selector) {
        this.selector = selector;
        this.activity = commentActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.selector;
        CommentActivity context = this.activity;
        // 0 finishes the screen, 1 saves the typed comment and 2 builds the selected-comments
        // dialog. Any other value, negatives included, opens the order dialog.
        switch (mode) {
            case 0:
                context.finishActivity(view);
                return;
            case 1:
                context.saveTypedComment(view);
                return;
            case 2:
                context.buildSelectedCommentsDialog(view);
                return;
            default:
                context.buildOrderDialog(view);
                return;
        }
    }
}
