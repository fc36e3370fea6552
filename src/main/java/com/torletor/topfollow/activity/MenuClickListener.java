/*
 * Sends clicks on menu controls to one of six handlers on a MenuActivity, each given the clicked
 * view, with the handler fixed per listener by its kind number.
 */
package com.torletor.topfollow.activity;

import android.view.View;

public final class MenuClickListener implements View.OnClickListener {

    public final MenuActivity activity;
    /**
     * Only the switch cases tie each number to a button, so renumbering a case silently rebinds
     * every listener built with that number.
     */
    public final int kind;

    public MenuClickListener(MenuActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 4 map to fixed handlers. Any other value, negatives included, falls through
        // to onTelegramClick.
        switch (this.kind) {
            case 0:
                this.activity.onBackClick(view);
                break;
            case 1:
                this.activity.onHistoryClick(view);
                break;
            case 2:
                this.activity.onBuyFollowerClick(view);
                break;
            case 3:
                this.activity.onFreeCoinsClick(view);
                break;
            case 4:
                this.activity.onSupportClick(view);
                break;
            default:
                this.activity.onTelegramClick(view);
                break;
        }
    }
}
