/*
 * Captures its arguments up front and performs one of two message actions later, when run
 * executes. Kind 1 asks a CaptchaVerifyListener to show a retry dialog, and every other kind hands
 * a login result and a TextView to a MainActivity.TargetSearchListener.
 */
package com.torletor.topfollow.activity;

import android.widget.TextView;

import com.torletor.topfollow.activity.MainActivity.TargetSearchListener;
import com.torletor.topfollow.listener.OnGetMessageListener;

public final class MessageActionRunnable implements Runnable {

    /**
     * Typed Object because the first constructor stores an OnGetMessageListener and the second a
     * MainActivity.TargetSearchListener.
     */
    public final Object target;

    public final String first;

    public final String second;

    /**
     * Holds a String from the first constructor and a TextView from the second; run casts it to
     * whichever type its branch needs.
     */
    public final Object view;

    public final int number;

    public final int kind;

    public MessageActionRunnable(OnGetMessageListener target, String first, String second, int number, String view, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.number = number;
        this.view = view;
    }

    /**
     * Always builds kind 2, pairing a MainActivity.TargetSearchListener target with a TextView. The argument order
     * differs from the first constructor.
     */
    public MessageActionRunnable(int number, TextView view, TargetSearchListener target, String first, String second) {
        this.kind = 2;
        this.target = target;
        this.first = first;
        this.second = second;
        this.view = view;
        this.number = number;
    }

    @Override
    public final void run() {
        // Every kind other than 1 takes the MainActivity.TargetSearchListener branch, so both casts there must
        // succeed.
        switch (this.kind) {
            case 1:
                ((CaptchaVerifyListener) this.target).showRetryDialog(this.first, this.second, this.number, (String) this.view);
                break;
            default:
                ((TargetSearchListener) this.target).doHandleLoginResult(this.first, this.second, (TextView) this.view, this.number);
                break;
        }
    }
}
