package com.torletor.topfollow.activity;

import com.torletor.topfollow.listener.OnGetMessage;

public final class CommentMessageCallback implements a3.d_2, OnGetMessage {
    public final CommentActivity activity;
    public final int position;
    public final String label;

    public CommentMessageCallback(CommentActivity commentActivity, int i, String label) {
        this.activity = commentActivity;
        this.position = i;
        this.label = label;
    }

    @Override
    public final void b(Object obj) {
        x2.d_2 result = (x2.d_2) obj;
        CommentActivity.handleCaptchaResult(this.activity, this.position, this.label, result);
    }

    @Override
    public final void onGet(String message) {
        int i = this.position;
        String label = this.label;
        CommentActivity.forwardWebCaptcha(this.activity, label, i, message);
    }
}
