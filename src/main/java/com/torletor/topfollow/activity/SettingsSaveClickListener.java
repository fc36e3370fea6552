/*
 * Captures a settings form's widgets at construction, two text fields, four check boxes and a
 * card, and on click hands all of them and the clicked view to the static
 * SettingsActivity.onResetClick.
 */
package com.torletor.topfollow.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

public final class SettingsSaveClickListener implements View.OnClickListener {

    public final SettingsActivity activity;
    /**
     * Held as references, so the handler reads whatever the fields contain at click time, not at
     * construction.
     */
    public final EditText nameInput;
    public final EditText emailInput;
    public final CheckBox checkBoxOne;
    public final CheckBox checkBoxTwo;
    public final CheckBox checkBoxThree;
    public final CheckBox checkBoxFour;
    public final CardView card;

    /**
     * No kind number: every instance runs the same handler, and the parameter order here is the
     * order the widgets reach onResetClick.
     */
    public SettingsSaveClickListener(SettingsActivity activity, EditText nameInput, EditText emailInput, CheckBox checkBoxOne, CheckBox checkBoxTwo, CheckBox checkBoxThree, CheckBox checkBoxFour, CardView card) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.checkBoxOne = checkBoxOne;
        this.checkBoxTwo = checkBoxTwo;
        this.checkBoxThree = checkBoxThree;
        this.checkBoxFour = checkBoxFour;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        // The argument order must match SettingsActivity.onResetClick exactly. The two EditTexts and the four
        // CheckBoxes share types, so a swap would still compile.
        SettingsActivity.onResetClick(this.activity, this.nameInput, this.emailInput, this.checkBoxOne, this.checkBoxTwo, this.checkBoxThree, this.checkBoxFour, this.card, view);
    }
}
