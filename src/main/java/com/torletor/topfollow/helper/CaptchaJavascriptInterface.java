/*
 * Lets a WebView page call onVerified from script; the key it receives is passed on unchanged to
 * the listener given at construction.
 */
package com.torletor.topfollow.helper;

import android.webkit.JavascriptInterface;

import com.torletor.topfollow.listener.OnGetMessage;

public class CaptchaJavascriptInterface {
    OnGetMessage onGetMessage;

    public CaptchaJavascriptInterface(OnGetMessage onGetMessage) {
        this.onGetMessage = onGetMessage;
    }

    @JavascriptInterface
    public void onVerified(final String key) {
        onGetMessage.onGet(key);
    }
}
