package com.torletor.topfollow.activity;

import android.view.View;

/**
 * Two-way dispatcher for DailyGiftActivity. Kind 0 calls closeActivityBody, and any other value calls onCheckGiftClickBody.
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
                this.activity.closeActivityBody(view);
                break;
            default:
                this.activity.onCheckGiftClickBody(view);
                break;
        }
    }
}
