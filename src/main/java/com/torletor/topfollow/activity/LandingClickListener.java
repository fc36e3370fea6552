package com.torletor.topfollow.activity;

import android.view.View;

/**
 * Click dispatcher for LandingActivity views.
 */
public final class LandingClickListener implements View.OnClickListener {

    public final LandingActivity activity;
    public final int kind;

    public LandingClickListener(LandingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3 map to fixed handlers. Every other value, negatives included, runs f.
        switch (this.kind) {
            case 0:
                LandingActivity.j(this.activity, view);
                break;
            case 1:
                LandingActivity.h(this.activity, view);
                break;
            case 2:
                LandingActivity.l(this.activity, view);
                break;
            case 3:
                LandingActivity.g(this.activity, view);
                break;
            default:
                LandingActivity.f(this.activity, view);
                break;
        }
    }
}
