package com.torletor.topfollow.activity;

import android.view.View;

/**
 * One listener class serves several menu views. The kind passed at construction picks which
 * MenuActivity handler runs on click.
 */
public final class MenuClickListener implements View.OnClickListener {

    public final MenuActivity activity;
    public final int kind;

    public MenuClickListener(MenuActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 4 map to fixed handlers. Any other value, negatives included, falls through
        // to g.
        switch (this.kind) {
            case 0:
                MenuActivity.e(this.activity, view);
                break;
            case 1:
                MenuActivity.f(this.activity, view);
                break;
            case 2:
                MenuActivity.i(this.activity, view);
                break;
            case 3:
                MenuActivity.j(this.activity, view);
                break;
            case 4:
                MenuActivity.h(this.activity, view);
                break;
            default:
                MenuActivity.g(this.activity, view);
                break;
        }
    }
}
