/*
 * Wraps one of two deferred callbacks as a Runnable. The constructor used picks the target type
 * and sets the selector. run then casts the stored target and argument back to match, so target
 * and argument must always come from the same constructor.
 */
package com.torletor.topfollow.activity;

import android.view.View;
import com.torletor.topfollow.activity.MainActivity.TargetSearchListener;
import com.torletor.topfollow.activity.StartActivity.CaptchaResultListener;

public final class MainPostRunnable implements Runnable {
    // 0 for the MainActivity.TargetSearchListener target, 1 for the StartActivity.CaptchaResultListener target
    public final int selector;
    public final Object target;
    /**
     * Holds a View for selector 0 and a String for selector 1. run casts it to match.
     */
    public final Object argument;
    public final String text;

    public MainPostRunnable(TargetSearchListener target, View view, String text) {
        this.selector = 0;
        this.target = target;
        this.argument = view;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.selector;
        String text = this.text;
        Object argument = this.argument;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((TargetSearchListener) target).doHandleFailure((View) argument, text);
                return;
            default:
                ((CaptchaResultListener) target).showVerifyError(text, (String) argument);
                return;
        }
    }

    /**
     * text is the first string and argument the second. run also passes text first to
     * showVerifyError, so both values keep their positions.
     */
    public MainPostRunnable(CaptchaResultListener target, String text, String argument) {
        this.selector = 1;
        this.target = target;
        this.text = text;
        this.argument = argument;
    }
}
