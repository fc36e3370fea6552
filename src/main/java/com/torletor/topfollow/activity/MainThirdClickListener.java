/*
 * Routes clicks from MainActivity's user-info views to its UserInfoListener. Selector 0 logs out
 * and restarts the login. Any other value opens the website handler. Both handlers receive the
 * clicked view.
 */
package com.torletor.topfollow.activity;

import android.view.View;
import com.torletor.topfollow.activity.MainActivity.UserInfoListener;

public final class MainThirdClickListener implements View.OnClickListener {
    // Chooses which handler runs on click
    public final int selector;
    public final UserInfoListener target;

    public MainThirdClickListener(UserInfoListener target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.selector;
        UserInfoListener target = this.target;
        switch (mode) {
            case 0:
                target.doLogoutAndRestartLogin(view);
                return;
            default:
                target.doOpenInstagramWebsite(view);
                return;
        }
    }
}
