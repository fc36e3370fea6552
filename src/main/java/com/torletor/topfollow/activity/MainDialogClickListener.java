package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public final class MainDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AppCompatEditText input;
    public final View view;
    public final Dialog dialog;

    public MainDialogClickListener(MainActivity mainActivity, AppCompatEditText appCompatEditText, Dialog dialog, View view) {
        this.activity = mainActivity;
        this.input = appCompatEditText;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        View alternateTarget = this.view;
        Dialog targetDialog = this.dialog;
        MainActivity context = this.activity;
        AppCompatEditText inputField = this.input;
        context.confirmTargetUsername(inputField, alternateTarget, targetDialog, view);
    }
}
