package com.torletor.topfollow.activity;

import android.view.View;

import com.torletor.topfollow.activity.StartActivity.MainSettingsListener;
import com.torletor.topfollow.objects.Settings;

/**
 * Passes along the Settings reference held when the listener was built. Kind 0 calls openDownloadLink, and any
 * other kind calls openDownloadLinkSafely.
 */
public final class StartSettingsClickListener implements View.OnClickListener {

    public final MainSettingsListener task;
    public final Settings settings;

    public final int kind;

    public StartSettingsClickListener(MainSettingsListener task, Settings settings, int kind) {
        this.kind = kind;
        this.task = task;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.task.openDownloadLink(this.settings, view);
                break;
            default:
                this.task.openDownloadLinkSafely(this.settings, view);
                break;
        }
    }
}
