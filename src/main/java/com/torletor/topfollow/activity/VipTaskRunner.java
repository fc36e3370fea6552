package com.torletor.topfollow.activity;

public final class VipTaskRunner implements Runnable {
    // Chooses which task runs
    public final int selector;
    public final VipActivity$2$1$1$1 target;

    public VipTaskRunner(VipActivity$2$1$1$1 target, int i) {
        this.selector = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.selector;
        VipActivity$2$1$1$1 target = this.target;
        switch (i) {
            case 0:
                VipActivity$2$1$1$1.runFirstTask(target);
                return;
            default:
                VipActivity$2$1$1$1.runSecondTask(target);
                return;
        }
    }
}
