package com.torletor.topfollow.activity;

import android.view.View;
import android.widget.EditText;

/**
 * One class is shared across many screens by storing the target as Object. Each kind fixes the
 * type that run expects, so kind and target must be created together.
 */
public final class MultiActivityClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public MultiActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // A target of the wrong type throws ClassCastException at click time, not at construction.
        // Kind 7 expects an EditText rather than an activity. Any value above 11 or below 0 casts
        // to SettingsActivity.
        switch (this.kind) {
            case 0:
                DailyGiftActivity$1.a((DailyGiftActivity$1) this.target, view);
                break;
            case 1:
                InviteAndGiftCodeActivity$2.a((InviteAndGiftCodeActivity$2) this.target, view);
                break;
            case 2:
                LoginActivity$2.a((LoginActivity$2) this.target, view);
                break;
            case 3:
                LoginActivity$3.a((LoginActivity$3) this.target, view);
                break;
            case 4:
                LoginActivity$4.a((LoginActivity$4) this.target, view);
                break;
            case 5:
                StartActivity$1.a((StartActivity$1) this.target, view);
                break;
            case 6:
                AdsActivity.e((AdsActivity) this.target, view);
                break;
            case 7:
                CouponsActivity.i((EditText) this.target, view);
                break;
            case 8:
                LikeActivity.f((LikeActivity) this.target, view);
                break;
            case 9:
                LoginActivity.e((LoginActivity) this.target, view);
                break;
            case 10:
                MoreActivity.e((MoreActivity) this.target, view);
                break;
            case 11:
                RegisteredOrdersActivity.f((RegisteredOrdersActivity) this.target, view);
                break;
            default:
                SettingsActivity.j((SettingsActivity) this.target, view);
                break;
        }
    }
}
