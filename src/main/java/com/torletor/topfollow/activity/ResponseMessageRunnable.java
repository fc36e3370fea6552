/*
 * Delivers a verification result to a CaptchaVerifyListener when run executes, carrying the
 * ResponseMessage, code and text captured at construction.
 */
package com.torletor.topfollow.activity;

import com.torletor.topfollow.listener.OnGetMessageListener;
import com.torletor.topfollow.objects.ResponseMessage;

public final class ResponseMessageRunnable implements Runnable {

    public final Object target;

    public final String text;

    /**
     * Typed Object because the first constructor stores a ResponseMessage and the second a String;
     * only kind 1 reads it, as a ResponseMessage.
     */
    public final Object payload;

    public final int code;

    public final int kind;

    public ResponseMessageRunnable(OnGetMessageListener target, ResponseMessage payload, int code, String text, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.code = code;
        this.text = text;
    }

    /**
     * This constructor always sets kind 2, which run ignores.
     */
    public ResponseMessageRunnable(NewLoginActivity target, String text, String payload, int code) {
        this.kind = 2;
        this.target = target;
        this.text = text;
        this.payload = payload;
        this.code = code;
    }

    @Override
    public final void run() {
        // Kind 1 needs the matching listener type and a ResponseMessage payload. Every other
        // kind does nothing.
        switch (this.kind) {
            case 1:
                ((CaptchaVerifyListener) this.target).onVerifyResult((ResponseMessage) this.payload, this.code, this.text);
                break;
        }
    }
}
