/*
 * Handles the server's reply to a like order. On "ok" it copies the new coin and gem balances into
 * the activity's shared account, saves the account, and shows a confirmation. On "captcha" it
 * starts the in-app or web captcha named by captcha_type, passing along the count and payment kind
 * so the order can be sent again after verification. Any other status appears as a toast, while a
 * null result or a failed call shows the server error text. Both callbacks first hide the progress
 * indicator that setOrder showed.
 */
package com.torletor.topfollow.activity;

import com.torletor.topfollow.R;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnSetOrderListener;
import com.torletor.topfollow.objects.OrderResult;

class LikeOrderListener implements OnSetOrderListener {
    @Override
        public void onSuccess(OrderResult result) {
            AppHelper.HideProgress();
            if (result != null) {
                if (result.getStatus().equals("ok")) {
                    owner.account.setCoin(result.getAccount().getCoin());
                    owner.account.setGem(result.getAccount().getGem());
                    // Saving the account keeps the database in step with the in-memory balances,
                    // so screens that load the account from the database see the new totals.
                    MyDatabase.getInstance().accountsDao().updateAccount(owner.account);
                    AppHelper.ShowDialog(owner, "Success", "OK", "", orderCount + " likes was ordered",
                            view -> {}, view -> {}, false);
                } else if (result.getStatus().equals("captcha")) {
                    // If captcha_type is neither "inapp" nor "web", the progress is hidden and
                    // nothing else is shown.
                    if (result.getCaptcha_type().equals("inapp")) {
                        owner.showCaptcha(result.getCaptcha_key(), orderCount, by);//show in-app captcha (app side)
                    } else if (result.getCaptcha_type().equals("web")) {
                        owner.webCaptcha(orderCount, by);//show web captcha
                    }
                } else {
                    AppHelper.ShowToast(owner, result.getStatus());
                }

            } else {
                AppHelper.ShowToast(owner, owner.getResources().getString(R.string.server_error));
            }
        }

        @Override
        public void onFail(String error) {
            AppHelper.HideProgress();
            AppHelper.ShowToast(owner, owner.getResources().getString(R.string.server_error));
        }

        public LikeOrderListener(LikeActivity owner, int orderCount, String by) {
            this.owner = owner;
            this.orderCount = orderCount;
            this.by = by;
        }

        final LikeActivity owner;
        final int orderCount;
        final String by;
    }
