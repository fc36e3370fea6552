/*
 * Free coins screen: it shows the current coin balance of the stored account from the local
 * database and places the MoreCoinPage fragment in its placeholder view.
 */
package com.torletor.topfollow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torletor.topfollow.R;
import com.torletor.topfollow.app.MoreCoinPage;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.objects.Account;

public class MoreActivity extends AppCompatActivity {

    void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        findViewById(R.id.back_iv).setOnClickListener(this::onBackClick);
        // The account for the stored pk must exist, because its coin count is read with no null
        // check.
        Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
        ((TextView) findViewById(R.id.coin_tv)).setText(String.valueOf(account.getCoin()));
        // put the free coins page into its placeholder
        getSupportFragmentManager().beginTransaction().replace(R.id.place_holder_free, new MoreCoinPage()).commit();
    }
}
