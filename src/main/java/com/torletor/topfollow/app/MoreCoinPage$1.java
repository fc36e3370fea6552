package com.torletor.topfollow.app;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.instagram.AccountContext;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.torletor.topfollow.helper.AppHelper;

class MoreCoinPage$1 extends CustomTarget<Drawable> {
    final MoreCoinPage page;
    final Dialog dialog;

    MoreCoinPage$1(MoreCoinPage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        AppHelper.HideProgress();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        AppHelper.HideProgress();
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
        AccountContext accountContext = AccountContext.getInstance();
        MoreCoinPage$1$1 listener = new MoreCoinPage$1$1(this);
        new Thread(() -> accountContext.uploadPhoto(bitmap, listener)).start();
    }
}
