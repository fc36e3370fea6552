/*
 * Routes a click on the daily gift screen to one of two handlers on the DailyGiftActivity it
 * holds, chosen by a kind number fixed at construction.
 */
package com.torletor.topfollow.activity;

import android.view.View;

/**
 * Two-way dispatcher for DailyGiftActivity. Kind 0 calls closeActivity, and any other value calls onCheckGiftClick.
 */
public final class DailyGiftClickListener implements View.OnClickListener {

    public final DailyGiftActivity activity;
    /**
     * Set once, so one class serves both buttons; any nonzero value, negatives included, means the
     * gift check.
     */
    public final int kind;

    public DailyGiftClickListener(DailyGiftActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.closeActivity(view);
                break;
            default:
                this.activity.onCheckGiftClick(view);
                break;
        }
    }
}
