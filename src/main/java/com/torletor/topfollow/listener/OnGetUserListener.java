package com.torletor.topfollow.listener;

import com.torletor.topfollow.objects.MainInfo;

public interface OnGetUserListener {
    void onSuccess(MainInfo info);

    void onFail(String error);
}
