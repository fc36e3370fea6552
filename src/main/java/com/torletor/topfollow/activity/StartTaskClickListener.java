package com.torletor.topfollow.activity;

import android.view.View;
import com.torletor.topfollow.activity.StartActivity.MainSettingsListener;

/**
 * Dispatches clicks to handlers on one StartActivity.MainSettingsListener instance. Kind 0 calls retryFailedSettings, 1 calls reloadSettings, and
 * any other value calls retrySettings.
 */
public final class StartTaskClickListener implements View.OnClickListener {

    public final MainSettingsListener task;
    public final int kind;

    public StartTaskClickListener(MainSettingsListener task, int kind) {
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
