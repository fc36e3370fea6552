package com.torletor.topfollow.listener;

import com.torletor.topfollow.objects.ResponseMessage;

public interface OnGetMessageListener {
    void onSuccess(ResponseMessage message);

    void onFail(String error);
}
