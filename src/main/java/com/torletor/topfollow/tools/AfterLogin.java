package com.torletor.topfollow.tools;

import android.app.Activity;

import app.api.ApiService;

import com.google.gson.JsonObject;
import com.torletor.topfollow.R;
import com.torletor.topfollow.database.AccountsDao;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.AfterLoginListener;
import com.torletor.topfollow.listener.OnLoginListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.LoginInfo;

/**
 * Registers the Instagram session that LoginSession (or the web login) left in
 * LoginSession.session with the app server, stores the account with the server's token and keys,
 * makes it the signed-in and an enabled account, and then calls the listener. Starts at once; a
 * failure hides the progress and shows the server error, and the listener is not called.
 */
public class AfterLogin {
    private final Activity activity;
    private final AfterLoginListener listener;
    private final Account account;

    public AfterLogin(Activity activity, AfterLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.account = LoginSession.session;
        AppHelper.ShowProgress(activity);

        JsonObject params = ApiService.buildRequestParams();
        params.addProperty("pk", account.getPk());
        params.addProperty("username", account.getUsername());
        params.addProperty("profile_pic_url", account.getProfile_pic_url());
        new ApiService(28);
        ApiService.login(params, new OnLoginListener() {
            @Override
            public void onSuccess(LoginInfo info) {
                completeLogin(info);
            }

            @Override
            public void onFail(String error) {
                AppHelper.HideProgress();
                AppHelper.ShowToast(activity, activity.getString(R.string.server_error));
            }
        });
    }

    /**
     * A row that already exists for the pk (a relogin) is updated in place, so its id stays.
     */
    private void completeLogin(LoginInfo info) {
        account.setToken(info.getToken());
        account.setO_h(info.getO_h());
        account.setI_h(info.getI_h());
        account.setCoin(info.getCoin());
        account.setGem(info.getGem());
        AccountsDao dao = MyDatabase.getInstance().accountsDao();
        Account stored = dao.getAccount(account.getPk());
        if (stored != null) {
            account.setId(stored.getId());
            dao.updateAccount(account);
        } else {
            dao.addAccount(account);
        }
        AppHelper appHelper = new AppHelper();
        appHelper.setPk(account.getPk());
        appHelper.setLogin(true);
        appHelper.addEnableAccount(account.getPk());
        AppHelper.HideProgress();
        listener.onSuccess();
    }
}
