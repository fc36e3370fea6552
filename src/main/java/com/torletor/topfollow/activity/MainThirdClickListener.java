package com.torletor.topfollow.activity;

import android.view.View;

public final class MainThirdClickListener implements View.OnClickListener {
    // Chooses which handler runs on click
    public final int selector;
    public final MainActivity$3 target;

    public MainThirdClickListener(MainActivity$3 target, int i) {
        this.selector = i;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.selector;
        MainActivity$3 target = this.target;
        switch (i) {
            case 0:
                target.doLogoutAndRestartLogin(view);
                return;
            default:
                target.doOpenInstagramWebsite(view);
                return;
        }
    }
}
