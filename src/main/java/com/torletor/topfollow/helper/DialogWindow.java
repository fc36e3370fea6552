package com.torletor.topfollow.helper;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * Gives a dialog's window a plain background colour and a size, and hands back its attributes so
 * the caller can set the window animation.
 */
public class DialogWindow {
    public static WindowManager.LayoutParams setUp(int color, Window window, int width, int height) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        window.setLayout(width, height);
        return window.getAttributes();
    }
}
