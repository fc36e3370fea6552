/*
 * Routes a click on the landing screen to one of five no-argument handlers on a LandingActivity,
 * chosen by a kind number stored at construction; the clicked view is not passed on.
 */
package com.torletor.topfollow.activity;

import android.view.View;

public final class LandingClickListener implements View.OnClickListener {

    public final LandingActivity activity;
    /**
     * Set once by the constructor, so every click on this instance runs the same handler.
     */
    public final int kind;

    public LandingClickListener(LandingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3 map to fixed handlers. Every other value, negatives included, runs openInstagramLogin.
        switch (this.kind) {
            case 0:
                this.activity.openWebsite();
                break;
            case 1:
                this.activity.sendSupportEmail();
                break;
            case 2:
                this.activity.showLoginTypeDialog();
                break;
            case 3:
                this.activity.openNewLogin();
                break;
            default:
                this.activity.openInstagramLogin();
                break;
        }
    }
}
