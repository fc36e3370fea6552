package com.torletor.topfollow.activity;

import android.view.View;

/**
 * VipActivity click dispatcher. Kind 0 calls f, and every other value calls e.
 */
public final class VipClickListener implements View.OnClickListener {

    public final VipActivity activity;
    public final int kind;

    public VipClickListener(VipActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VipActivity.f(this.activity, view);
                break;
            default:
                VipActivity.e(this.activity, view);
                break;
        }
    }
}
