/*
 * Runs the first screen: asks for notification permission on newer Android releases, shows the
 * support site and email, which open a browser or a mail chooser, and routes the enter button.
 * Entering depends on a stored policy flag: while it is unset, enter shows a policy dialog that
 * cannot be dismissed from outside; once it is set, enter shows a dialog choosing between
 * NewLoginActivity and LoginActivity. acceptPolicy sets the flag and clicks enter again, so the
 * choice dialog follows straight away. Both login paths finish this screen.
 */
package com.torletor.topfollow.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.torletor.topfollow.R;
import com.torletor.topfollow.helper.AppHelper;

public class LandingActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older releases skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
        }
        ((TextView) findViewById(R.id.site_tv)).setText("Site: https://app.example");
        ((TextView) findViewById(R.id.email_tv)).setText("Email: support@app.example");
        findViewById(R.id.site_tv).setOnClickListener(view -> openWebsite());

        findViewById(R.id.email_tv).setOnClickListener(view -> sendSupportEmail());

        findViewById(R.id.enter_btn).setOnClickListener(view -> showLoginTypeDialog());


    }

    /**
     * finish removes this screen so back does not return to it.
     */
    void openNewLogin() {
        startActivity(new Intent(LandingActivity.this, NewLoginActivity.class));
        finish();
    }

    void showLoginTypeDialog() {
        AppHelper appHelper = new AppHelper();

        // The flag persists through AppHelper, so after one acceptance enter goes straight to the
        // login choice.
        if (appHelper.isAcceptPolicy()) {
            Dialog loginTypeDialog = new Dialog(LandingActivity.this);
            loginTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loginTypeDialog.setContentView(R.layout.login_type_dialog);
            Window window = loginTypeDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loginTypeDialog.findViewById(R.id.new_type_bt).setOnClickListener(view1 -> openNewLogin());
            loginTypeDialog.findViewById(R.id.old_type_bt).setOnClickListener(view1 -> openInstagramLogin());
            loginTypeDialog.show();
        } else {


            Dialog dialog = new Dialog(LandingActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.base_dialog);
            // Touching outside or pressing back does not dismiss it on its own; the key listener
            // below decides.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.getAttributes().windowAnimations = R.style.DialogAnimation;

            ((AppCompatTextView) dialog.findViewById(R.id.dialog_title_tv)).setText(getString(R.string.policy));
            ((AppCompatTextView) dialog.findViewById(R.id.dialog_description_tv)).setText(Html.fromHtml(appHelper.getSettings().getPrivacy_policy_description()));
            ((AppCompatTextView) dialog.findViewById(R.id.pstv_bt_tv)).setText(getString(R.string.accept));
            ((AppCompatTextView) dialog.findViewById(R.id.ngtv_bt_tv)).setText(getString(R.string.cancel_st));

            dialog.findViewById(R.id.pstv_bt_tv).setOnClickListener(new LandingDialogClickListener(this, dialog, appHelper, 1));
            dialog.findViewById(R.id.ngtv_bt_tv).setOnClickListener(view -> dialog.cancel());

            // Cancels the dialog on any key event, but reports the event handled only for the back
            // key.
            dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
                dialog.cancel();
                return i == KeyEvent.KEYCODE_BACK;
            });
            dialog.show();
        }
    }

    void openInstagramLogin() {
        Intent intent = new Intent(LandingActivity.this, LoginActivity.class);
        // LoginActivity gets the login page address in the "url" extra.
        intent.putExtra("url", "https://www.instagram.com/accounts/login/");
        startActivity(intent);
        finish();
    }


    /**
     * Any exception, such as no app able to open the address, is swallowed, so the tap does
     * nothing.
     */
    void openWebsite() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example")));
        } catch (Exception ignore) {
        }
    }

    void sendSupportEmail() {
        try {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@app.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Support TopFollow");
            startActivity(Intent.createChooser(emailIntent, "Send email"));
        } catch (Exception ignore) {
        }

    }

    /**
     * The flag must be stored before performClick, because the click reruns showLoginTypeDialog,
     * which now sees acceptance and shows the login choice instead of the policy dialog again.
     */
    void acceptPolicy(Dialog dialog, AppHelper appHelper, View view) {
        dialog.cancel();
        appHelper.setAcceptPolicy(true);
        findViewById(R.id.enter_btn).performClick();
    }
}
