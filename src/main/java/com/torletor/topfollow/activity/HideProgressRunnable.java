/*
 * Runnable whose only job is hiding the shared progress indicator through AppHelper.
 */
package com.torletor.topfollow.activity;

import com.torletor.topfollow.helper.AppHelper;

public final class HideProgressRunnable implements Runnable
{
    @Override
    public final void run() {
        AppHelper.HideProgress();
    }
}
