/*
 * Turns a position click into a call to LikeActivity.showOrderDialog, passing the stored list and
 * the clicked position.
 */
package com.torletor.topfollow.activity;

import android.widget.TextView;

import com.torletor.topfollow.listener.OnInstagramLoginListener;
import com.torletor.topfollow.listener.OnPositionClick;

import java.util.List;

public final class LikeLoginListener implements OnPositionClick {
    /**
     * Held as Object. onClick casts it to LikeActivity and payload to List, so any other type
     * fails there with ClassCastException.
     */
    public final Object owner;
    public final Object payload;

    public LikeLoginListener(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(int position) {
        ((LikeActivity) this.owner).showOrderDialog((List) this.payload, position);
    }
}
