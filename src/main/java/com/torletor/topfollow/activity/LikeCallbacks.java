package com.torletor.topfollow.activity;

import com.torletor.topfollow.listener.OnGetMessage;

/**
 * Remembers requestId and text so each asynchronous result can be matched to the request that
 * produced it.
 */
public final class LikeCallbacks implements a3.d_2, OnGetMessage {

    public final LikeActivity activity;

    public final int requestId;

    public final String text;

    public LikeCallbacks(LikeActivity activity, int requestId, String text) {
        this.activity = activity;
        this.requestId = requestId;
        this.text = text;
    }

    @Override
    public final void onGet(String str) {
        // The argument order differs between the two handlers: text comes first here, and
        // requestId comes first in h.
        LikeActivity.k(this.activity, this.text, this.requestId, str);
    }

    @Override
    public final void b(Object obj) {
        x2.d_2 result = (x2.d_2) obj;
        LikeActivity.h(this.activity, this.requestId, this.text, result);
    }
}
