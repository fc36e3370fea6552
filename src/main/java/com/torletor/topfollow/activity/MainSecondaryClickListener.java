package com.torletor.topfollow.activity;

import android.view.View;

public final class MainSecondaryClickListener implements View.OnClickListener {
    // Chooses which handler runs on click
    public final int selector;
    public final MainActivity$2 target;

    public MainSecondaryClickListener(MainActivity$2 target, int i) {
        this.selector = i;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.selector;
        MainActivity$2 target = this.target;
        switch (i) {
            case 0:
                MainActivity$2.retryAutoLogin(target, view);
                return;
            case 1:
                MainActivity$2.deleteAccountAndExit(target, view);
                return;
            case 2:
                MainActivity$2.openInstagramSiteAlt(target, view);
                return;
            case 3:
                MainActivity$2.stopLogin(target, view);
                return;
            case 4:
                MainActivity$2.openInstagramSite(target, view);
                return;
            case 5:
                MainActivity$2.logoutAndRelogin(target, view);
                return;
            default:
                MainActivity$2.logoutAccount(target, view);
                return;
        }
    }
}
