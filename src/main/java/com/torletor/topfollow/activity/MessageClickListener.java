/*
 * On click, forwards two strings, a number and a third string captured at construction to
 * verifyCaptcha on the owner of a CaptchaVerifyListener.
 */
package com.torletor.topfollow.activity;

import android.view.View;

import com.torletor.topfollow.listener.OnGetMessageListener;

public final class MessageClickListener implements View.OnClickListener {

    public final OnGetMessageListener listener;
    public final String first;
    public final String second;
    public final int number;
    public final String third;

    /**
     * Stored but never read: the switch has only a default branch, so every value, 0 included,
     * does the same.
     */
    public final int kind;

    public MessageClickListener(OnGetMessageListener listener, String first, String second, int number, String third, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.first = first;
        this.second = second;
        this.number = number;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        // Every kind casts the listener to CaptchaVerifyListener, LikeActivity's captcha listener, and
        // throws ClassCastException if the listener is not one.
        switch (this.kind) {
            default:
                ((CaptchaVerifyListener) this.listener).owner.verifyCaptcha(this.first, this.second, this.number, this.third);
                break;
        }
    }
}
