package com.torletor.topfollow.activity;

import com.torletor.topfollow.listener.OnGetMessage;

/**
 * A single object that StartActivity can register for three callback types. Each method forwards
 * to its own static handler.
 */
public final class StartCallbacks implements a3.d_2, a3.c_2, OnGetMessage {

    public final StartActivity activity;

    public StartCallbacks(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGet(String str) {
        StartActivity.m(this.activity, str);
    }

    @Override
    public final void a(Exception exception) {
        StartActivity.n(this.activity, exception);
    }

    @Override
    public final void b(Object obj) {
        // Throws ClassCastException unless the result is an x2.d_2.
        StartActivity.s(this.activity, (x2.d_2) obj);
    }
}
