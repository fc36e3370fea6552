package com.torletor.topfollow.app;

import com.torletor.topfollow.R;
import com.torletor.topfollow.activity.MainActivity;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnSetOrderListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.OrderResult;

class MoreCoinPage$4 implements OnSetOrderListener {
    final MoreCoinPage page;
    final int orderCount;
    final String by;

    MoreCoinPage$4(MoreCoinPage page, int orderCount, String by) {
        this.page = page;
        this.orderCount = orderCount;
        this.by = by;
    }

    @Override
    public void onFail(String error) {
        AppHelper.HideProgress();
        AppHelper.ShowToast(MainActivity.activity, page.getResources().getString(R.string.server_error));
    }

    @Override
    public void onSuccess(OrderResult resultServer) {
        AppHelper.HideProgress();
        if (resultServer != null) {
            if (resultServer.getStatus().equals("ok")) {
                Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
                account.setCoin(resultServer.getAccount().getCoin());
                account.setGem(resultServer.getAccount().getGem());
                MyDatabase.getInstance().accountsDao().updateAccount(account);
                ((MainActivity) MainActivity.activity).updateCoin();
                AppHelper.ShowDialog(MainActivity.activity, "Success", "OK", "", orderCount + " story views was ordered", v -> {
                }, v -> {
                }, false);
            } else if (resultServer.getStatus().equals("captcha")) {
                if (resultServer.getCaptcha_type().equals("inapp")) {
                    page.showCaptcha(resultServer.getCaptcha_key(), orderCount, by);
                } else if (resultServer.getCaptcha_type().equals("web")) {
                    page.webCaptcha(orderCount, by);
                }
            } else {
                AppHelper.ShowToast(MainActivity.activity, resultServer.getStatus());
            }
        } else {
            AppHelper.ShowToast(MainActivity.activity, page.getResources().getString(R.string.server_error));
        }
    }
}
