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
        // number. Values outside 0 to 11 all reach NewLoginActivity.k.
        switch (this.kind) {
            case 0:
                CommentActivity$1.a(v);
                break;
            case 1:
                CommentActivity$1.b(v);
                break;
            case 2:
                CouponsActivity$2.b(v);
                break;
            case 3:
                CouponsActivity$2.a(v);
                break;
            case 4:
                LikeActivity$1.b(v);
                break;
            case 5:
                LikeActivity$1.a(v);
                break;
            case 6:
                LoginActivity$5.e(v);
                break;
            case 7:
                MainActivity$2.f(v);
                break;
            case 8:
                MainActivity$2.h(v);
                break;
            case 9:
                MainActivity$2.g(v);
                break;
            case 10:
                MainActivity$2.n(v);
                break;
            case 11:
                VipActivity$1.j(v);
                break;
            default:
                NewLoginActivity.k(v);
                break;
        }
    }
}
