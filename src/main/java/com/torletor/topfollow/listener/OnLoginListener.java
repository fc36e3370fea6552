package com.torletor.topfollow.listener;

import com.torletor.topfollow.objects.LoginInfo;

public interface OnLoginListener {
    void onSuccess(LoginInfo info);

    void onFail(String error);
}
