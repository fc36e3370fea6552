package com.torletor.topfollow.listener;

import com.torletor.topfollow.objects.DayData;

public interface OnGetDaysListener {
    void onSuccess(DayData data);

    void onFail(String error);
}
