package com.torletor.topfollow.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnSetOrderListener;
import com.torletor.topfollow.objects.OrderResult;

/**
 * Receives the result of the daily-gift check started by DailyGiftActivity and applies it to that
 * activity. On "ok" it copies the server's coin and gem totals into the activity's shared account
 * object, saves it, refreshes the coin label and reloads the day list. On "need_tasks" it shows a
 * dialog whose button sends the user to MainActivity. Any other status, or a null result, becomes
 * a toast. Both callbacks first hide the progress that checkGift showed.
 */
class CheckGiftOrderListener implements OnSetOrderListener {

    /**
     * Activity whose account field, views and getAllDays are used; this reference keeps the
     * activity reachable until the callback runs.
     */
    final DailyGiftActivity dailyGiftActivity;

    CheckGiftOrderListener(DailyGiftActivity dailyGiftActivity) {
        this.dailyGiftActivity = dailyGiftActivity;
    }

    @Override
    public void onFail(String err) {
        // The error text passed in is not shown; every failure shows the same server error string.
        AppHelper.HideProgress();
        AppHelper.ShowToast(dailyGiftActivity, dailyGiftActivity.getResources().getString(R.string.server_error));

    }

    @Override
    public void onSuccess(OrderResult orderResult) {
        AppHelper.HideProgress();
        if (orderResult != null) {
            if (orderResult.getStatus().equals("ok")) {
                // Writes into the activity's own account instance, so the coin label and later
                // checkGift calls see the new totals without another database read.
                dailyGiftActivity.account.setCoin(orderResult.getAccount().getCoin());
                dailyGiftActivity.account.setGem(orderResult.getAccount().getGem());
                // Persists the change so other screens that load the account from the database see
                // the same coin and gem values.
                MyDatabase.getInstance().accountsDao().updateAccount(dailyGiftActivity.account);
                ((TextView) dailyGiftActivity.findViewById(R.id.coin_tv)).setText(String.valueOf(dailyGiftActivity.account.getCoin()));
                AppHelper.ShowToast(dailyGiftActivity, "Coin added successfully!");
                // Refetches the days so the list reflects the claimed gift; getAllDays shows and
                // hides its own progress bar, separate from the one hidden above.
                dailyGiftActivity.getAllDays();
            } else if (orderResult.getStatus().equals("need_tasks")) {
                // The status string itself becomes the dialog message; the first handler uses
                // switch value 0, which navigates to main, and no second handler is given.
                AppHelper.ShowDialog(dailyGiftActivity, "Error", "Do Tasks", "", orderResult.getStatus(), new OnNavigationClickListener(this, 0), null, false);

            } else {
                // Any status other than "ok" or "need_tasks" is shown to the user verbatim.
                AppHelper.ShowToast(dailyGiftActivity, orderResult.getStatus());
            }
        } else {
            AppHelper.ShowToast(dailyGiftActivity, dailyGiftActivity.getResources().getString(R.string.server_error));
        }
    }

    /**
     * Click handler chosen by an int; only 0 does anything, and any other value returns without
     * action.
     */
    private static final class OnNavigationClickListener implements View.OnClickListener {
        private final int switchingParameter;
        private final CheckGiftOrderListener owner;

        private OnNavigationClickListener(CheckGiftOrderListener owner, int switchingParameter) {
            this.owner = owner;
            this.switchingParameter = switchingParameter;
        }

        public void onClick(View view) {
            switch (this.switchingParameter) {
                case 0:
                    CheckGiftOrderListener.navigateToMain(owner, view);
                    return;
                default:
                    return;
            }
        }
    }

    private void navigateToMainBody(View view) {
        Intent intent = new Intent(dailyGiftActivity, MainActivity.class);
        // With CLEAR_TOP, if a MainActivity already exists in the task, the activities above it
        // are removed rather than a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dailyGiftActivity.startActivity(intent);
        // Finishing removes the gift screen even when there was no MainActivity below it to clear
        // back to.
        dailyGiftActivity.finish();
    }

    /**
     * Static entry point, so the static nested handler can reach the private instance method
     * through its owner reference.
     */
    static void navigateToMain(CheckGiftOrderListener owner, View view) {
        owner.navigateToMainBody(view);
    }
}
