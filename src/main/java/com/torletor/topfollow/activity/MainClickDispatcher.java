/*
 * Lets one listener class serve several MainActivity buttons. The selector fixed at construction
 * picks which activity method a click runs, so each button only needs its own selector value.
 */
package com.torletor.topfollow.activity;

import android.view.View;

public final class MainClickDispatcher implements View.OnClickListener {
    // Chooses which handler runs on click
    public final int selector;
    public final MainActivity target;

    public MainClickDispatcher(MainActivity mainActivity, int selector) {
        this.selector = selector;
        this.target = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.selector;
        MainActivity mainActivity = this.target;
        // 0 and 1 both start the target-username flow, and 2 shows the seen request. 3 to 6 open
        // the VIP, settings, login and ads screens, passing the clicked view. Every other value
        // opens the menu.
        switch (mode) {
            case 0:
                mainActivity.target_username();
                return;
            case 1:
                mainActivity.target_username();
                return;
            case 2:
                mainActivity.showRequestSeen();
                return;
            case 3:
                mainActivity.openVipActivity(view);
                return;
            case 4:
                mainActivity.openSettingsActivity(view);
                return;
            case 5:
                mainActivity.openLoginActivity(view);
                return;
            case 6:
                mainActivity.openAdsActivity(view);
                return;
            default:
                mainActivity.openMenuActivity(view);
                return;
        }
    }
}
