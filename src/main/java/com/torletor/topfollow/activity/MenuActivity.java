/*
 * Menu screen that wires six buttons in onCreate: back, order history, an external link from the
 * settings, the free coins screen, and two Telegram deep links. The link handlers wrap
 * startActivity in try/catch, so a URI that no installed app can open does not crash the screen.
 * Errors from the settings link are dropped silently, while each Telegram link shows a toast
 * asking the user to install the app.
 */
package com.torletor.topfollow.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torletor.topfollow.R;
import com.torletor.topfollow.helper.AppHelper;

public class MenuActivity extends AppCompatActivity {

    void onBackClick(View view) {
        finish();
    }

    void onHistoryClick(View view) {
        startActivity(new Intent(this, RegisteredOrdersActivity.class));
    }

    /**
     * The link comes from the settings; if reading it, parsing it or opening it throws, the tap
     * has no visible effect.
     */
    void onBuyFollowerClick(View view) {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(new AppHelper().getSettings().getSmm_link()));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    void onFreeCoinsClick(View view) {
        startActivity(new Intent(this, MoreActivity.class));
    }

    void onSupportClick(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("tg://resolve?domain=example_helpdesk")));
        } catch (Exception e) {
            AppHelper.ShowToast(MenuActivity.this, "install telegram app!");
        }
    }

    void onTelegramClick(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("tg://resolve?domain=example_channel")));
        } catch (Exception e) {
            AppHelper.ShowToast(MenuActivity.this, "install telegram app!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        findViewById(R.id.back_iv).setOnClickListener(this::onBackClick);
        findViewById(R.id.history_bt).setOnClickListener(this::onHistoryClick);
        findViewById(R.id.buy_follower_bt).setOnClickListener(this::onBuyFollowerClick);
        findViewById(R.id.free_coins_bt).setOnClickListener(this::onFreeCoinsClick);
        findViewById(R.id.support_bt).setOnClickListener(this::onSupportClick);
        findViewById(R.id.telegram_bt).setOnClickListener(this::onTelegramClick);
    }
}
