package com.torletor.topfollow.activity;

import android.view.View;

public final class MainClickDispatcher implements View.OnClickListener {
    // Chooses which handler runs on click
    public final int selector;
    public final MainActivity target;

    public MainClickDispatcher(MainActivity mainActivity, int i) {
        this.selector = i;
        this.target = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.selector;
        MainActivity mainActivity = this.target;
        switch (i) {
            case 0:
                MainActivity.onTargetUsernameClick(mainActivity, view);
                return;
            case 1:
                MainActivity.onTargetUsernameAltClick(mainActivity, view);
                return;
            case 2:
                MainActivity.onRequestSeenClick(mainActivity, view);
                return;
            case 3:
                MainActivity.openVipActivity(mainActivity, view);
                return;
            case 4:
                MainActivity.openSettingsActivity(mainActivity, view);
                return;
            case 5:
                MainActivity.openLoginActivity(mainActivity, view);
                return;
            case 6:
                MainActivity.openAdsActivity(mainActivity, view);
                return;
            default:
                MainActivity.openMenuActivity(mainActivity, view);
                return;
        }
    }
}
