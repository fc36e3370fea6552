package com.torletor.topfollow.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import app.api.ApiService;
import app.instagram.AccountContext;
import app.instagram.ApiCallTask;
import app.instagram.ApiRequestTask;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import payload.PayloadBuilder;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Task;
import com.torletor.topfollow.R;
import com.torletor.topfollow.app.MyApplication;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.helper.CaptchaJavascriptInterface;
import com.torletor.topfollow.helper.DialogWindow;
import com.torletor.topfollow.helper.ReminderReceiver;
import com.torletor.topfollow.listener.InstagramBaseListener;
import com.torletor.topfollow.listener.OnGetMessageListener;
import com.torletor.topfollow.listener.OnGetSettingsListener;
import com.torletor.topfollow.listener.OnGetUserListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.IGResponse;
import com.torletor.topfollow.objects.MainInfo;
import com.torletor.topfollow.objects.ResponseMessage;
import com.torletor.topfollow.objects.Settings;
import com.torletor.topfollow.requests.app.RetrofitInterface;
import com.torletor.topfollow.tools.ApiUtils;
import com.torletor.topfollow.tools.DispatchCallback;
import com.torletor.topfollow.tools.StringDecoder;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StartActivity extends AppCompatActivity {
    final AppHelper appHelper = new AppHelper();
    MainInfo info;
    int progress = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        setProgress();

        appHelper.setLastDailyCoin(System.currentTimeMillis());

        //6 saat arayla hatırlatma
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, ReminderReceiver.class);
        PendingIntent reminderIntent = PendingIntent.getBroadcast(this, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(reminderIntent);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR * 6, reminderIntent);

        if (appHelper.isLogin() && (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().getBoolean("login_mode"))) {
            Account account = MyDatabase.getInstance().accountsDao().getAccount(appHelper.getPk());
            if (account == null || TextUtils.isEmpty(account.getUsername())) {
                appHelper.setLogin(false);
                MyDatabase.getInstance().accountsDao().deleteAccount(appHelper.getPk());
                getSettings();
            } else {
                Random r = new Random();
                if (account.getCoin() == 0 || r.nextBoolean()) {
                    sendAllRequests();
                } else {
                    sendNormalRequests();
                }

                getMainInfo();
            }
        } else {
            getSettings();
        }
    }

    void advanceProgress() {
        progress = progress + 7;
        if (progress < 50) {
            ((ProgressBar) findViewById(R.id.progressBar)).setProgress(progress);
            ((TextView) findViewById(R.id.progress_tv)).setText("%" + progress + " loading ...");
            setProgress();
        }
    }

    private void sendNormalRequests() {
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 22)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 12)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 16)).start();
    }

    private void sendAllRequests() {
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 13)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 2)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 22)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 14)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 12)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 16)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 10)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 19)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 0)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 9)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 15)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 5)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 1)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 8)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 3)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 18)).start();

        AccountContext context = AccountContext.getInstance();
        InstagramBaseListener listener = new InstagramBaseListener() {
            @Override
            public void success(IGResponse response) {
            }

            @Override
            public void fail(String error) {
            }
        };
        new Thread(new ApiCallTask(context, listener, 3)).start();

        new Thread(new ApiRequestTask(AccountContext.getInstance(), 21)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 17)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 6)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 7)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 11)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 20)).start();
        new Thread(new ApiRequestTask(AccountContext.getInstance(), 4)).start();
    }

    final void getMainInfo() {
        JsonObject params = ApiService.buildRequestParams();
        new ApiService(28);
        Account account = MyDatabase.getInstance().accountsDao().getAccount(appHelper.getPk());
        MainInfoListener listener = new MainInfoListener(this);
        MediaType mediaType = MediaType.parse("text/plain");
        AccountContext encoder = new AccountContext(1);
        String o_h = account.getO_h();
        String plain = params.toString();

        // Request parameters are sent AES/CBC encrypted
        String encrypted = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(StringDecoder.getAesKey(), Base64.NO_WRAP), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(StringDecoder.deriveBytes(2, ApiUtils.getAppToken()));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            encrypted = new String(Base64.encode(cipher.doFinal(plain.getBytes()), Base64.DEFAULT));
        } catch (Exception ignored) {
        }

        RequestBody bytes = RequestBody.create(mediaType, encoder.encode(PayloadBuilder.combine(o_h, encrypted)));
        RetrofitInterface requestInterface = ApiService.serviceHolder.getService();
        requestInterface.getSelfInfo(account.getToken(), bytes).enqueue(new DispatchCallback(account, listener, 6));
    }

    final void verifyCaptcha(String token, String captcha_type) {
        AppHelper.ShowProgress(this);

        JsonObject params = ApiService.buildRequestParams();
        params.addProperty("token", token);
        params.addProperty("type", captcha_type);
        new ApiService(28);
        ApiService.submitCaptcha(params, new CaptchaResultListener(this, token, captcha_type));
    }

    final void analyzeData() {
        try {
            if (info.getStatus().equals("ok")) {
                if (!info.getAccount().isBlock()) {
                    Account account = MyDatabase.getInstance().accountsDao().getAccount(appHelper.getPk());
                    account.setCoin(info.getAccount().getCoin());
                    account.setGem(info.getAccount().getGem());
                    account.setFollow_count(info.getAccount().getFollow_count());
                    account.setIs_vip(info.getAccount().getIs_vip());
                    MyDatabase.getInstance().accountsDao().updateAccount(account);
                    appHelper.setSettings(info.getSettings());
                    if (info.getUpdate() == null) {
                        if (info.getAlert() != null && info.getAlert().getTitle() != null) {
                            showNotice(info);
                        } else if (info.getAccount().getDaily_coin() == 0) {
                            appHelper.setSettings(info.getSettings());
                            startActivity(new Intent(StartActivity.this, MainActivity.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                            finish();
                        } else {
                            appHelper.setLastDailyGift(System.currentTimeMillis());
                            String message = info.getAccount().getDaily_coin() + " " + getString(R.string.coin) + " " + getString(R.string.daily_coin_);
                            AppHelper.ShowDialog(this, getString(R.string.daily_coin), getString(R.string.understand), "", message, this::onEnterAppClick, null, false);
                        }
                    } else {
                        if (info.getUpdate().isForce()) {
                            String message = info.getUpdate().getUpdate_message();
                            AppHelper.ShowDialog(this, getString(R.string.new_version), getString(R.string.update_app), "", message, this::onDownloadClick, null, false);
                        } else {
                            String message = info.getUpdate().getUpdate_message();
                            AppHelper.ShowDialog(this, getString(R.string.new_version), getString(R.string.update_app), getString(R.string.enter_to_app), message, this::onUpdateClick, this::onStartMainClick, false);
                        }
                    }
                } else {
                    AppHelper.ShowDialog(this, getString(R.string.you_block), getString(R.string.exit_from_app), getString(R.string.support), getString(R.string.your_account_blocked_txt), this::onCloseClick, this::onSupportClick, false);
                }
            } else {
                if (info.getStatus().equals("captcha")) {
                    if (info.getCaptcha_type().equals("inapp")) {
                        showCaptcha();
                    } else if (info.getCaptcha_type().equals("web")) {
                        webCaptcha();
                    }
                } else {
                    AppHelper.ShowDialog(this, getString(R.string.error), getString(R.string.try_again), getString(R.string.login_in_account), info.getStatus(), this::onReloadInfoClick, this::onLogoutClick, false);
                }
            }
        } catch (Exception e) {
            AppHelper.ShowDialog(this, getResources().getString(R.string.internet_problem), getString(R.string.try_again), "", getResources().getString(R.string.server_error), this::onRetryClick, null, false);
        }
    }

    private void showCaptcha() {
        Task<SafetyNetApi.RecaptchaTokenResponse> task = SafetyNet.getClient(this).verifyWithRecaptcha(info.getCaptcha_key());
        task.addOnSuccessListener(this, result -> onCaptchaResult(result));
        task.addOnFailureListener(this, this::onCaptchaError);
    }

    private void showNotice(MainInfo info) {
        String title = info.getAlert().getTitle();
        String description = info.getAlert().getDescription();
        String btn_txt = info.getAlert().getBtn_txt();

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.base_dialog);
        dialog.setCancelable(false);

        DialogWindow.setUp(Color.TRANSPARENT, dialog.getWindow(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).windowAnimations = R.style.DialogAnimation;
        ((AppCompatTextView) dialog.findViewById(R.id.dialog_title_tv)).setText(title);
        ((AppCompatTextView) dialog.findViewById(R.id.dialog_description_tv)).setText(description);

        ((AppCompatTextView) dialog.findViewById(R.id.pstv_bt_tv)).setText(btn_txt);
        ((AppCompatTextView) dialog.findViewById(R.id.ngtv_bt_tv)).setText(getString(R.string.enter_to_app));

        View.OnClickListener ngListener = v -> onDailyGiftClick(dialog, info, v);

        View.OnClickListener pstvListener = v -> onAlertClick(dialog, info, v);

        dialog.findViewById(R.id.ngtv_bt_tv).setOnClickListener(ngListener);
        dialog.findViewById(R.id.pstv_bt_tv).setOnClickListener(pstvListener);

        if (TextUtils.isEmpty(description)) {
            dialog.findViewById(R.id.dialog_description_tv).setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(btn_txt)) {
            dialog.findViewById(R.id.ngtv_bt).setVisibility(View.GONE);
            dialog.findViewById(R.id.pstv_bt_tv).setVisibility(View.VISIBLE);
            ((AppCompatTextView) dialog.findViewById(R.id.pstv_bt_tv)).setText(getString(R.string.enter_to_app));
            dialog.findViewById(R.id.pstv_bt_tv).setOnClickListener(ngListener);
        }
        dialog.show();
    }

    private void webCaptcha() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.captcha_dialog);
        dialog.setCancelable(false);

        DialogWindow.setUp(Color.TRANSPARENT, dialog.getWindow(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).windowAnimations = R.style.DialogAnimation;

        WebView webView = dialog.findViewById(R.id.webView_captcha);
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new CaptchaJavascriptInterface(this::onCaptchaToken), "Android");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.findViewById(R.id.captcha_progress).setVisibility(View.GONE);
            }
        });

        Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
        webView.loadUrl(ApiUtils.BASE_URL + "requestCaptcha.php?token=" + URLEncoder.encode(account.getToken()));
        dialog.show();
    }

    private void setProgress() {
        try {
            new Handler().postDelayed(this::advanceProgress, 200);
        } catch (Exception ignored) {
        }
    }

    final void getSettings() {
        JsonObject params = ApiService.buildDeviceParams();
        ApiService apiService = new ApiService(28);
        apiService.fetchSettings(params, new SettingsListener(this));
    }

    final void getMainSettings(String message) {
        JsonObject params = ApiService.buildDeviceParams();
        params.addProperty("t3", appHelper.getSettings().getTopUser_agent());
        params.addProperty("t4", message);
        ApiService apiService = new ApiService(27);
        apiService.fetchSettings(params, new MainSettingsListener(this));
    }

    void onCaptchaToken(String token) {
        verifyCaptcha(token, "web");
    }

    void onCaptchaError(Exception e) {
        if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().equals("15: Session Timeout")) {
            showCaptcha();
        } else {
            webCaptcha();
        }
    }

    void onCaptchaResult(SafetyNetApi.RecaptchaTokenResponse result) {
        if (!result.getTokenResult().isEmpty()) {
            verifyCaptcha(result.getTokenResult(), "inapp");
        } else {
            webCaptcha();
        }
    }

    void onEnterAppClick(View v) {
        appHelper.setSettings(info.getSettings());
        startActivity(new Intent(StartActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
        finish();
    }

    void onDownloadClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(info.getUpdate().getDownload_url()));
            startActivity(intent);
        } catch (Exception e) {
            AppHelper.ShowToast(this, getString(R.string.error));
        }
    }

    void onUpdateClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(info.getUpdate().getDownload_url()));
            startActivity(intent);
        } catch (Exception e) {
            AppHelper.ShowToast(this, getString(R.string.error));
        }
    }

    void onStartMainClick(View v) {
        startActivity(new Intent(StartActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
        finish();
    }

    void onCloseClick(View v) {
        finish();
    }

    void onSupportClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + appHelper.getSettings().getSupport_link()));
            startActivity(intent);
        } catch (Exception e) {
            AppHelper.ShowToast(this, getString(R.string.install_telegram));
        }
    }

    void onReloadInfoClick(View v) {
        getMainInfo();
    }

    void onLogoutClick(View v) {
        appHelper.setLogin(false);
        MyDatabase.getInstance().accountsDao().deleteAccount(appHelper.getPk());
        Intent intent = new Intent(this, StartActivity.class);
        intent.putExtra("login_mode", true);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        finish();
    }

    void onRetryClick(View v) {
        getMainInfo();
    }

    void onNoticeEnterClick(MainInfo info, View v) {
        appHelper.setSettings(info.getSettings());
        startActivity(new Intent(StartActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
        finish();
    }

    void onDailyGiftClick(Dialog dialog, MainInfo info, View v) {
        dialog.cancel();
        if (info.getAccount().getDaily_coin() == 0) {
            appHelper.setSettings(info.getSettings());
            startActivity(new Intent(StartActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        } else {
            appHelper.setLastDailyGift(System.currentTimeMillis());
            String message = info.getAccount().getDaily_coin() + " " + getString(R.string.coin) + " " + getString(R.string.daily_coin_);
            AppHelper.ShowDialog(this, getString(R.string.daily_coin), getString(R.string.understand), "", message, v1 -> onNoticeEnterClick(info, v1), null, false);
        }
    }

    void onAlertClick(Dialog dialog, MainInfo info, View v) {
        dialog.cancel();
        if (info.getAlert().getClick_type().equals("link")) {
            try {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getAlert().getClick_value()));
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
                AppHelper.ShowToast(this, getString(R.string.error));
                finish();
            }
        } else {
            onDailyGiftClick(dialog, info, v);
        }
    }

    static class MainInfoListener implements OnGetUserListener {
        final StartActivity owner;

        public MainInfoListener(StartActivity activity) {
            this.owner = activity;
        }

        @Override // com.torletor.topfollow.listener.OnGetUserListener
        public void onSuccess(MainInfo t) {
            this.owner.info = t;
            this.owner.progress = 97;
            ((ProgressBar) this.owner.findViewById(R.id.progressBar)).setProgress(this.owner.progress);
            ((TextView) this.owner.findViewById(R.id.progress_tv)).setText("%" + this.owner.progress + " loading ...");
            new Handler().postDelayed(this::analyzeAfterSuccess, 500L);
        }

        void analyzeAfterSuccess() {
            this.owner.analyzeData();
        }

        @Override // com.torletor.topfollow.listener.OnGetUserListener
        public void onFail(String msg) {
            AppHelper.ShowDialog(this.owner, this.owner.getResources().getString(R.string.internet_problem), this.owner.getString(R.string.try_again), "", this.owner.getResources().getString(R.string.server_error), this::retryMainInfo, null, false);
        }

        void retryMainInfo(View v) {
            this.owner.getMainInfo();
        }
    }

    static class SettingsListener implements OnGetSettingsListener {
        final StartActivity owner;

        public SettingsListener(StartActivity activity) {
            this.owner = activity;
        }

        @Override // com.torletor.topfollow.listener.OnGetSettingsListener
        public void onSuccess(Settings t) {
            this.owner.progress = 98;
            ((ProgressBar) this.owner.findViewById(R.id.progressBar)).setProgress(this.owner.progress - 1);
            ((TextView) this.owner.findViewById(R.id.progress_tv)).setText("%" + (this.owner.progress - 1) + " loading ...");
            new Handler().postDelayed(() -> applySettings(t), 500L);
        }

        void applySettings(Settings settings) {
            if (!settings.isUpdate_enable()) {
                this.owner.appHelper.setSettings(settings);
                this.owner.appHelper.setFollowEnable(false);
                this.owner.appHelper.setLikeEnable(false);
                this.owner.appHelper.setCommentEnable(false);
                this.owner.appHelper.setFollowThreadsEnable(false);
                if (this.owner.appHelper.getSettings().getDefault_action().equals("Follow")) {
                    this.owner.appHelper.setFollowEnable(true);
                } else if (this.owner.appHelper.getSettings().getDefault_action().equals("Like")) {
                    this.owner.appHelper.setLikeEnable(true);
                } else if (this.owner.appHelper.getSettings().getDefault_action().equals("Comment")) {
                    this.owner.appHelper.setCommentEnable(true);
                } else if (this.owner.appHelper.getSettings().getDefault_action().equals("Threads")) {
                    this.owner.appHelper.setFollowThreadsEnable(true);
                } else if (this.owner.appHelper.getSettings().getDefault_action().equals("Random")) {
                    this.owner.appHelper.setFollowEnable(true);
                    this.owner.appHelper.setLikeEnable(true);
                    this.owner.appHelper.setCommentEnable(true);
                    this.owner.appHelper.setFollowThreadsEnable(true);
                }
                byte[] hashBytes = new AppHelper().getSettings().getTop_hash().getBytes();
                String encoded_app_id = Base64.encodeToString(hashBytes, Base64.NO_WRAP);
                byte[] deviceIdBytes = new AppHelper().getAndroidId().getBytes();
                String encoded_deviceId = Base64.encodeToString(deviceIdBytes, Base64.NO_WRAP);
                byte[] keyBytes = (encoded_app_id + encoded_deviceId).getBytes();
                String encoded_key = Base64.encodeToString(keyBytes, Base64.NO_WRAP);
                try {
                    File dir = MyApplication.getContext().getFilesDir();
                    File file = new File(dir, "sph");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(StringDecoder.deriveBytes(1, encoded_key));
                    fos.close();
                } catch (Exception e) {
                }
                Intent intent = new Intent(this.owner, LandingActivity.class);
                this.owner.startActivity(intent);
                this.owner.finish();
                return;
            }
            String message = settings.getUpdate_description();
            AppHelper.ShowDialog(this.owner, this.owner.getString(R.string.new_version), this.owner.getString(R.string.update_app), "", message, v -> openUpdateLink(settings, v), null, false);
        }

        void openUpdateLink(Settings settings, View v) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(settings.getUpdate_download_link()));
                this.owner.startActivity(intent);
            } catch (Exception e) {
                AppHelper.ShowToast(this.owner, this.owner.getString(R.string.error));
            }
        }

        @Override // com.torletor.topfollow.listener.OnGetSettingsListener
        public void onFail(String t) {
            this.owner.getMainSettings(t);
        }
    }

    static class MainSettingsListener implements OnGetSettingsListener {
        final StartActivity owner;

        public MainSettingsListener(StartActivity activity) {
            this.owner = activity;
        }

        @Override // com.torletor.topfollow.listener.OnGetSettingsListener
        public void onSuccess(Settings t) {
            if (t.isRepair_mode()) {
                AppHelper.ShowDialog(this.owner, this.owner.getResources().getString(R.string.server_upgrade), this.owner.getString(R.string.more_information), this.owner.getString(R.string.try_again), t.getUpdate_description(), v -> openDownloadLink(t, v), this::reloadSettings, false);
            } else if (!t.isUpdate_enable()) {
                if (!this.owner.appHelper.getMss().equals(t.getMss())) {
                    this.owner.appHelper.setMss(t.getMss());
                    new ApiService(28);
                    ApiService.serviceHolder = null;
                    this.owner.getSettings();
                } else {
                    AppHelper.ShowDialog(this.owner, this.owner.getResources().getString(R.string.unknow_error), this.owner.getString(R.string.try_again), "", this.owner.getResources().getString(R.string.unknown_error_des), this::retrySettings, null, false);
                }
            } else {
                String message = t.getUpdate_description();
                AppHelper.ShowDialog(this.owner, this.owner.getString(R.string.new_version), this.owner.getString(R.string.update_app), "", message, v -> openDownloadLinkSafely(t, v), null, false);
            }
            this.owner.appHelper.setMss(t.getMss());
        }

        void retryFailedSettings(View v) {
            this.owner.getSettings();
        }

        void openDownloadLink(Settings t, View v) {
            try {
                this.owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(t.getUpdate_download_link())));
            } catch (Exception e) {
                AppHelper.ShowToast(this.owner, this.owner.getString(R.string.error));
            }
        }

        @Override // com.torletor.topfollow.listener.OnGetSettingsListener
        public void onFail(String msg) {
            AppHelper.ShowDialog(this.owner, this.owner.getResources().getString(R.string.internet_problem), this.owner.getString(R.string.try_again), "", this.owner.getResources().getString(R.string.server_error), this::retryFailedSettings, null, false);
        }

        void reloadSettings(View v) {
            this.owner.getSettings();
        }

        void openDownloadLinkSafely(Settings t, View v) {
            try {
                this.owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(t.getUpdate_download_link())));
            } catch (Exception e) {
                AppHelper.ShowToast(this.owner, this.owner.getString(R.string.error));
            }
        }

        void retrySettings(View v) {
            this.owner.getSettings();
        }
    }

    static class CaptchaResultListener implements OnGetMessageListener {
        final StartActivity owner;
        final String token;
        final String type;

        public CaptchaResultListener(StartActivity activity, String token, String type) {
            this.owner = activity;
            this.token = token;
            this.type = type;
        }

        @Override // com.torletor.topfollow.listener.OnGetMessageListener
        public void onSuccess(ResponseMessage t) {
            this.owner.runOnUiThread(() -> handleResponse(t));
        }

        void handleResponse(ResponseMessage responseMessage) {
            AppHelper.HideProgress();
            if (responseMessage.getStatus().equals("ok")) {
                this.owner.recreate();
            } else {
                AppHelper.ShowToast(this.owner, responseMessage.getStatus());
            }
        }

        @Override // com.torletor.topfollow.listener.OnGetMessageListener
        public void onFail(String err) {
            this.owner.runOnUiThread(() -> showVerifyError(token, type));
        }

        void showVerifyError(String token, String type) {
            AppHelper.HideProgress();
            AppHelper.ShowDialog(this.owner, this.owner.getResources().getString(R.string.internet_problem), this.owner.getString(R.string.try_again), "", this.owner.getResources().getString(R.string.server_error), v -> retryVerify(token, type, v), null, false);
        }

        void retryVerify(String token, String type, View v) {
            this.owner.verifyCaptcha(token, type);
        }
    }
}
