package com.torletor.topfollow.listener;

public interface AfterLoginListener {
    void onSuccess();
}
