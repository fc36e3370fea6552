package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.view.View;

public final class DialogClickDispatcher implements View.OnClickListener {
    // Chooses which handler runs on click
    public final int selector;
    public final Dialog dialog;

    public DialogClickDispatcher(Dialog dialog, int i) {
        this.selector = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.selector;
        Dialog targetDialog = this.dialog;
        switch (mode) {
            case 0:
                CommentActivity.dismissDialog(targetDialog, view);
                return;
            case 1:
                CouponsActivity.cancelAddCouponDialog(targetDialog, view);
                return;
            case 2:
                CouponsActivity.closeCouponInfoDialog(targetDialog, view);
                return;
            case 3:
                InviteAndGiftCodeActivity.dismissDialog(targetDialog, view);
                return;
            case 4:
                LandingActivity.cancelDialog(targetDialog, view);
                return;
            case 5:
                LikeActivity.onDialogCancelClick(targetDialog, view);
                return;
            case 6:
                MainActivity.cancelDialog(targetDialog, view);
                return;
            default:
                NewLoginActivity.cancelDialog(targetDialog, view);
                return;
        }
    }
}
