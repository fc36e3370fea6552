package com.torletor.topfollow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.app.MoreCoinPage;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.objects.Account;

/**
 * Screen showing the coin balance above the free coins page.
 */
public class MoreActivity extends e.n_2 {

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        findViewById(R.id.back_iv).setOnClickListener(this::onBackClick);
        // The balance is read once here, so it does not change while this screen stays open.
        Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
        ((TextView) findViewById(R.id.coin_tv)).setText(String.valueOf(account.getCoin()));
        androidx.fragment.app.w0_2 manager = getSupportFragmentManager();
        // put the free coins page into its placeholder
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
        transaction.c(R.id.place_holder_free, new MoreCoinPage(), null, 2);
        transaction.f(false);
    }
}
