/*
 * Relays focus changes to one of two static SettingsActivity handlers, passing the EditText and
 * TextView captured at construction along with the view whose focus changed and its new state.
 */
package com.torletor.topfollow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class SettingsFocusListener implements View.OnFocusChangeListener {

    public final SettingsActivity activity;
    public final EditText text;
    public final TextView view;

    public final int kind;

    public SettingsFocusListener(SettingsActivity activity, EditText text, TextView view, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
        this.view = view;
    }

    @Override
    public final void onFocusChange(View layout, boolean focused) {
        // Kind 0 routes to onToFocusChange. All other values route to onFromFocusChange.
        switch (this.kind) {
            case 0:
                // focused is true when that view gains focus and false when it loses it; both
                // handlers get the same arguments.
                SettingsActivity.onToFocusChange(this.activity, this.text, this.view, layout, focused);
                break;
            default:
                SettingsActivity.onFromFocusChange(this.activity, this.text, this.view, layout, focused);
                break;
        }
    }
}
