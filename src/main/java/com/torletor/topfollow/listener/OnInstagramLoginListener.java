package com.torletor.topfollow.listener;

public interface OnInstagramLoginListener {
    void onLogin(String action, String date, int progress);
}
