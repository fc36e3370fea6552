package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Carries the id and the dialog it belongs to. Kind 0 calls g and any other kind calls e, both
 * with the same values.
 */
public final class LikeDialogClickListener implements View.OnClickListener {

    public final LikeActivity activity;
    public final int id;
    public final Dialog dialog;

    public final int kind;

    public LikeDialogClickListener(LikeActivity activity, int id, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LikeActivity.g(this.activity, this.id, this.dialog, view);
                break;
            default:
                LikeActivity.e(this.activity, this.id, this.dialog, view);
                break;
        }
    }
}
