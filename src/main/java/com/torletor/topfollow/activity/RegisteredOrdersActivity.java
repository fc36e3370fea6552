package com.torletor.topfollow.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torletor.topfollow.R;
import com.torletor.topfollow.adapter.OrderAdapter;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnGeRegisteredOrdersListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.OrderModel;

import app.api.ApiService;

/**
 * Order history of the signed-in account, as the server keeps it.
 */
public class RegisteredOrdersActivity extends AppCompatActivity {
    Account account;
    private RecyclerView orders_recyclerView;

    void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_orders);
        findViewById(R.id.back_iv).setOnClickListener(new MultiActivityClickListener(11, this));
        orders_recyclerView = findViewById(R.id.orders_recyclerView);
        account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
        getOrders();
    }

    private void getOrders() {
        findViewById(R.id.progressBar_orders).setVisibility(View.VISIBLE);
        JsonObject params = ApiService.buildRequestParams();
        new ApiService(28);
        ApiService.fetchOrders(account, params, new OnGeRegisteredOrdersListener() {
            @Override
            public void onSuccess(OrderModel model) {
                findViewById(R.id.progressBar_orders).setVisibility(View.GONE);
                if (model == null || model.getOrders() == null) {
                    AppHelper.ShowToast(RegisteredOrdersActivity.this, getString(R.string.server_error));
                    return;
                }
                orders_recyclerView.setAdapter(new OrderAdapter(model.getOrders()));
                findViewById(R.id.empty_tv).setVisibility(model.getOrders().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String error) {
                findViewById(R.id.progressBar_orders).setVisibility(View.GONE);
                AppHelper.ShowToast(RegisteredOrdersActivity.this, getString(R.string.server_error));
            }
        });
    }
}
