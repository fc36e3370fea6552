package com.torletor.topfollow.activity;

/**
 * Shared Runnable for several screens. target is Object, and kind fixes the type it must have.
 */
public final class LoginTaskRunner implements Runnable {

    public final int kind;

    public final Object target;

    public LoginTaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Casts happen only when run executes, so a mismatched kind and target fail on whichever
        // thread runs this, not where it was built. Unlisted values cast to StartActivity.
        switch (this.kind) {
            case 0:
                LoginActivity$2.c((LoginActivity$2) this.target);
                break;
            case 1:
                LoginActivity$3.b((LoginActivity$3) this.target);
                break;
            case 2:
                LoginActivity$4.b((LoginActivity$4) this.target);
                break;
            case 3:
                StartActivity$1.b((StartActivity$1) this.target);
                break;
            case 4:
                VipActivity$1$1$1.a((VipActivity$1$1$1) this.target);
                break;
            case 5:
                VipActivity$1$2.a((VipActivity$1$2) this.target);
                break;
            case 6:
                VipActivity$2$1$1.a((VipActivity$2$1$1) this.target);
                break;
            case 7:
                VipActivity$3.b((VipActivity$3) this.target);
                break;
            case 8:
                LoginActivity.f((LoginActivity) this.target);
                break;
            default:
                StartActivity.i((StartActivity) this.target);
                break;
        }
    }
}
