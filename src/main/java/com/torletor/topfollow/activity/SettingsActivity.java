/*
 * Shows and edits preferences stored through AppHelper: four on/off options and a delay range
 * given as From and To values. onCreate loads the stored values, then validates both delay fields
 * on every keystroke. It also provides static entry points that outside listener classes use to
 * reach the private handlers. A shared changed flag controls saving: checkbox clicks, reset and a
 * valid delay pair set it and highlight the save card, while any edit clears it. Save writes every
 * value back and closes the screen.
 */
package com.torletor.topfollow.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.helper.Utils;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Save writes only when this is true. Every text change first resets it to false. Only a valid
     * From below To, a checkbox click or a reset sets it back to true.
     */
    boolean changed = false;
    /**
     * The only store for these settings. onCreate reads from it and the save button writes to it.
     */
    AppHelper appHelper = new AppHelper();

    /**
     * Back just finishes the screen, so any edits not yet saved are dropped.
     */
    private void finishSettings(View view) {
        SettingsActivity.this.finish();
    }

    /**
     * Each static entry point takes the activity as an argument, so a listener object outside this
     * class can reach the matching private handler.
     */
    public static void onFirstCardClick(SettingsActivity activity, CardView card, View view) {
        activity.markFirstCardChanged(card, view);
    }

    public static void onSecondCardClick(SettingsActivity activity, CardView card, View view) {
        activity.markSecondCardChanged(card, view);
    }

    public static void onThirdCardClick(SettingsActivity activity, CardView card, View view) {
        activity.markThirdCardChanged(card, view);
    }

    /**
     * Takes every control and the save card, so all of them are restored in one call.
     */
    public static void onResetClick(SettingsActivity activity, EditText fromEt, EditText toEt,
                                    CheckBox autoReloginCb, CheckBox autoStartCb,
                                    CheckBox cycleReloginCb, CheckBox allowReloginCb,
                                    CardView card, View view) {
        activity.resetToDefaults(fromEt, toEt, autoReloginCb, autoStartCb, cycleReloginCb, allowReloginCb, card, view);
    }

    public static void onFourthCardClick(SettingsActivity activity, CardView card, View view) {
        activity.markFourthCardChanged(card, view);
    }

    public static void onBackClick(SettingsActivity activity, View view) {
        activity.finishSettings(view);
    }

    public static void onToFocusChange(SettingsActivity activity, EditText toEt, TextView toTv, View view, boolean hasFocus) {
        activity.applyToFocusStyle(toEt, toTv, view, hasFocus);
    }

    public static void onFromFocusChange(SettingsActivity activity, EditText fromEt, TextView fromTv, View view, boolean hasFocus) {
        activity.applyFromFocusStyle(fromEt, fromTv, view, hasFocus);
    }

    /**
     * Restores the defaults on screen only: From 4, To 6 and all four options off. Nothing is
     * stored until save is pressed. Each setText fires that field's watcher, which runs validation
     * again. For example, the To watcher then sees From 4 below To 6 and sets changed to true.
     */
    private void resetToDefaults(EditText fromEt, EditText toEt, CheckBox autoReloginCb, CheckBox autoStartCb,
                                 CheckBox cycleReloginCb, CheckBox allowReloginCb, CardView card, View view) {
        fromEt.setText("4");
        toEt.setText("6");
        autoReloginCb.setChecked(false);
        autoStartCb.setChecked(false);
        cycleReloginCb.setChecked(false);
        allowReloginCb.setChecked(false);
        // Set after the setText calls, so the resets done by the watchers cannot leave the flag
        // false.
        changed = true;
        card.setCardBackgroundColor(getResources().getColor(R.color.button_color));
    }

    /**
     * Restyles the To field when its focus changes: primary line and label colour while focused,
     * gray otherwise. It does not touch changed or the error text.
     */
    private void applyToFocusStyle(EditText toEt, TextView toTv, View view, boolean hasFocus) {
        if (hasFocus) {
            toEt.setBackgroundResource(R.drawable.input_line_primary);
            toTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            toTv.setTextColor(getResources().getColor(R.color.gray6));
            toEt.setBackgroundResource(R.drawable.input_line_gray);
        }
    }

    /**
     * Same focus styling as applyToFocusStyle, applied to the From field.
     */
    private void applyFromFocusStyle(EditText fromEt, TextView fromTv, View view, boolean hasFocus) {
        if (hasFocus) {
            fromEt.setBackgroundResource(R.drawable.input_line_primary);
            fromTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            fromTv.setTextColor(getResources().getColor(R.color.gray6));
            fromEt.setBackgroundResource(R.drawable.input_line_gray);
        }
    }

    /**
     * Each option checkbox only marks the form as changed and highlights the save card. The
     * checked state itself is read when save is pressed.
     */
    private void markFirstCardChanged(CardView card, View view) {
        changed = true;
        card.setCardBackgroundColor(getResources().getColor(R.color.button_color));
    }

    private void markSecondCardChanged(CardView card, View view) {
        changed = true;
        card.setCardBackgroundColor(getResources().getColor(R.color.button_color));
    }

    private void markFourthCardChanged(CardView card, View view) {
        changed = true;
        card.setCardBackgroundColor(getResources().getColor(R.color.button_color));
    }

    private void markThirdCardChanged(CardView card, View view) {
        changed = true;
        card.setCardBackgroundColor(getResources().getColor(R.color.button_color));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.back_iv).setOnClickListener(new MultiActivityClickListener(12, this));
        CardView save_lyt = findViewById(R.id.save_lyt);
        View refresh_bt = findViewById(R.id.refresh_bt);
        View save_bt = findViewById(R.id.save_bt);
        EditText from_et = findViewById(R.id.from_et);
        EditText to_et = findViewById(R.id.to_et);
        TextView from_tv = findViewById(R.id.from_tv);
        TextView to_tv = findViewById(R.id.to_tv);
        TextView error_to_tv = findViewById(R.id.error_to_tv);
        TextView error_from_tv = findViewById(R.id.error_from_tv);

        CheckBox auto_relogin_cb = findViewById(R.id.auto_relogin_cb);
        CheckBox auto_start_cb = findViewById(R.id.auto_start_cb);
        CheckBox cycle_relogin_cb = findViewById(R.id.cycle_relogin_cb);
        CheckBox allow_relogin_cb = (CheckBox) findViewById(R.id.allow_relogin_cb);

        // Stored values are loaded before the watchers and listeners below are attached. As a
        // result, filling the fields does not trigger validation or mark the form as changed.
        auto_relogin_cb.setChecked(appHelper.isAutoRelogin());
        auto_start_cb.setChecked(appHelper.isAutoStart());
        cycle_relogin_cb.setChecked(appHelper.isCycleRelogin());
        allow_relogin_cb.setChecked(appHelper.isAllowRelogin());
        
        to_et.setText(String.valueOf(appHelper.getMaxDelay()));
        from_et.setText(String.valueOf(appHelper.getMinDelay()));

        // The refresh button's listener gets every control and the save card, the same set of
        // arguments that onResetClick forwards to resetToDefaults.
        refresh_bt.setOnClickListener(new SettingsSaveClickListener(this, from_et, to_et,
                auto_relogin_cb, auto_start_cb, cycle_relogin_cb, allow_relogin_cb, save_lyt));
        to_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts from unchanged with a gray save card. Only the fully valid
                // branch below restores both, so a half-typed or invalid value blocks saving.
                changed = false;
                save_lyt.setCardBackgroundColor(getResources().getColor(R.color.gray2));
                // Made visible up front. The two valid branches below hide it again.
                error_to_tv.setVisibility(View.VISIBLE);
                // The parseInt calls below run only after this text passes Utils.isNumber.
                if (!Utils.isNumber(to_et.getText().toString().trim())) {
                    to_et.setBackgroundResource(R.drawable.input_line_red);
                    to_tv.setTextColor(getResources().getColor(R.color.flat_red2));
                    error_to_tv.setText("Cannot be empty");
                } else if (Integer.parseInt(to_et.getText().toString().trim()) > 30) {
                    to_et.setBackgroundResource(R.drawable.input_line_red);
                    to_tv.setTextColor(getResources().getColor(R.color.flat_red2));
                    error_to_tv.setText("Maximum 30");
                } else if (Integer.parseInt(to_et.getText().toString().trim()) < 4) {
                    to_et.setBackgroundResource(R.drawable.input_line_red);
                    to_tv.setTextColor(getResources().getColor(R.color.flat_red2));
                    error_to_tv.setText("Minimum 6");
                } else if (!Utils.isNumber(from_et.getText().toString().trim())) {
                    error_to_tv.setVisibility(View.INVISIBLE);
                    to_et.setBackgroundResource(R.drawable.input_line_primary);
                    to_tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else if (Integer.parseInt(from_et.getText().toString().trim()) < Integer.parseInt(to_et.getText().toString().trim())) {
                    changed = true;
                    save_lyt.setCardBackgroundColor(getResources().getColor(R.color.button_color));
                    error_to_tv.setVisibility(View.INVISIBLE);
                    to_et.setBackgroundResource(R.drawable.input_line_primary);
                    to_tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    to_et.setBackgroundResource(R.drawable.input_line_red);
                    to_tv.setTextColor(getResources().getColor(R.color.flat_red2));
                    error_to_tv.setText("Cannot be lower than From");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        from_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same reset as the To watcher: typing in From cancels any pending save until the
                // pair is valid again.
                changed = false;
                error_from_tv.setVisibility(View.VISIBLE);
                save_lyt.setCardBackgroundColor(getResources().getColor(R.color.gray2));
                if (!Utils.isNumber(from_et.getText().toString().trim())) {
                    from_et.setBackgroundResource(R.drawable.input_line_red);
                    from_tv.setTextColor(getResources().getColor(R.color.flat_red2));
                    error_from_tv.setText("Cannot be empty");
                } else if (Integer.parseInt(from_et.getText().toString().trim()) > 30) {
                    from_et.setBackgroundResource(R.drawable.input_line_red);
                    from_tv.setTextColor(getResources().getColor(R.color.flat_red2));
                    error_from_tv.setText("Maximum 30");
                } else if (Integer.parseInt(from_et.getText().toString().trim()) < 2) {
                    from_et.setBackgroundResource(R.drawable.input_line_red);
                    from_tv.setTextColor(getResources().getColor(R.color.flat_red2));
                    error_from_tv.setText("Minimum 4");
                } else if (!Utils.isNumber(to_et.getText().toString().trim())) {
                    error_from_tv.setVisibility(View.INVISIBLE);
                    from_et.setBackgroundResource(R.drawable.input_line_primary);
                    from_tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else if (Integer.parseInt(from_et.getText().toString().trim()) < Integer.parseInt(to_et.getText().toString().trim())) {
                    changed = true;
                    save_lyt.setCardBackgroundColor(getResources().getColor(R.color.button_color));
                    error_from_tv.setVisibility(View.INVISIBLE);
                    from_et.setBackgroundResource(R.drawable.input_line_primary);
                    from_tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    from_et.setBackgroundResource(R.drawable.input_line_red);
                    from_tv.setTextColor(getResources().getColor(R.color.flat_red2));
                    error_from_tv.setText("Cannot be bigger than To");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        to_et.setOnFocusChangeListener(new SettingsFocusListener(this, to_et, to_tv, 0));

        from_et.setOnFocusChangeListener(new SettingsFocusListener(this, from_et, from_tv, 1));
        // Starts with the gray save card, because nothing has changed yet.
        save_lyt.setCardBackgroundColor(getResources().getColor(R.color.gray2));

        auto_relogin_cb.setOnClickListener(new SettingsCardClickListener(this, save_lyt, 0));
        auto_start_cb.setOnClickListener(new SettingsCardClickListener(this, save_lyt, 1));
        cycle_relogin_cb.setOnClickListener(new SettingsCardClickListener(this, save_lyt, 2));
        allow_relogin_cb.setOnClickListener(new SettingsCardClickListener(this, save_lyt, 3));

        save_bt.setOnClickListener(view -> {
            // A checkbox can set changed while a delay field is left empty.
            if (!Utils.isNumber(from_et.getText().toString().trim()) || !Utils.isNumber(to_et.getText().toString().trim())) return;
            // Without changed, a press does nothing and the screen stays open.
            if(changed) {
                appHelper.setAutoRelogin(auto_relogin_cb.isChecked());
                appHelper.setAutoStart(auto_start_cb.isChecked());
                appHelper.setCycleRelogin(cycle_relogin_cb.isChecked());
                appHelper.setAllowRelogin(allow_relogin_cb.isChecked());

                // From is stored as the minimum delay and To as the maximum delay.
                appHelper.setMinDelay(Integer.parseInt(from_et.getText().toString().trim()));
                appHelper.setMaxDelay(Integer.parseInt(to_et.getText().toString().trim()));
                // Closes only after all six values are written. Leaving with back writes nothing.
                finish();
            }
        });
    }
}
