package com.torletor.topfollow.listener;

import com.torletor.topfollow.objects.GiftCode;

public interface OnGetGiftCodeInfo {
    void onSuccess(GiftCode giftCode);

    void onFail(String error);
}
