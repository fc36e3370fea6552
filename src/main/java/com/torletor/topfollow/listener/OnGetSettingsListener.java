package com.torletor.topfollow.listener;

import com.torletor.topfollow.objects.Settings;

public interface OnGetSettingsListener {
    void onSuccess(Settings settings);

    void onFail(String error);
}
