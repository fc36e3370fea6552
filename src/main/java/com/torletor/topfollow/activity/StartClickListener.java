/*
 * Routes clicks on StartActivity's buttons to one of nine handlers on that activity, each given
 * the clicked view, with the handler picked by a kind number stored at construction.
 */
package com.torletor.topfollow.activity;

import android.view.View;

public final class StartClickListener implements View.OnClickListener {

    /**
     * Every handler is an instance method on this activity, so the listener keeps the activity
     * reachable while a view holds it.
     */
    public final StartActivity activity;
    /**
     * Never changes after construction, so a listener stays bound to the same action for its whole
     * life.
     */
    public final int kind;

    public StartClickListener(StartActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The numbering is shared with the code that creates these listeners, so reordering cases
        // rebinds buttons without a compile error. Unlisted values run onRetryClick.
        switch (this.kind) {
            case 0:
                this.activity.onEnterAppClick(view);
                break;
            case 1:
                this.activity.onDownloadClick(view);
                break;
            case 2:
                this.activity.onUpdateClick(view);
                break;
            case 3:
                this.activity.onStartMainClick(view);
                break;
            case 4:
                this.activity.onCloseClick(view);
                break;
            case 5:
                this.activity.onSupportClick(view);
                break;
            case 6:
                this.activity.onReloadInfoClick(view);
                break;
            case 7:
                this.activity.onLogoutClick(view);
                break;
            default:
                this.activity.onRetryClick(view);
                break;
        }
    }
}
