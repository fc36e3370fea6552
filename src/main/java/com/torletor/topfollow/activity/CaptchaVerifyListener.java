/*
 * Takes the server's answer to a captcha check for a pending like order and handles it on the UI
 * thread. When the status is "ok", it submits the same order again through the activity's
 * setOrder, using the count and payment kind captured in the constructor. Any other status is
 * shown as a toast. On a failed call it opens a dialog whose button runs verifyCaptcha again with
 * the same token and type.
 */
package com.torletor.topfollow.activity;

import com.torletor.topfollow.R;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnGetMessageListener;
import com.torletor.topfollow.objects.ResponseMessage;

class CaptchaVerifyListener implements OnGetMessageListener {
    public CaptchaVerifyListener(LikeActivity owner, int orderCount, String by, String token, String type) {
        this.owner = owner;
        this.orderCount = orderCount;
        this.by = by;
        this.token = token;
        this.type = type;
    }

    /**
     * Hides the progress indicator that verifyCaptcha showed before deciding; the status check is
     * an exact, case-sensitive match on "ok".
     */
    void onVerifyResult(ResponseMessage message, int orderCount, String by) {
        AppHelper.HideProgress();
        if (message.getStatus().equals("ok")) {
            owner.setOrder(orderCount, by);
        } else {
            AppHelper.ShowToast(owner, message.getStatus());
        }
    }

    // lets the user retry the captcha verification
    void showRetryDialog(String token, String type, int orderCount, String by) {
        AppHelper.HideProgress();
        // The retry button reuses the captured token instead of asking for a new captcha; the
        // dialog cannot be cancelled and has no second button listener.
        AppHelper.ShowDialog(owner, owner.getResources().getString(R.string.internet_problem),
                owner.getString(R.string.try_again), "", owner.getResources().getString(R.string.server_error),
                view -> owner.verifyCaptcha(token, type, orderCount, by), null, false);
    }

    @Override
    public void onSuccess(ResponseMessage result) {
        // Runs through runOnUiThread because the handler touches the progress indicator, toasts
        // and dialogs.
        owner.runOnUiThread(() -> onVerifyResult(result, orderCount, by));
    }

    @Override
    public void onFail(String error) {
        owner.runOnUiThread(() -> showRetryDialog(token, type, orderCount, by));
    }

    final LikeActivity owner;
    final int orderCount;
    final String by;
    final String token;
    final String type;
}
