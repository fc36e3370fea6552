package com.torletor.topfollow.activity;

/**
 * Deferred task on a LoginActivity$1. Kind 0 runs b, and any other value runs a.
 */
public final class LoginTaskRunnable implements Runnable {

    public final LoginActivity$1 task;

    public final int kind;

    public LoginTaskRunnable(LoginActivity$1 task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LoginActivity$1.b(this.task);
                break;
            default:
                LoginActivity$1.a(this.task);
                break;
        }
    }
}
