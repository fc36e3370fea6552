package com.torletor.topfollow.activity;

import android.view.View;

/**
 * Click dispatcher shared across several screens. It stores only the kind, so each handler
 * receives nothing but the clicked view.
 */
public final class CommentCouponLoginClickListener implements View.OnClickListener {

    public final int kind;

    public CommentCouponLoginClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // The mapping is positional, so renumbering a case reroutes every listener built with that
        // number. Every handler it stood for does nothing.
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                CouponOrderListener.noOpClickFirst(v);
                break;
            case 3:
                CouponOrderListener.noOpClickSecond(v);
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                break;
            case 11:
                break;
            default:
                break;
        }
    }
}
