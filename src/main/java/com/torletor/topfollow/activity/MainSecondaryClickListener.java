/*
 * Serves several buttons of the target-search flow in MainActivity. The selector decides what a
 * click does: retry the login, delete the account and exit, log out, log out and log in again, or
 * open a web page outside the app.
 */
package com.torletor.topfollow.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.torletor.topfollow.activity.MainActivity.TargetSearchListener;

public final class MainSecondaryClickListener implements View.OnClickListener {
    // Chooses which handler runs on click
    public final int selector;
    public final TargetSearchListener target;

    public MainSecondaryClickListener(TargetSearchListener target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.selector;
        TargetSearchListener target = this.target;
        switch (mode) {
            case 0:
                // Goes through the listener's MainActivity to its startLogin object; the retry
                // itself runs there.
                target.mainActivity.startLogin.retry();
                return;
            case 1:
                target.doDeleteAccountAndExit(view);
                return;
            case 2:
                // An ACTION_VIEW intent with a web URI lets the system choose an app to show the
                // page. startActivity throws ActivityNotFoundException if no app can handle it.
                target.mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com")));
                return;
            case 3:
                // With selector 3 the click is consumed and nothing else happens.
                return;
            case 4:
                target.mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com")));
                return;
            case 5:
                target.doLogoutAndRelogin(view);
                return;
            default:
                target.doLogoutAccount(view);
                return;
        }
    }
}
