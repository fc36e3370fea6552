package com.torletor.topfollow.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.adapter.AccountAdapter;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.tools.AfterLogin;
import com.torletor.topfollow.tools.LoginSession;

import java.util.List;

/**
 * Sign-in with an Instagram username and password. The accounts already stored are listed below
 * the form, to switch to one or delete one.
 */
public class NewLoginActivity extends AppCompatActivity {
    EditText username_et, password_et;
    TextView login_bt, progress_tv;
    LoginSession startLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        username_et = findViewById(R.id.username_et);
        password_et = findViewById(R.id.password_et);
        login_bt = findViewById(R.id.login_bt);
        progress_tv = findViewById(R.id.progress_tv);

        // The button is enabled only while both fields are filled
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                login_bt.setEnabled(!TextUtils.isEmpty(username_et.getText().toString().trim()) && !TextUtils.isEmpty(password_et.getText().toString()));
            }
        };
        username_et.addTextChangedListener(watcher);
        password_et.addTextChangedListener(watcher);
        login_bt.setOnClickListener(this::onLoginClick);

        List<Account> accounts = MyDatabase.getInstance().accountsDao().getAccounts();
        if (!accounts.isEmpty()) {
            findViewById(R.id.accounts_lyt).setVisibility(View.VISIBLE);
            ((RecyclerView) findViewById(R.id.accounts_rv)).setAdapter(new AccountAdapter(accounts, this));
        }
    }

    void onLoginClick(View view) {
        login_bt.setEnabled(false);
        progress_tv.setVisibility(View.VISIBLE);
        progress_tv.setText("0%");
        // The callback comes off the main thread, hence runOnUiThread
        startLogin = new LoginSession(username_et.getText().toString().trim().replace("@", ""), password_et.getText().toString(),
                (action, data, progress) -> runOnUiThread(() -> handleLoginResult(action, data, progress)));
    }

    /**
     * The same dialogs as the relogin in MainActivity.TargetSearchListener; "log in by hand" leads to the Instagram
     * web login here, and an error Instagram explains is shown with its own message.
     */
    void handleLoginResult(String action, String data, int progress) {
        if (action.equals("progress")) {
            progress_tv.setText(progress + "%");
            return;
        }
        progress_tv.setVisibility(View.GONE);
        login_bt.setEnabled(true);
        if (action.equals("ok")) {
            new AfterLogin(this, this::openStart);
        } else if (action.equals("fail")) {
            if (data.equals("connection")) {
                AppHelper.ShowDialog(this, getString(R.string.internet_problem), getString(R.string.try_again), getString(R.string.cancel_st), getString(R.string.instagram_server_error), view -> retryLogin(), view -> {}, false);
            } else if (data.equals("challenge_required")) {
                AppHelper.ShowDialog(this, getString(R.string.authentication), getString(R.string.open_instagram), getString(R.string.cancel_st), getString(R.string.authentication_des), view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com"))), view -> {}, false);
            } else if (data.equals("two_factor_required")) {
                AppHelper.ShowDialog(this, getString(R.string.error), getString(R.string.manual_login_again), getString(R.string.cancel_st), getString(R.string.two_factor_required_error), view -> openWebLogin(), view -> {}, false);
            }
        } else if (action.equals("show_error")) {
            AppHelper.ShowDialog(this, getString(R.string.error), getString(R.string.understand), "", TextUtils.isEmpty(data) ? getString(R.string.unknow_login_error) : data, view -> {}, null, true);
        }
    }

    void retryLogin() {
        login_bt.setEnabled(false);
        progress_tv.setVisibility(View.VISIBLE);
        startLogin.retry();
    }

    void openWebLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("url", "https://www.instagram.com/accounts/login/");
        startActivity(intent);
        finish();
    }

    void openStart() {
        startActivity(new Intent(this, StartActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
        finish();
    }
}
