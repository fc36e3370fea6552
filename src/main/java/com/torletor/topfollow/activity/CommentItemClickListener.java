package com.torletor.topfollow.activity;

import com.torletor.topfollow.listener.OnCommentClicked;
import com.torletor.topfollow.objects.CommentData;

public final class CommentItemClickListener implements OnCommentClicked {
    public final int selector;
    public final CommentActivity activity;

    public CommentItemClickListener(CommentActivity commentActivity, int i) {
        this.selector = i;
        this.activity = commentActivity;
    }

    @Override
    public final void onClick(CommentData commentData, boolean z) {
        int mode = this.selector;
        CommentActivity context = this.activity;
        switch (mode) {
            case 0:
                context.onClick(commentData, z);
                return;
            case 1:
                context.onClick(commentData, z);
                return;
            default:
                context.onClick(commentData, z);
                return;
        }
    }
}
