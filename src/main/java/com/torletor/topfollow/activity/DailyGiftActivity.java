package com.torletor.topfollow.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torletor.topfollow.R;
import com.torletor.topfollow.adapter.DaysAdapter;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnGetDaysListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.DayData;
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
 * Shows the user's coin balance and a list of daily-gift days fetched from the server, and lets
 * the user claim the gift. onCreate loads the account once into a field that
 * CheckGiftOrderListener later updates, then getAllDays fills the RecyclerView. The check button
 * sends an encrypted checkDailyGift request. The listener applies its result and then calls
 * getAllDays again to refresh the list.
 */
public class DailyGiftActivity extends AppCompatActivity {


    /**
     * Loaded from the database in onCreate and shared with CheckGiftOrderListener, which writes
     * new coin and gem values into this same object. It must be set before getAllDays or checkGift
     * runs.
     */
    Account account;

    /**
     * Assigned in onCreate before the first getAllDays call, whose success callback sets its
     * adapter.
     */
    private RecyclerView rcycle_days;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_gift);

        findViewById(R.id.back_iv).setOnClickListener(new DailyGiftClickListener(this, 0));

        account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
        ((TextView) findViewById(R.id.coin_tv)).setText(String.valueOf(account.getCoin()));

        rcycle_days = findViewById(R.id.rcycle_days);

        findViewById(R.id.check_bt).setOnClickListener(new DailyGiftClickListener(this, 1));

        // Must come after the account load and the rcycle_days lookup, because the fetch and its
        // callback use both.
        getAllDays();

    }

    /**
     * Package-visible so CheckGiftOrderListener can refresh the list after a successful claim. The
     * spinner is shown here and hidden again in both callbacks.
     */
    final void getAllDays() {
        try {
            findViewById(R.id.progressBar_days).setVisibility(View.VISIBLE);
            final JsonObject params = ApiService.buildRequestParams();
            new ApiService(28);

            // The request is sent with the shared account and the common parameters; the anonymous
            // listener runs when the fetch completes.
            ApiService.fetchDays(account, params, new OnGetDaysListener() {

                @Override
                public void onSuccess(DayData dayData) {

                    findViewById(R.id.progressBar_days).setVisibility(View.GONE);
                    if (dayData != null) {
                        // Each load sets a new adapter, so a refresh rebuilds the whole list from
                        // the latest DayData.
                        rcycle_days.setAdapter(new DaysAdapter(dayData));
                        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(DailyGiftActivity.this, R.anim.layout_animation);
                        rcycle_days.setLayoutAnimation(controller);
                        // Replays the entry animation on every successful load, including
                        // refreshes after a claim.
                        runLayoutAnimation(rcycle_days);
                    } else {
                        AppHelper.ShowToast(DailyGiftActivity.this, getString(R.string.server_error));

                    }


                }

                @Override
                public void onFail(String err) {
                    findViewById(R.id.progressBar_days).setVisibility(View.GONE);
                    AppHelper.ShowToast(DailyGiftActivity.this, getString(R.string.server_error));
                }
            });
        } catch (Exception ignored) {

        }
    }

    void closeActivity(View view) {
        finish();
    }

    void onCheckGiftClick(View view) {
        checkGift();
    }

    /**
     * Follows the same encrypted-request steps as CouponsActivity.submitCoupon, but adds no extra
     * parameters and calls the checkDailyGift endpoint.
     */
    private void checkGift() {
        AppHelper.ShowProgress(this);
        final JsonObject params = ApiService.buildRequestParams();
        new ApiService(28);
        // Uses the shared field, so the listener's later updates land on the same object this
        // request used.
        Account account = this.account;
        CheckGiftOrderListener listener = new CheckGiftOrderListener(this);
        MediaType mediaType = MediaType.parse("text/plain");
        AccountContext encoder = new AccountContext(1);
        String o_h = account.getO_h();
        String plain = params.toString();
        String encrypted = null;
        // The request parameters are sent AES-CBC encrypted
        try {
            // The AES key comes from StringDecoder.getAesKey(), and the IV is derived from the app
            // token, as in the coupon request.
            SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(StringDecoder.getAesKey(), Base64.NO_WRAP), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(StringDecoder.deriveBytes(2, ApiUtils.getAppToken()));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            encrypted = new String(Base64.encode(cipher.doFinal(plain.getBytes()), Base64.DEFAULT));
        } catch (Exception ignored) {

        }
        // The o_h value and the ciphertext are combined, encoded by AccountContext(1) and sent as
        // a text/plain body.
        RequestBody body = RequestBody.create(mediaType, encoder.encode(PayloadBuilder.combine(o_h, encrypted)));
        ApiService.serviceHolder.getService().checkDailyGift(account.getToken(), body)
                .enqueue(new OrderCallback(account, listener, 1));
    }

    /**
     * Sets the animation, notifies the adapter and schedules the animation, so the items animate
     * in on the next layout pass.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation);
        recyclerView.setLayoutAnimation(controller);
        // getAdapter() must be non-null here; this method is called only right after setAdapter.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();

    }

    /**
     * 0 closes the screen and 1 claims the gift; any other value does nothing.
     */
    private static final class DailyGiftClickListener implements View.OnClickListener {
        private final int switchingParameter;
        private final DailyGiftActivity owner;

        private DailyGiftClickListener(DailyGiftActivity owner, int switchingParameter) {
            this.owner = owner;
            this.switchingParameter = switchingParameter;
        }

        public void onClick(View view) {
            switch (this.switchingParameter) {
                case 0:
                    this.owner.closeActivity(view);
                    return;
                case 1:
                    this.owner.onCheckGiftClick(view);
                    return;
                default:
                    return;
            }
        }
    }
}
