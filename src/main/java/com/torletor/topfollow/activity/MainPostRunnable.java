package com.torletor.topfollow.activity;

import android.view.View;

public final class MainPostRunnable implements Runnable {
    // 0 for the MainActivity$2 target, 1 for the StartActivity$4 target
    public final int selector;
    public final Object target;
    public final Object argument;
    public final String text;

    public MainPostRunnable(MainActivity$2 target, View view, String text) {
        this.selector = 0;
        this.target = target;
        this.argument = view;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.selector;
        String text = this.text;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0:
                ((MainActivity$2) target).doHandleFailure((View) argument, text);
                return;
            default:
                ((StartActivity$4) target).showVerifyError(text, (String) argument);
                return;
        }
    }

    public MainPostRunnable(StartActivity$4 target, String text, String argument) {
        this.selector = 1;
        this.target = target;
        this.text = text;
        this.argument = argument;
    }
}
