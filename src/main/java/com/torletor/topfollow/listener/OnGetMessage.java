package com.torletor.topfollow.listener;

public interface OnGetMessage {
    void onGet(String token);
}
