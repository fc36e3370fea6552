package com.torletor.topfollow.listener;

import com.torletor.topfollow.objects.InviteInfo;

public interface OnGetInviteListener {
    void onSuccess(InviteInfo info);

    void onFail(String error);
}
