package com.torletor.topfollow.listener;

import com.torletor.topfollow.objects.OrderModel;

public interface OnGeRegisteredOrdersListener {
    void onSuccess(OrderModel model);

    void onFail(String error);
}
