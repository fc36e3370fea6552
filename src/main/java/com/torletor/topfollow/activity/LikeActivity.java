/*
 * Shows one Instagram media item, passed in as JSON, and lets the user order likes for it with
 * coins or gems. Tapping a package opens a confirmation dialog, and its pay buttons call setOrder,
 * which posts the order and passes the reply to LikeOrderListener. When the server asks for a
 * captcha, the in-app reCAPTCHA runs first and the web captcha in a WebView is the fallback.
 * Either token goes to verifyCaptcha, whose listener calls setOrder again once the server accepts
 * it. The account loaded in onCreate is shared with the listeners, which write new balances into
 * it after a successful order.
 */
package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torletor.topfollow.R;
import com.torletor.topfollow.adapter.OrderItemAdapter;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.helper.CaptchaJavascriptInterface;
import com.torletor.topfollow.helper.DialogWindow;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.InstagramFeed;
import com.torletor.topfollow.tools.ApiUtils;

import app.api.ApiService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LikeActivity extends AppCompatActivity {
    InstagramFeed feed;
    Account account;
    /**
     * Holds the most recent web captcha dialog so that the JavaScript token callback can dismiss
     * it; each webCaptcha call replaces it.
     */
    Dialog captchaDialog;

    void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        findViewById(R.id.back_iv).setOnClickListener(this::onBackClick);
        // The launching intent must carry extras with a "media" JSON string; without them this
        // line throws before anything is shown.
        feed = new Gson().fromJson(getIntent().getExtras().getString("media"), InstagramFeed.class);
        AppHelper helper = new AppHelper();
        // The account is looked up by the stored pk and used later without a null check, so a row
        // for that pk must exist.
        account = MyDatabase.getInstance().accountsDao().getAccount(helper.getPk());
        // If the media type is "8", the preview comes from the first carousel entry; otherwise it
        // comes from the item's own image versions. In both cases the first candidate URL is
        // taken, so these lists must not be empty.
        String url = String.valueOf(feed.getMedia_type()).equals("8") ? feed.getCarousel_media().get(0).getImage_versions2().getCandidates().get(0).getUrl() :
                feed.getImage_versions2().getCandidates().get(0).getUrl();
        Glide.with(this).load(url).into((ImageView) findViewById(R.id.image_iv));
        ((TextView) findViewById(R.id.like_count_tv)).setText(String.valueOf(feed.getLike_count()));
        ((TextView) findViewById(R.id.comment_count_tv)).setText(String.valueOf(feed.getComment_count()));
        // Package sizes offered to the user; the adapter reports a tapped position back, and
        // showOrderDialog uses it to read the count from this same list.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(20);
        list.add(50);
        list.add(75);
        list.add(100);
        list.add(200);
        list.add(300);
        list.add(400);
        list.add(500);
        list.add(1000);
        RecyclerView recyclerView = findViewById(R.id.like_recyclerView);
        recyclerView.setAdapter(new OrderItemAdapter(list, "like", new AppHelper().getSettings().getLike_fee(), position -> showOrderDialog(list, position)));
    }

    /**
     * Builds the confirmation dialog for entry position. A pay button gets a listener only when the
     * cached balance covers the price; otherwise it is greyed out and its listener cleared.
     */
    void showOrderDialog(final List list, final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.set_order_dialog);
        DialogWindow.setUp(Color.TRANSPARENT, dialog.getWindow(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).windowAnimations = R.style.DialogAnimation;
        // Both prices are four per like, so a 50-like package costs 200 coins or 200 gems.
        int orderCount = (int) list.get(position);
        int coin_price = orderCount * 4;
        int gem_price = orderCount * 4;
        ImageView coinIcon = dialog.findViewById(R.id.coin_iv);
        ImageView gemIcon = dialog.findViewById(R.id.gem_iv);
        TextView coinTv = dialog.findViewById(R.id.coin_tv);
        coinTv.setText(String.valueOf(coin_price));
        TextView gemTv = dialog.findViewById(R.id.gem_tv);
        gemTv.setText(String.valueOf(gem_price));
        // Checked against the cached balance: with 150 coins, the 200-coin price fails, so the
        // coin button is greyed out and its listener is cleared to disable it.
        if (account.getCoin() >= coin_price) {
            coinTv.setTextColor(getResources().getColor(R.color.black));
            coinIcon.setColorFilter(getResources().getColor(R.color.transparent));
            dialog.findViewById(R.id.by_coin_bt).setOnClickListener(view -> onCoinOrderClick(orderCount, dialog, view));
        } else {
            coinTv.setTextColor(getResources().getColor(R.color.gray4));
            coinIcon.setColorFilter(getResources().getColor(R.color.gray4));
            dialog.findViewById(R.id.by_coin_bt).setOnClickListener(null);
        }
        TextView textView = dialog.findViewById(R.id.dialog_title_tv);
        textView.setText("Order likes");
        TextView des = dialog.findViewById(R.id.dialog_description_tv);
        des.setText("Buy " + orderCount + " likes for " + coin_price + "?");
        if (account.getGem() >= gem_price) {
            gemTv.setTextColor(getResources().getColor(R.color.black));
            gemIcon.setColorFilter(getResources().getColor(R.color.transparent));
            dialog.findViewById(R.id.by_gem_bt).setOnClickListener(view -> onGemOrderClick(orderCount, dialog, view));
        } else {
            gemTv.setTextColor(getResources().getColor(R.color.gray4));
            gemIcon.setColorFilter(getResources().getColor(R.color.gray4));
            dialog.findViewById(R.id.by_gem_bt).setOnClickListener(null);
        }
        dialog.findViewById(R.id.cancel_tv).setOnClickListener(view -> onDialogCancelClick(dialog, view));
        dialog.show();
    }

    /**
     * An empty in-app token does not reach the server; the user is sent to the web captcha
     * instead.
     */
    void onCaptchaResult(int orderCount, String by, SafetyNetApi.RecaptchaTokenResponse response) {
        if (!response.getTokenResult().isEmpty()) {
            verifyCaptcha(response.getTokenResult(), "inapp", orderCount, by);//verify the inapp captcha on the server
        } else {
            webCaptcha(orderCount, by);//inapp captcha returned no token, now try with web
        }
    }

    /**
     * Task listeners are registered with the activity as scope, so Play Services drops them when
     * the activity stops.
     */
    final void showCaptcha(String siteKey, int orderCount, String by) {
        SafetyNetClient captchaClient = SafetyNet.getClient(LikeActivity.this);
        final Task<SafetyNetApi.RecaptchaTokenResponse> captchaTask = captchaClient.verifyWithRecaptcha(siteKey);
        captchaTask.addOnSuccessListener(LikeActivity.this, result -> onCaptchaResult(orderCount, by, result));
        captchaTask.addOnFailureListener(LikeActivity.this, error -> onCaptchaError(siteKey, orderCount, by, error));
    }

    void onCoinOrderClick(int orderCount, Dialog dialog, View view) {
        setOrder(orderCount, "coin");
        dialog.cancel();
    }

    void onGemOrderClick(int orderCount, Dialog dialog, View view) {
        setOrder(orderCount, "gem");
        dialog.cancel();
    }

    static void onDialogCancelClick(Dialog dialog, View view) {
        dialog.cancel();
    }

    void onCaptchaError(String siteKey, int orderCount, String by, Exception e) {
        // Only a message that exactly matches "15: Session Timeout" restarts the in-app captcha,
        // and it can do so any number of times; the emptiness check guards against a null message.
        if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().equals("15: Session Timeout")) {
            showCaptcha(siteKey, orderCount, by);//retry the in-app captcha
        } else {
            webCaptcha(orderCount, by);//any other error is handled by the web captcha
        }

    }

    /**
     * Dismisses the stored dialog before sending the token, so the progress indicator from
     * verifyCaptcha replaces the captcha view.
     */
    void onWebCaptchaResult(int orderCount, String by, String token) {
        captchaDialog.dismiss();
        verifyCaptcha(token, "web", orderCount, by);//verify the web captcha on the server
    }

    final void webCaptcha(int orderCount, String by) {
        final Dialog dialog = new Dialog(this);
        captchaDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.captcha_dialog);
        dialog.setCancelable(true);
        DialogWindow.setUp(Color.TRANSPARENT, dialog.getWindow(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).windowAnimations = R.style.DialogAnimation;
        WebView webView = dialog.findViewById(R.id.webView_captcha);
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page loaded below calls the "Android" bridge with its token, which leads to
        // onWebCaptchaResult with this order's count and payment kind.
        webView.addJavascriptInterface(new CaptchaJavascriptInterface(token -> onWebCaptchaResult(orderCount, by, token)), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the loading spinner once the captcha page has finished loading.
                dialog.findViewById(R.id.captcha_progress).setVisibility(View.GONE);
            }
        });
        AppHelper helper = new AppHelper();
        // Reads the account again from the database rather than using the field, and sends its
        // token URL-encoded as a query parameter.
        Account account = MyDatabase.getInstance().accountsDao().getAccount(helper.getPk());
        String token = account.getToken();
        webView.loadUrl(ApiUtils.BASE_URL + "requestCaptcha.php?token=" + URLEncoder.encode(token));
        dialog.show();
    }

    /**
     * Builds the like order from the feed item: the preview URL is chosen the same way as in
     * onCreate, and start_count records the like count at the moment of ordering.
     */
    final void setOrder(int orderCount, String by) {
        AppHelper.ShowProgress(LikeActivity.this);
        String url = String.valueOf(feed.getMedia_type()).equals("8") ? feed.getCarousel_media().get(0).getImage_versions2().getCandidates().get(0).getUrl() :
                feed.getImage_versions2().getCandidates().get(0).getUrl();
        JsonObject request = ApiService.buildRequestParams();
        request.addProperty("pk", feed.getPk());
        request.addProperty("image_url", url);
        request.addProperty("username", feed.getUser().getUsername());
        request.addProperty("user_pk", feed.getUser().getPk());
        request.addProperty("order_link", "https://instagram.com/p/" + feed.getCode());
        request.addProperty("order_type", "like");
        request.addProperty("by", by);
        request.addProperty("order_count", orderCount);
        request.addProperty("start_count", feed.getLike_count());
        request.addProperty("is_special", "false");
        request.addProperty("show_pic", "true");
        new ApiService(28);
        // The listener keeps the count and payment kind so that a captcha request can lead back to
        // this method with the same order.
        ApiService.submitOrder(account, request, new LikeOrderListener(this, orderCount, by));
    }

    /**
     * The type is "inapp" or "web", matching the captcha that produced the token; the progress
     * shown here is hidden by CaptchaVerifyListener.
     */
    final void verifyCaptcha(String token, String type, int orderCount, String by) {
        AppHelper.ShowProgress(LikeActivity.this);
        JsonObject request = ApiService.buildRequestParams();
        request.addProperty("token", token);
        request.addProperty("type", type);
        new ApiService(28);
        ApiService.submitCaptcha(request, new CaptchaVerifyListener(this, orderCount, by, token, type));
    }
}
