/*
 * Reacts to a completed login by restarting the start activity through a
 * MainActivity.TargetSearchListener.
 */
package com.torletor.topfollow.activity;

import com.torletor.topfollow.activity.MainActivity.TargetSearchListener;
import com.torletor.topfollow.listener.AfterLoginListener;
import com.torletor.topfollow.listener.OnProgramClickListener;
import com.torletor.topfollow.listener.OnRequestSendListener;
import com.torletor.topfollow.objects.Program;

public final class MultiCallbackHandler implements AfterLoginListener {
    // Chooses which handler runs on success
    public final int selector;
    public final Object target;

    public MultiCallbackHandler(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onSuccess() {
        // The switch has only a default branch, so every selector takes it. target must be a
        // TargetSearchListener, or the cast throws ClassCastException.
        switch (this.selector) {
            default:
                ((TargetSearchListener) this.target).doRestartStartActivity();
                return;
        }
    }
}
