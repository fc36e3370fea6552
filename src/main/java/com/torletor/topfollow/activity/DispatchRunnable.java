/*
 * Lets one Runnable type post several different UI updates by carrying a target, an integer kind
 * and an argument. When run, it casts the target and argument to the types that kind expects and
 * calls that handler. Kinds 3 to 6 cover user-info failure text, the follower count, applying
 * settings and a captcha response.
 */
package com.torletor.topfollow.activity;

import com.torletor.topfollow.activity.MainActivity.UserInfoListener;
import com.torletor.topfollow.activity.StartActivity.CaptchaResultListener;
import com.torletor.topfollow.activity.StartActivity.SettingsListener;
import com.torletor.topfollow.objects.IGResponse;
import com.torletor.topfollow.objects.InstagramUser;
import com.torletor.topfollow.objects.ResponseMessage;
import com.torletor.topfollow.objects.Settings;

/**
 * Runnable that forwards to the activities' UI-update handlers,
 * selected by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {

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
        // Any kind outside 3 to 6 matches no case, so run returns without doing anything.
        switch (kind) {
            case 3:
                // The failure kind 3 takes a String message. The other kinds take a
                // response or model object.
                ((UserInfoListener) target).doHandleUserInfoFailure((String) argument);
                return;
            case 4:
                ((UserInfoListener) target).doUpdateFollowersText((InstagramUser) argument);
                return;
            case 5:
                ((SettingsListener) target).applySettings((Settings) argument);
                return;
            case 6:
                ((CaptchaResultListener) target).handleResponse((ResponseMessage) argument);
                return;
        }
    }
}
