package com.torletor.topfollow.activity;

import android.view.View;

/**
 * Click dispatcher for the handlers on one VipActivity$1 instance.
 */
public final class VipTaskClickListener implements View.OnClickListener {

    public final VipActivity$1 task;

    public final int kind;

    public VipTaskClickListener(VipActivity$1 task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        // Case numbers do not follow handler names, so check this table when adding a button.
        // Kinds 0 to 6 are explicit, and any other value runs c.
        switch (this.kind) {
            case 0:
                VipActivity$1.a(this.task, view);
                break;
            case 1:
                VipActivity$1.f(this.task, view);
                break;
            case 2:
                VipActivity$1.b(this.task, view);
                break;
            case 3:
                VipActivity$1.h(this.task, view);
                break;
            case 4:
                VipActivity$1.g(this.task, view);
                break;
            case 5:
                VipActivity$1.i(this.task, view);
                break;
            case 6:
                VipActivity$1.e(this.task, view);
                break;
            default:
                VipActivity$1.c(this.task, view);
                break;
        }
    }
}
