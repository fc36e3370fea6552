package com.torletor.topfollow.activity;

import android.view.View;

/**
 * Dispatches clicks to handlers on one StartActivity$3 instance. Kind 0 calls retryFailedSettings, 1 calls reloadSettings, and
 * any other value calls retrySettings.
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
                this.task.retryFailedSettings(view);
                break;
            case 1:
                this.task.reloadSettings(view);
                break;
            default:
                this.task.retrySettings(view);
                break;
        }
    }
}
