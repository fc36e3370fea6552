package com.torletor.topfollow.activity;

import android.widget.TextView;

import com.torletor.topfollow.listener.OnInstagramLoginListener;
import com.torletor.topfollow.listener.OnPositionClick;

import java.util.List;

public final class LikeLoginListener implements OnInstagramLoginListener, OnPositionClick {
    public final Object owner;
    public final Object payload;

    public LikeLoginListener(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(int position) {
        LikeActivity.showOrderDialog((LikeActivity) this.owner, (List) this.payload, position);
    }

    @Override
    public final void onLogin(String username, String password, int loginType) {
        MainActivity$2.postToUiThread(loginType, (TextView) this.payload, (MainActivity$2) this.owner, username, password);
    }
}
