package com.torletor.topfollow.listener;

import com.torletor.topfollow.objects.OrderResult;

public interface OnSetOrderListener {
    void onSuccess(OrderResult result);

    void onFail(String error);
}
