/*
 * Runs one of two deferred actions chosen by kind: 3 calls analyzeAfterSuccess on a
 * StartActivity.MainInfoListener, and anything else calls advanceProgress on a StartActivity.
 */
package com.torletor.topfollow.activity;

import com.torletor.topfollow.activity.StartActivity.MainInfoListener;

public final class LoginTaskRunner implements Runnable {

    public final int kind;

    /**
     * Typed Object because its class depends on kind; a mismatch throws ClassCastException only
     * when run executes.
     */
    public final Object target;

    public LoginTaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                ((MainInfoListener) this.target).analyzeAfterSuccess();
                break;
            default:
                ((StartActivity) this.target).advanceProgress();
                break;
        }
    }
}
