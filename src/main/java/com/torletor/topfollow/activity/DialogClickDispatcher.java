/*
 * Closes a dialog when one of its buttons is clicked. The selector chooses between a plain cancel
 * and static handlers in CouponsActivity or LikeActivity, which also receive the clicked view.
 */
package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.view.View;

public final class DialogClickDispatcher implements View.OnClickListener {
    // Chooses which handler runs on click
    public final int selector;
    public final Dialog dialog;

    public DialogClickDispatcher(Dialog dialog, int selector) {
        this.selector = selector;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.selector;
        Dialog targetDialog = this.dialog;
        // Selectors 0, 3, 4 and 6 cancel the dialog directly. Selectors 1, 2 and 5 go to the
        // static activity helpers. Any other value matches no case, so the click does nothing.
        switch (mode) {
            case 0:
                targetDialog.cancel();
                return;
            case 1:
                CouponsActivity.cancelAddCouponDialog(targetDialog, view);
                return;
            case 2:
                CouponsActivity.closeCouponInfoDialog(targetDialog, view);
                return;
            case 3:
                targetDialog.cancel();
                return;
            case 4:
                targetDialog.cancel();
                return;
            case 5:
                LikeActivity.onDialogCancelClick(targetDialog, view);
                return;
            case 6:
                targetDialog.cancel();
                return;
        }
    }
}
