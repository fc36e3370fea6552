package com.torletor.topfollow.activity;

import android.view.View;
import android.widget.TextView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnSetOrderListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.OrderResult;

/**
 * Handles the server response to a coupon submitted from CouponsActivity. On "ok" it reloads the
 * current account from the database by AppHelper's pk, overwrites its coin and gem with the server
 * values, saves it, updates the gem label and shows a confirmation dialog. Both of that dialog's
 * buttons route to empty methods here, so they add no action of their own. Other statuses and null
 * results become toasts.
 */
class CouponOrderListener implements OnSetOrderListener {

    final CouponsActivity couponsActivity;

    CouponOrderListener(CouponsActivity couponsActivity) {
        this.couponsActivity = couponsActivity;
    }

    @Override
    public void onFail(String err) {
        // The failure detail is discarded; the user sees only the generic server error.
        AppHelper.HideProgress();
        AppHelper.ShowToast(couponsActivity, couponsActivity.getString(R.string.server_error));
    }

    @Override
    public void onSuccess(OrderResult orderResult) {
        AppHelper.HideProgress();
        if (orderResult != null) {
            if (orderResult.getStatus().equals("ok")) {
                // The account is fetched fresh here rather than taken from the activity, because
                // CouponsActivity keeps no account field.
                Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
                account.setCoin(orderResult.getAccount().getCoin());
                account.setGem(orderResult.getAccount().getGem());
                MyDatabase.getInstance().accountsDao().updateAccount(account);
                ((TextView) couponsActivity.findViewById(R.id.gem_tv)).setText(String.valueOf(account.getGem()));
                // Handler values 2 and 3 both end in the empty methods below.
                AppHelper.ShowDialog(couponsActivity, "Coupons", couponsActivity.getString(R.string.understand), "", "Coupons registered successfully", new OnNavigationClickListener(2), new OnNavigationClickListener(3), false);
            } else {
                // Any non-"ok" status, such as a rejected code, is shown verbatim.
                AppHelper.ShowToast(couponsActivity, orderResult.getStatus());
            }
        } else {
            AppHelper.ShowToast(couponsActivity, couponsActivity.getString(R.string.server_error));
        }
    }

    private static final class OnNavigationClickListener implements View.OnClickListener {
        private final int switchingParameter;

        private OnNavigationClickListener(int switchingParameter) {
            this.switchingParameter = switchingParameter;
        }

        public void onClick(View view) {
            switch (this.switchingParameter) {
                case 2:
                    CouponOrderListener.noOpClickFirst(view);
                    return;
                case 3:
                    CouponOrderListener.noOpClickSecond(view);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Has no body; a click with value 2 ends here.
     */
    static void noOpClickFirst(View view) {
    }

    /**
     * Has no body; a click with value 3 ends here.
     */
    static void noOpClickSecond(View view) {
    }
}
