package com.torletor.topfollow.app;

import android.view.View;

// Generic dispatcher: kind selects which page/adapter method this delegates to.
public final class DispatchClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                MoreCoinPage.AnonymousClass3.forwardLogoutClick((MoreCoinPage.AnonymousClass3) target, v);
                break;
            case 1:
                MoreCoinPage.AnonymousClass3.forwardOpenInstagramHome((MoreCoinPage.AnonymousClass3) target, v);
                break;
            default:
                TaskPage.onPageClick((TaskPage) target, v);
                break;
        }
    }
}
