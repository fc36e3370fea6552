package com.torletor.topfollow.app;

import com.torletor.topfollow.app.MoreCoinPage.StoriesListener;

// Generic dispatcher: kind selects which page/adapter method this delegates to.
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((StoriesListener) target).showFailure((String) argument);
                break;
        }
    }
}
