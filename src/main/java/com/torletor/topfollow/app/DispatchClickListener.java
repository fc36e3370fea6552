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
                ((MoreCoinPage$3) target).logout(v);
                break;
            case 1:
                ((MoreCoinPage$3) target).openInstagramHome(v);
                break;
            default:
                ((TaskPage) target).toggleService();
                break;
        }
    }
}
