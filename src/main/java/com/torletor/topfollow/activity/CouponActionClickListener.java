package com.torletor.topfollow.activity;

import android.view.View;

/**
 * Click dispatcher for the coupon screen with no captured widgets. Kinds 0 and 1 are explicit, and
 * every other value runs showCouponInfo.
 */
public final class CouponActionClickListener implements View.OnClickListener {

    public final CouponsActivity activity;

    public final int kind;

    public CouponActionClickListener(CouponsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.goBack(view);
                break;
            case 1:
                this.activity.showAddCouponDialog(view);
                break;
            default:
                this.activity.showCouponInfo(view);
                break;
        }
    }
}
