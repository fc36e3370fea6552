package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.gson.JsonObject;
import com.torletor.topfollow.R;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.helper.DialogWindow;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.tools.ApiUtils;
import com.torletor.topfollow.tools.StringDecoder;
import com.torletor.topfollow.tools.OrderCallback;

import app.api.ApiService;
import app.instagram.AccountContext;
import payload.PayloadBuilder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shows the user's gem balance and lets them redeem a coupon code. onCreate wires the back, add
 * and info buttons through one switch-based listener. The add dialog enables its submit button
 * once the trimmed code has at least five characters, and submitCoupon then requires exactly five
 * before anything is sent. The request parameters are AES-CBC encrypted, combined with the
 * account's o_h value, encoded by AccountContext and posted with the account token.
 * CouponOrderListener receives the result and updates the stored account and the gem label.
 */
public class CouponsActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);

        // Switch values: 0 goes back, 1 opens the add dialog, 2 opens the info dialog; see
        // CouponActionClickListener.
        findViewById(R.id.back_iv).setOnClickListener(new CouponActionClickListener(this, 0));

        ((TextView) findViewById(R.id.gem_tv)).setText(String.valueOf(MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk()).getGem()));


        findViewById(R.id.coupons_add_bt).setOnClickListener(new CouponActionClickListener(this, 1));

        findViewById(R.id.coupons_info).setOnClickListener(new CouponActionClickListener(this, 2));

    }

    /**
     * Called from the dialog's submit button. For example, "  ab12c " trims to five characters and
     * is sent as "ab12c", while "abcdef" has six and only shows the toast, even though the dialog
     * had enabled the button.
     */
    void submitCoupon(EditText code_et, View view) {
        if (code_et.getText().toString().trim().length() == 5) {
            // CouponOrderListener hides this progress on both success and failure.
            AppHelper.ShowProgress(this);
            // The trimmed code is added under "code" to the common parameters built by ApiService.
            JsonObject params = ApiService.buildRequestParams();
            params.addProperty("code", code_et.getText().toString().trim());
            // The new instance is not kept; only its construction runs before serviceHolder is
            // read below.
            new ApiService(28);
            // The account is looked up by AppHelper's pk; its o_h value and token both go into the
            // request.
            Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
            CouponOrderListener listener = new CouponOrderListener(this);
            MediaType mediaType = MediaType.parse("text/plain");
            AccountContext encoder = new AccountContext(1);
            String o_h = account.getO_h();
            String plain = params.toString();
            String encrypted = null;
            // The request parameters are sent AES-CBC encrypted
            try {
                // The key bytes come from Base64-decoding StringDecoder.getAesKey(), and the IV is
                // derived from the app token through StringDecoder.deriveBytes rather than
                // generated per call.
                SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(StringDecoder.getAesKey(), Base64.NO_WRAP), "AES");
                IvParameterSpec ivSpec = new IvParameterSpec(StringDecoder.deriveBytes(2, ApiUtils.getAppToken()));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
                // Base64.DEFAULT inserts a line break every 76 output characters, so the
                // ciphertext text handed to PayloadBuilder.combine may contain newlines.
                encrypted = new String(Base64.encode(cipher.doFinal(plain.getBytes()), Base64.DEFAULT));
            } catch (Exception ignored) {

            }
            // The combined string is encoded by AccountContext(1) and sent as a text/plain body.
            RequestBody body = RequestBody.create(mediaType, encoder.encode(PayloadBuilder.combine(o_h, encrypted)));
            // enqueue returns at once; OrderCallback later delivers the outcome to the listener on
            // success or failure.
            ApiService.serviceHolder.getService().giftCode(account.getToken(), body)
                    .enqueue(new OrderCallback(account, listener, 6));
        } else {
            AppHelper.ShowToast(this, "Not a coupon!");
        }

    }

    /**
     * Builds the coupon-entry dialog; nothing is sent until the submit button's listener calls
     * submitCoupon.
     */
    void showAddCouponDialog(View view) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_coupons_dialog);
        // The window is full width, sized to its content and has a transparent background; the
        // dialog animation style is set on the layout params that setUp returns.
        DialogWindow.setUp(Color.TRANSPARENT, dialog.getWindow(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).windowAnimations = R.style.DialogAnimation;




        EditText code_et=(EditText)dialog.findViewById(R.id.code_et);
        ((CardView) dialog.findViewById(R.id.active_card)).setAlpha(0.5f);
        dialog.findViewById(R.id.active_bt).setEnabled(false);
        code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // The threshold is five trimmed characters. "abc d" still counts as five because
                // trim removes only leading and trailing space, so it enables the button. Four or
                // fewer disables it again.
                if (code_et.getText().toString().trim().length() < 5) {
                    ((CardView) dialog.findViewById(R.id.active_card)).setAlpha(0.5f);
                    dialog.findViewById(R.id.active_bt).setEnabled(false);
                } else {
                    dialog.findViewById(R.id.active_bt).setEnabled(true);
                    ((CardView) dialog.findViewById(R.id.active_card)).setAlpha(1f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Clearing the field fires the watcher, which disables submit again.
        dialog.findViewById(R.id.clear_bt).setOnClickListener(v -> clearCouponCode(code_et, v));
        // Paste (0) and submit (1) share one listener type that holds the same EditText.
        dialog.findViewById(R.id.paste_bt).setOnClickListener(new CouponClickListener(this, code_et, 0));
        dialog.findViewById(R.id.active_bt).setOnClickListener(new CouponClickListener(this, code_et, 1));

        // Submitting does not close this dialog; only this cancel button does.
        dialog.findViewById(R.id.cancel_bt).setOnClickListener(v -> cancelAddCouponDialog(dialog, v));
        dialog.show();
    }

    /**
     * Shows the coupon info dialog; its ok button is the only control wired.
     */
    void showCouponInfo(View view) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.coupons_info_dialog);
        DialogWindow.setUp(Color.TRANSPARENT, dialog.getWindow(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).windowAnimations = R.style.DialogAnimation;

        dialog.findViewById(R.id.ok_bt).setOnClickListener(v -> closeCouponInfoDialog(dialog, v));
        dialog.show();
    }

    void goBack(View view) {
        finish();
    }

    static void clearCouponCode(EditText code_et, View view) {
        code_et.setText("");
    }

    /**
     * Takes the first item of the primary clip as text. Having no clip throws, and the exception
     * is swallowed, leaving the field unchanged. Setting the text fires the watcher, so the submit
     * state follows the pasted value.
     */
    void pasteCouponCode(EditText code_et, View view) {
        ClipboardManager clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        try {
            code_et.setText(clipBoard.getPrimaryClip().getItemAt(0).getText());
        } catch (Exception ignored) {

        }
    }

    static void cancelAddCouponDialog(Dialog dialog, View view) {
        dialog.cancel();
    }

    static void closeCouponInfoDialog(Dialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * One class serves two buttons: the int chooses paste (0) or submit (1), and any other value
     * does nothing.
     */
    private static final class CouponClickListener implements View.OnClickListener {
        private final int switchingParameter;
        private final CouponsActivity owner;
        private final EditText code_et;

        private CouponClickListener(CouponsActivity owner, EditText code_et, int switchingParameter) {
            this.owner = owner;
            this.code_et = code_et;
            this.switchingParameter = switchingParameter;
        }

        public void onClick(View view) {
            switch (this.switchingParameter) {
                case 0:
                    this.owner.pasteCouponCode(this.code_et, view);
                    return;
                case 1:
                    this.owner.submitCoupon(this.code_et, view);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Screen-level buttons: 0 goes back, 1 opens the add dialog, 2 opens the info dialog; other
     * values do nothing.
     */
    private static final class CouponActionClickListener implements View.OnClickListener {
        private final int switchingParameter;
        private final CouponsActivity owner;

        private CouponActionClickListener(CouponsActivity owner, int switchingParameter) {
            this.owner = owner;
            this.switchingParameter = switchingParameter;
        }

        public void onClick(View view) {
            switch (this.switchingParameter) {
                case 0:
                    this.owner.goBack(view);
                    return;
                case 1:
                    this.owner.showAddCouponDialog(view);
                    return;
                case 2:
                    this.owner.showCouponInfo(view);
                    return;
                default:
                    return;
            }
        }
    }
}
