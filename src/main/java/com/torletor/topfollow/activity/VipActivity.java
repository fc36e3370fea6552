package com.torletor.topfollow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.torletor.topfollow.R;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnSetOrderListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.OrderResult;

import app.api.ApiService;

/**
 * VIP status of the signed-in account and its upgrade, paid in gems at the settings' vip fee.
 * is_vip is the account row's, which StartActivity fills from the server.
 */
public class VipActivity extends AppCompatActivity {
    Account account;

    void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        findViewById(R.id.back_iv).setOnClickListener(this::onBackClick);
        findViewById(R.id.upgrade_bt).setOnClickListener(this::onUpgradeClick);
        account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
        ((TextView) findViewById(R.id.vip_fee_tv)).setText(getString(R.string.vip_fee, new AppHelper().getSettings().getVip_fee()));
        showStatus();
    }

    private void showStatus() {
        ((TextView) findViewById(R.id.gem_tv)).setText(String.valueOf(account.getGem()));
        boolean vip = account.getIs_vip() == 1;
        ((TextView) findViewById(R.id.vip_status_tv)).setText(getString(vip ? R.string.vip_active : R.string.vip_inactive));
        findViewById(R.id.upgrade_bt).setVisibility(vip ? View.GONE : View.VISIBLE);
        findViewById(R.id.vip_fee_tv).setVisibility(vip ? View.GONE : View.VISIBLE);
    }

    void onUpgradeClick(View view) {
        AppHelper.ShowProgress(this);
        JsonObject params = ApiService.buildRequestParams();
        new ApiService(28);
        ApiService.upgradeVip(account, params, new OnSetOrderListener() {
            @Override
            public void onSuccess(OrderResult result) {
                AppHelper.HideProgress();
                if (result == null) {
                    AppHelper.ShowToast(VipActivity.this, getString(R.string.server_error));
                } else if (result.getStatus().equals("ok")) {
                    // The server's balances and VIP flag are stored, so the main screen shows them too.
                    account.setCoin(result.getAccount().getCoin());
                    account.setGem(result.getAccount().getGem());
                    account.setIs_vip(result.getAccount().getIs_vip());
                    MyDatabase.getInstance().accountsDao().updateAccount(account);
                    showStatus();
                } else {
                    // Any other status ("not enough gem", "already vip", ...) is shown as it is.
                    AppHelper.ShowToast(VipActivity.this, result.getStatus());
                }
            }

            @Override
            public void onFail(String error) {
                AppHelper.HideProgress();
                AppHelper.ShowToast(VipActivity.this, getString(R.string.server_error));
            }
        });
    }
}
