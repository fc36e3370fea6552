package com.torletor.topfollow.listener;

import com.torletor.topfollow.objects.CategoryModel;

public interface OnGetCommentListener {
    void onSuccess(CategoryModel model);

    void onFail(String error);
}
