package com.torletor.topfollow.listener;

import com.torletor.topfollow.objects.InstallModel;

public interface OnGetAppsListener {
    void onSuccess(InstallModel model);

    void onFail(String error);
}
