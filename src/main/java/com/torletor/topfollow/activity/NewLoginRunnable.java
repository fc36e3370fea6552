package com.torletor.topfollow.activity;

/**
 * Deferred task for NewLoginActivity. Kind 0 runs s, 1 runs n, and any other value runs q.
 */
public final class NewLoginRunnable implements Runnable {

    public final NewLoginActivity activity;

    public final int kind;

    public NewLoginRunnable(NewLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NewLoginActivity.s(this.activity);
                break;
            case 1:
                NewLoginActivity.n(this.activity);
                break;
            default:
                NewLoginActivity.q(this.activity);
                break;
        }
    }
}
