package com.torletor.topfollow.app;

import android.view.View;
import com.torletor.topfollow.app.MoreCoinPage.StoriesListener;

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
                ((StoriesListener) target).logout(v);
                break;
            case 1:
                ((StoriesListener) target).openInstagramHome(v);
                break;
            default:
                ((TaskPage) target).toggleService();
                break;
        }
    }
}
