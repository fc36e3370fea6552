/*
 * Shows this user's referral code and coin balance, lets them copy or share that code, and lets
 * them redeem a code from someone else. onCreate wires every control and then calls getInviteData,
 * whose asynchronous reply fills inviteData; the statistics, copy and share buttons all read that
 * field. Both network methods build the request the same way: base parameters serialized to JSON,
 * AES/CBC encrypted and Base64 encoded, combined with the stored account's o_h value, encoded by
 * AccountContext, and posted with the account token. The submit button is enabled only while the
 * trimmed input has at least five characters.
 */
package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torletor.topfollow.R;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnGetInviteListener;
import com.torletor.topfollow.listener.OnSetOrderListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.InviteInfo;
import com.torletor.topfollow.objects.OrderResult;
import com.torletor.topfollow.tools.ApiUtils;
import com.torletor.topfollow.tools.DispatchCallback;
import com.torletor.topfollow.tools.StringDecoder;
import com.torletor.topfollow.tools.OrderCallback;

import app.api.ApiService;
import app.instagram.AccountContext;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import payload.PayloadBuilder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class InviteAndGiftCodeActivity extends AppCompatActivity {

    /**
     * Set only by an "ok" reply in getInviteData and null until then; the statistics dialog checks
     * for null before reading it.
     */
    private InviteInfo inviteData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_gift_activity);
        findViewById(R.id.back_iv).setOnClickListener(view -> finish());

        ((TextView) findViewById(R.id.des_1)).setText(Html.fromHtml("Your friend will get <b>+200\uD83D\uDCB0</b> coins"));
        ((TextView) findViewById(R.id.des_2)).setText(Html.fromHtml("you will gain <b>%10\uD83D\uDCB0</b> of coins spended by your friend for each his order"));
        ((TextView) findViewById(R.id.coin_tv)).setText(String.valueOf(MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk()).getCoin()));

        TextInputEditText code_et = findViewById(R.id.code_et);
        ((CardView) findViewById(R.id.submit_lyt)).setAlpha(0.5f);
        // The field starts empty, so submit starts disabled and dimmed to half opacity; the
        // watcher below keeps button state and opacity in step.
        findViewById(R.id.submit_bt).setEnabled(false);

        code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Rechecks the whole trimmed text on every change, so "ab cd" (five characters
                // with the space) enables submit, while "  abcd  " trims to four and stays
                // disabled.
                if (code_et.getText().toString().trim().length() < 5) {
                    ((CardView) findViewById(R.id.submit_lyt)).setAlpha(0.5f);
                    findViewById(R.id.submit_bt).setEnabled(false);
                } else {
                    findViewById(R.id.submit_bt).setEnabled(true);
                    ((CardView) findViewById(R.id.submit_lyt)).setAlpha(1f);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // On the keyboard's Done action, clicks submit only under the same five-character rule;
        // returning true consumes Done even when the code is too short.
        code_et.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (code_et.getText().toString().trim().length() >= 5)
                    findViewById(R.id.submit_bt).performClick();
                return true;
            }
            // Any other editor action keeps its default handling.
            return false;
        });


        // Builds a fresh dialog on each tap, so the counters show the latest stored inviteData;
        // before it arrives they keep the layout's own text.
        findViewById(R.id.analytics_bt).setOnClickListener(view -> {
            Dialog dialog = new Dialog(InviteAndGiftCodeActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.referral_statistic_info_dialog);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (inviteData != null) {
                ((TextView) dialog.findViewById(R.id.invite_count_tv)).setText(String.valueOf(inviteData.getInvited_count()));
                ((TextView) dialog.findViewById(R.id.earned_crystals_tv)).setText(String.valueOf(inviteData.getEarned_crystals()));
            }

            dialog.findViewById(R.id.ok_bt).setOnClickListener(v -> dialog.cancel());
            dialog.show();
        });

        findViewById(R.id.invite_copy_bt).setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The copied code comes from inviteData, which getInviteData's reply fills.
            ClipData clip = ClipData.newPlainText("code", inviteData.getInvite_code());
            clipboard.setPrimaryClip(clip);
            AppHelper.ShowToast(InviteAndGiftCodeActivity.this, "Ref code copied to clipboard");
        });

        findViewById(R.id.share_bt).setOnClickListener(view -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // Combines the share link from saved settings with this user's own invite code.
            String shareBody = "\uD83D\uDC4DFree Instagram followers and likes\n\u2705Download free app:\n" + new AppHelper().getSettings().getShare_link() + "\n\n\uD83C\uDF81Type this code to gain 200 extra coins: " + inviteData.getInvite_code();
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share using"));

        });

        findViewById(R.id.submit_bt).setOnClickListener(new ActivityClickListener(this, 2, code_et));

        // Loading starts only after every listener is attached; the reply arrives later and
        // updates the views.
        getInviteData();
    }

    /**
     * Sends the trimmed code for redemption; whitespace-only input sends nothing. The progress
     * indicator shown here is hidden in both onFail and onSuccess.
     */
    void submitPromoCode(TextInputEditText code_et, View view) {
        if (code_et.getText().toString().trim().length() > 0) {
            AppHelper.ShowProgress(InviteAndGiftCodeActivity.this);
            new ApiService(28);
            JsonObject params = ApiService.buildRequestParams();
            params.addProperty("code", code_et.getText().toString().trim());
            // The stored account for the current pk supplies the o_h value and token used below.
            Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());

            String jsonData = params.toString();
            OnSetOrderListener listener = new OnSetOrderListener() {
                @Override
                public void onFail(String error) {
                    AppHelper.HideProgress();
                    AppHelper.ShowToast(InviteAndGiftCodeActivity.this, getString(R.string.server_error));
                }

                @Override
                public void onSuccess(OrderResult result) {
                    AppHelper.HideProgress();
                    // A null result only hides the progress indicator.
                    if (result != null) {
                        // Three outcomes: "ok" applies the reward, a status containing "more
                        // tasks" offers a dialog that leads to MainActivity, and any other status
                        // is shown as a toast.
                        if (result.getStatus().equals("ok")) {
                            findViewById(R.id.invited_lyt).setVisibility(View.VISIBLE);
                            // Re-reads the stored account and copies only coin and gem from the
                            // server's account, so its other stored fields keep their local
                            // values.
                            Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
                            account.setCoin(result.getAccount().getCoin());
                            account.setGem(result.getAccount().getGem());
                            MyDatabase.getInstance().accountsDao().updateAccount(account);
                            // A successful redemption also records the current time as the last
                            // daily gift time.
                            new AppHelper().setLastDailyGift(System.currentTimeMillis());
                            ((TextView) findViewById(R.id.coin_tv)).setText(String.valueOf(MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk()).getCoin()));
                            AppHelper.ShowToast(InviteAndGiftCodeActivity.this, "promo code submit successfully.");
                        } else if (result.getStatus().contains("more tasks")) {
                            AppHelper.ShowDialog(InviteAndGiftCodeActivity.this, "Error", "Do Tasks", "", result.getStatus(), v -> {
                                Intent intent = new Intent(InviteAndGiftCodeActivity.this, MainActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward
                                // and drops activities above it; finish closes this screen as
                                // well.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }, null, false);
                        } else
                            AppHelper.ShowToast(InviteAndGiftCodeActivity.this, result.getStatus());
                    }
                }
            };

            MediaType mediaType = MediaType.parse("text/plain");
            AccountContext encoder = new AccountContext(1);
            String o_h = account.getO_h();
            String encrypted = null;
            // Encrypt the request JSON with AES/CBC before sending it
            try {
                // The key is a Base64 string decoded without line wrapping; the IV comes from
                // deriveBytes applied to 2 and the app token.
                SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(StringDecoder.getAesKey(), Base64.NO_WRAP), "AES");
                IvParameterSpec ivSpec = new IvParameterSpec(StringDecoder.deriveBytes(2, ApiUtils.getAppToken()));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
                // Base64.DEFAULT inserts line breaks into long output, unlike the NO_WRAP decoding
                // used for the key.
                encrypted = new String(Base64.encode(cipher.doFinal(jsonData.getBytes()), Base64.DEFAULT));
            } catch (Exception ignore) {
            }
            // The encrypted text is joined with the account's o_h value by PayloadBuilder and
            // encoded by AccountContext before it becomes the text/plain body.
            RequestBody body = RequestBody.create(mediaType, encoder.encode(PayloadBuilder.combine(o_h, encrypted)));
            // enqueue returns at once; the listener runs when OrderCallback hands on the reply.
            ApiService.serviceHolder.getService().setInviteCode(account.getToken(), body)
                    .enqueue(new OrderCallback(account, listener, 0));
        }
    }

    /**
     * Hides the invite panel and shows the spinner until the reply; on failure the spinner goes
     * away but the panel stays hidden.
     */
    private void getInviteData() {
        findViewById(R.id.progressBar_invite).setVisibility(View.VISIBLE);
        findViewById(R.id.invite_lyt).setVisibility(View.GONE);
        new ApiService(28);
        // Unlike submitPromoCode, no fields are added, so the body carries only the base
        // parameters.
        JsonElement params = ApiService.buildRequestParams();
        Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());

        String jsonData = params.toString();

        OnGetInviteListener listener = new OnGetInviteListener() {
            @Override
            public void onFail(String error) {
                findViewById(R.id.progressBar_invite).setVisibility(View.GONE);
                AppHelper.ShowToast(InviteAndGiftCodeActivity.this, getString(R.string.server_error));
            }

            @Override
            public void onSuccess(InviteInfo inviteInfo) {
                findViewById(R.id.progressBar_invite).setVisibility(View.GONE);
                if (inviteInfo != null) {
                    // Only an "ok" reply stores the data and reveals the panel; any other status
                    // is shown as a toast and the panel stays hidden.
                    if (inviteInfo.getStatus().equals("ok")) {
                        inviteData = inviteInfo;
                        // isInvited true shows invited_lyt, the same panel a successful
                        // submitPromoCode reveals.
                        if (inviteData.isInvited())
                            findViewById(R.id.invited_lyt).setVisibility(View.VISIBLE);
                        else findViewById(R.id.invited_lyt).setVisibility(View.GONE);

                        findViewById(R.id.invite_lyt).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.invite_code_tv)).setText(String.valueOf(inviteData.getInvite_code()));
                    } else
                        AppHelper.ShowToast(InviteAndGiftCodeActivity.this, inviteInfo.getStatus());
                }
            }
        };

        MediaType mediaType = MediaType.parse("text/plain");
        AccountContext encoder = new AccountContext(1);
        String o_h = account.getO_h();
        String encrypted = null;
        // Encrypt the request JSON with AES/CBC before sending it
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(StringDecoder.getAesKey(), Base64.NO_WRAP), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(StringDecoder.deriveBytes(2, ApiUtils.getAppToken()));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            encrypted = new String(Base64.encode(cipher.doFinal(jsonData.getBytes()), Base64.DEFAULT));
        } catch (Exception ignore) {
        }
        RequestBody body = RequestBody.create(mediaType, encoder.encode(PayloadBuilder.combine(o_h, encrypted)));
        // Same encoded body as in submitPromoCode, but the reply reaches the listener through
        // DispatchCallback.
        ApiService.serviceHolder.getService().getInviteData(account.getToken(), body)
                .enqueue(new DispatchCallback(account, listener, 0));
    }


}
