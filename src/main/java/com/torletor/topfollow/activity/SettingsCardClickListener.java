/*
 * Forwards a click to one of four static SettingsActivity handlers, each given the activity, the
 * CardView captured at construction and the clicked view; kind picks the handler.
 */
package com.torletor.topfollow.activity;

import android.view.View;

import androidx.cardview.widget.CardView;

public final class SettingsCardClickListener implements View.OnClickListener {

    public final SettingsActivity activity;
    /**
     * Passed unchanged to every handler, so a listener always acts on the card it was built with.
     */
    public final CardView card;

    public final int kind;

    public SettingsCardClickListener(SettingsActivity activity, CardView card, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        // Values other than 0 to 2 all reach onFourthCardClick.
        switch (this.kind) {
            case 0:
                // The handlers are static, so the activity travels as an argument rather than as
                // the call receiver.
                SettingsActivity.onFirstCardClick(this.activity, this.card, view);
                break;
            case 1:
                SettingsActivity.onSecondCardClick(this.activity, this.card, view);
                break;
            case 2:
                SettingsActivity.onThirdCardClick(this.activity, this.card, view);
                break;
            default:
                SettingsActivity.onFourthCardClick(this.activity, this.card, view);
                break;
        }
    }
}
