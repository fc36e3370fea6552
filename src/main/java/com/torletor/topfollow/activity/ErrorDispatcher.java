package com.torletor.topfollow.activity;

public final class ErrorDispatcher implements a3.c_2 {
    public final e.n_2 owner;
    public final String text;
    public final int count;
    public final String extra;
    // 0 for CommentActivity, otherwise LikeActivity
    public final int selector;

    public ErrorDispatcher(e.n_2 activity, String text, int i, String extra, int i2) {
        this.selector = i2;
        this.owner = activity;
        this.text = text;
        this.count = i;
        this.extra = extra;
    }

    @Override
    public final void a(Exception exc) {
        int i = this.selector;
        String text = this.text;
        String extra = this.extra;
        int count = this.count;
        e.n_2 activity = this.owner;
        switch (i) {
            case 0:
                CommentActivity.onCaptchaError((CommentActivity) activity, text, count, extra, exc);
                return;
            default:
                LikeActivity.onCaptchaError((LikeActivity) activity, text, count, extra, exc);
                return;
        }
    }
}
