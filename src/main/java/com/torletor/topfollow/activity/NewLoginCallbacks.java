package com.torletor.topfollow.activity;

import com.torletor.topfollow.listener.AfterLoginListener;
import com.torletor.topfollow.listener.OnInstagramLoginListener;

/**
 * One object answers both login callbacks for the same NewLoginActivity and forwards each to its
 * own static handler.
 */
public final class NewLoginCallbacks implements AfterLoginListener, OnInstagramLoginListener {

    public final NewLoginActivity activity;

    public NewLoginCallbacks(NewLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The arguments pass through unchanged and in the same order.
     */
    @Override
    public final void onLogin(String str, String str2, int i) {
        NewLoginActivity.j(this.activity, str, str2, i);
    }

    @Override
    public final void onSuccess() {
        NewLoginActivity.e(this.activity);
    }
}
