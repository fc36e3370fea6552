/*
 * Shared click listener for back buttons and small actions on several screens; kind picks both the
 * handler and the class that target is cast to. Kinds 0 and 5 to 11 are explicit, and every other
 * value, 1 to 4 and negatives included, treats target as a SettingsActivity.
 */
package com.torletor.topfollow.activity;

import android.view.View;
import android.widget.EditText;
import com.torletor.topfollow.activity.StartActivity.MainInfoListener;

public final class MultiActivityClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Typed Object because its class depends on kind; pairing a kind with the wrong target throws
     * ClassCastException only when clicked.
     */
    public final Object target;

    public MultiActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CheckGiftOrderListener.navigateToMain((CheckGiftOrderListener) this.target, view);
                break;
            case 5:
                ((MainInfoListener) this.target).retryMainInfo(view);
                break;
            case 6:
                ((AdsActivity) this.target).finishScreen(view);
                break;
            case 7:
                // Here target is an EditText rather than an activity, handed to a static helper.
                CouponsActivity.clearCouponCode((EditText) this.target, view);
                break;
            case 8:
                ((LikeActivity) this.target).onBackClick(view);
                break;
            case 9:
                ((LoginActivity) this.target).onBackClick(view);
                break;
            case 10:
                ((MoreActivity) this.target).onBackClick(view);
                break;
            case 11:
                ((RegisteredOrdersActivity) this.target).onBackClick(view);
                break;
            default:
                SettingsActivity.onBackClick((SettingsActivity) this.target, view);
                break;
        }
    }
}
