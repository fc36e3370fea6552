package com.torletor.topfollow.activity;

import android.view.View;
import android.widget.EditText;

/**
 * Binds one EditText to a coupon action. Kind 0 calls pasteCouponCode and any other kind calls submitCoupon, both with the
 * same field.
 */
public final class CouponClickListener implements View.OnClickListener {

    public final CouponsActivity activity;
    public final EditText text;
    public final int kind;

    public CouponClickListener(CouponsActivity activity, EditText text, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.pasteCouponCode(this.text, view);
                break;
            default:
                this.activity.submitCoupon(this.text, view);
                break;
        }
    }
}
