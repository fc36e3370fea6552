package com.torletor.topfollow.activity;

import android.view.View;

/**
 * Click dispatcher for StartActivity views, keyed by the kind fixed at construction.
 */
public final class StartClickListener implements View.OnClickListener {

    public final StartActivity activity;
    public final int kind;

    public StartClickListener(StartActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The numbering is shared with the code that creates these listeners, so reordering cases
        // rebinds buttons without a compile error. Unlisted values run g.
        switch (this.kind) {
            case 0:
                StartActivity.l(this.activity, view);
                break;
            case 1:
                StartActivity.r(this.activity, view);
                break;
            case 2:
                StartActivity.j(this.activity, view);
                break;
            case 3:
                StartActivity.e(this.activity, view);
                break;
            case 4:
                StartActivity.o(this.activity, view);
                break;
            case 5:
                StartActivity.f(this.activity, view);
                break;
            case 6:
                StartActivity.p(this.activity, view);
                break;
            case 7:
                StartActivity.h(this.activity, view);
                break;
            default:
                StartActivity.g(this.activity, view);
                break;
        }
    }
}
