package com.torletor.topfollow.listener;

import com.torletor.topfollow.objects.IGResponse;

public interface InstagramBaseListener {
    void success(IGResponse response);

    void fail(String body);
}
