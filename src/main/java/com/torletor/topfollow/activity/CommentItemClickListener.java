/*
 * Adapts the OnCommentClicked callback to CommentActivity. Every call, whatever selector the
 * listener was built with, passes the comment's data and its status flag straight to
 * CommentActivity.onClick. The activity alone decides what a click on a comment item does, and
 * this class keeps only the references captured at construction.
 */
package com.torletor.topfollow.activity;

import com.torletor.topfollow.listener.OnCommentClicked;
import com.torletor.topfollow.objects.CommentData;

public final class CommentItemClickListener implements OnCommentClicked {
    public final int selector;
    public final CommentActivity activity;

    public CommentItemClickListener(CommentActivity commentActivity, int selector) {
        this.selector = selector;
        this.activity = commentActivity;
    }

    @Override
    public final void onClick(CommentData commentData, boolean status) {
        int mode = this.selector;
        CommentActivity context = this.activity;
        switch (mode) {
            case 0:
                context.onClick(commentData, status);
                return;
            case 1:
                context.onClick(commentData, status);
                return;
            default:
                context.onClick(commentData, status);
                return;
        }
    }
}
