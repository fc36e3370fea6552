package com.torletor.topfollow.activity;

import android.view.View;

public final class LoginClickDispatcher implements View.OnClickListener {
    // Chooses which handler runs on click
    public final int selector;
    public final LoginActivity$5 target;

    public LoginClickDispatcher(LoginActivity$5 target, int i) {
        this.selector = i;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.selector;
        LoginActivity$5 target = this.target;
        switch (i) {
            case 0:
                LoginActivity$5.onFirstButtonClick(target, view);
                return;
            default:
                LoginActivity$5.onSecondButtonClick(target, view);
                return;
        }
    }
}
