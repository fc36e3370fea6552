package com.torletor.topfollow.listener;

public interface OnPositionClick {
    void onClick(int position);
}
