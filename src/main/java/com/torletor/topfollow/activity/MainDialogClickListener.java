/*
 * When the confirm button is clicked, passes the username dialog's input field, progress bar,
 * dialog and clicked view to MainActivity.confirmTargetUsername. All handling stays in the
 * activity; this class only keeps references captured at construction.
 */
package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public final class MainDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AppCompatEditText input;
    public final View progressBar;
    public final Dialog dialog;

    /**
     * The constructor takes dialog before progressBar, but the call in onClick passes progressBar
     * before the dialog. Keep both orders in mind when changing either signature.
     */
    public MainDialogClickListener(MainActivity mainActivity, AppCompatEditText appCompatEditText, Dialog dialog, View progressBar) {
        this.activity = mainActivity;
        this.input = appCompatEditText;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        View progressBar = this.progressBar;
        Dialog targetDialog = this.dialog;
        MainActivity context = this.activity;
        AppCompatEditText inputField = this.input;
        context.confirmTargetUsername(inputField, progressBar, targetDialog, view);
    }
}
