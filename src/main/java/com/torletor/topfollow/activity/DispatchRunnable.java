package com.torletor.topfollow.activity;

import com.torletor.topfollow.objects.IGResponse;
import com.torletor.topfollow.objects.InstagramUser;
import com.torletor.topfollow.objects.ResponseMessage;
import com.torletor.topfollow.objects.Settings;

/**
 * Runnable that forwards to the activities' UI-update handlers,
 * selected by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Picks the handler in run(). Each kind fixes the types that target and argument must have,
     * and a mismatch throws ClassCastException only when run() executes.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.argument = arg;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                LoginActivity$2.handleIGResponse((LoginActivity$2) target, (IGResponse) argument);
                return;
            case 1:
                LoginActivity$5.handleIGResponse((LoginActivity$5) target, (IGResponse) argument);
                return;
            case 2:
                // The failure kinds 2, 3 and 8 take a String message. The other kinds take a
                // response or model object.
                LoginActivity$5.handleFailure((LoginActivity$5) target, (String) argument);
                return;
            case 3:
                MainActivity$3.handleUserInfoFailure((MainActivity$3) target, (String) argument);
                return;
            case 4:
                MainActivity$3.updateFollowersText((MainActivity$3) target, (InstagramUser) argument);
                return;
            case 5:
                StartActivity$2.applySettings((StartActivity$2) target, (Settings) argument);
                return;
            case 6:
                StartActivity$4.handleResponse((StartActivity$4) target, (ResponseMessage) argument);
                return;
            case 7:
                VipActivity$1.handleIGResponse((VipActivity$1) target, (IGResponse) argument);
                return;
            case 8:
                VipActivity$1.handleFailure((VipActivity$1) target, (String) argument);
                return;
            case 9:
                VipActivity$1$1$1.handleIGResponse((VipActivity$1$1$1) target, (IGResponse) argument);
                return;
            case 10:
                VipActivity$2$1.handleIGResponse((VipActivity$2$1) target, (IGResponse) argument);
                return;
            // Every kind outside 0 to 10, negative values included, lands here, so target must
            // then be a VipActivity$3.
            default:
                VipActivity$3.handleIGResponse((VipActivity$3) target, (IGResponse) argument);
        }
    }
}
