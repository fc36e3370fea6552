package com.torletor.topfollow.activity;

import android.view.View;

/**
 * Click dispatcher for NewLoginActivity views. The kind fixed at construction selects one of nine
 * static handlers.
 */
public final class NewLoginClickListener implements View.OnClickListener {

    public final NewLoginActivity activity;
    public final int kind;

    public NewLoginClickListener(NewLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Case numbers are shared with the code that creates these listeners, so changing one
        // rebinds a button without a compile error. Any value other than 0 to 7 goes to o.
        switch (this.kind) {
            case 0:
                NewLoginActivity.l(this.activity, view);
                break;
            case 1:
                NewLoginActivity.m(this.activity, view);
                break;
            case 2:
                NewLoginActivity.t(this.activity, view);
                break;
            case 3:
                NewLoginActivity.g(this.activity, view);
                break;
            case 4:
                NewLoginActivity.r(this.activity, view);
                break;
            case 5:
                NewLoginActivity.i(this.activity, view);
                break;
            case 6:
                NewLoginActivity.p(this.activity, view);
                break;
            case 7:
                NewLoginActivity.h(this.activity, view);
                break;
            default:
                NewLoginActivity.o(this.activity, view);
                break;
        }
    }
}
