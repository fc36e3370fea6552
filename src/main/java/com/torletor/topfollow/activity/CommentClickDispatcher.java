package com.torletor.topfollow.activity;

import android.view.View;

public final class CommentClickDispatcher implements View.OnClickListener {
    // Chooses which handler runs on click
    public final int selector;
    public final CommentActivity activity;

    public CommentClickDispatcher(CommentActivity commentActivity, int i) {
        this.selector = i;
        this.activity = commentActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.selector;
        CommentActivity context = this.activity;
        switch (mode) {
            case 0:
                CommentActivity.onBackClick(context, view);
                return;
            case 1:
                CommentActivity.addTypedComment(context, view);
                return;
            case 2:
                CommentActivity.showSelectedCommentsDialog(context, view);
                return;
            default:
                CommentActivity.showOrderDialog(context, view);
                return;
        }
    }
}
