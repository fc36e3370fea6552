package com.torletor.topfollow.activity;

import android.view.View;

/**
 * Two-way dispatcher for DailyGiftActivity. Kind 0 calls e, and any other value calls f.
 */
public final class DailyGiftClickListener implements View.OnClickListener {

    public final DailyGiftActivity activity;
    public final int kind;

    public DailyGiftClickListener(DailyGiftActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DailyGiftActivity.e(this.activity, view);
                break;
            default:
                DailyGiftActivity.f(this.activity, view);
                break;
        }
    }
}
