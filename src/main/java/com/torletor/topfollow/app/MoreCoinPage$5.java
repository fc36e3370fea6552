package com.torletor.topfollow.app;

import com.torletor.topfollow.R;
import com.torletor.topfollow.activity.MainActivity;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnGetMessageListener;
import com.torletor.topfollow.objects.ResponseMessage;

class MoreCoinPage$5 implements OnGetMessageListener {
    final MoreCoinPage page;
    final int orderCount;
    final String by;
    final String token;
    final String type;

    MoreCoinPage$5(MoreCoinPage page, int orderCount, String by, String token, String type) {
        this.page = page;
        this.orderCount = orderCount;
        this.by = by;
        this.token = token;
        this.type = type;
    }

    @Override
    public void onSuccess(ResponseMessage responseMessage) {
        MainActivity.activity.runOnUiThread(() -> {
            AppHelper.HideProgress();
            if (responseMessage.getStatus().equals("ok")) {
                page.setOrder(orderCount, by);
            } else {
                AppHelper.ShowToast(MainActivity.activity, responseMessage.getStatus());
            }
        });
    }

    @Override
    public void onFail(String error) {
        MainActivity.activity.runOnUiThread(() -> {
            AppHelper.HideProgress();
            AppHelper.ShowDialog(MainActivity.activity, page.getResources().getString(R.string.internet_problem),
                    page.getString(R.string.try_again), "", page.getResources().getString(R.string.server_error), v -> {
                        page.verifyCaptcha(token, type, orderCount, by);
                    }, null, false);
        });
    }
}
