package com.torletor.topfollow.listener;

public interface OnRequestSendListener {
    void onSend();
}
