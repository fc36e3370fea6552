package com.torletor.topfollow.listener;

import com.torletor.topfollow.objects.VerifyInfo;

public interface OnVerifyListener {
    void onSuccess(VerifyInfo info);

    void onFail(String error);
}
