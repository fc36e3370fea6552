package com.torletor.topfollow.listener;

import com.torletor.topfollow.objects.CommentData;

public interface OnCommentClicked {
    void onClick(CommentData item, boolean checked);
}
