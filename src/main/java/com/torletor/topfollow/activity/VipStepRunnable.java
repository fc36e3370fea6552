package com.torletor.topfollow.activity;

/**
 * Runnable forwarding into one of {@link VipActivity$2$1}'s no-arg
 * steps, selected by {@code kind}.
 */
public final class VipStepRunnable implements Runnable {

    public final int kind;
    public final VipActivity$2$1 activity;

    public VipStepRunnable(VipActivity$2$1 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        VipActivity$2$1 activity = this.activity;
        switch (kind) {
            case 0:
                VipActivity$2$1.updateUi(activity);
                return;
            // Any kind other than 0, not only 1, runs completeUi.
            default:
                VipActivity$2$1.completeUi(activity);
        }
    }
}
