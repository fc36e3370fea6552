package com.torletor.topfollow.listener;

public interface OnPostClick {
    void onClick(int position);
}
