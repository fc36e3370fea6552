package com.torletor.topfollow.activity;

import android.view.View;

/**
 * Dispatches clicks to handlers on one StartActivity$3 instance. Kind 0 calls c, 1 calls b, and
 * any other value calls e.
 */
public final class StartTaskClickListener implements View.OnClickListener {

    public final StartActivity$3 task;
    public final int kind;

    public StartTaskClickListener(StartActivity$3 task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StartActivity$3.c(this.task, view);
                break;
            case 1:
                StartActivity$3.b(this.task, view);
                break;
            default:
                StartActivity$3.e(this.task, view);
                break;
        }
    }
}
