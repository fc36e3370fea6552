package com.torletor.topfollow.listener;

public interface OnInstagramLoginListener {
    void onLogin(String s1, String s2, int i);
}
