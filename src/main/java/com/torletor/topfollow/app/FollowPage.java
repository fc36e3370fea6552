/*
 * Lets the user order followers for a target profile, on either Instagram or Threads, and pay for
 * them with coins or gems. Each option's price is the follower count times a per-follower fee from
 * the settings. Tapping a tab sets order_type and rebuilds the list of order sizes. Tapping a size
 * opens a confirmation dialog, whose pay buttons call setOrder to send the order to the app's
 * server. If the server answers "captcha", the flow goes through the SafetyNet reCAPTCHA client or
 * a WebView page, and once the captcha is verified the same order is resubmitted. The static
 * account field holds the target profile; while it is null, the dialog is skipped and MainActivity
 * is asked for a target username instead.
 */
package com.torletor.topfollow.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.activity.MainActivity;
import com.torletor.topfollow.adapter.OrderItemAdapter;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.helper.CaptchaJavascriptInterface;
import com.torletor.topfollow.listener.OnGetMessageListener;
import com.torletor.topfollow.listener.OnSetOrderListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.OrderResult;
import com.torletor.topfollow.objects.ResponseMessage;
import com.torletor.topfollow.tools.ApiUtils;

import app.api.ApiService;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FollowPage extends Fragment {
    /**
     * Static, so it is shared by every FollowPage instance; it supplies the pk, username, picture
     * and follower count that setOrder sends.
     */
    public static Account account;
    /**
     * Either "follow" or "follow_threads"; the default is overwritten at once by the performClick
     * in onCreateView, and initRecycle, showOrderDialog and setOrder all read it.
     */
    private String order_type = "follow";
    /**
     * Holds the most recent web captcha dialog so the JavaScript callback, through
     * verifyWebCaptcha, can dismiss it; each webCaptcha call replaces it.
     */
    private Dialog captchaDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflate, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflate.inflate(R.layout.follow_page, viewGroup, false);
        // The root view is passed along so each selector can reach both tab cards and the shared
        // RecyclerView.
        view.findViewById(R.id.instagram_follow_bt).setOnClickListener(view1 -> selectInstagramFollow(view, view1));
        view.findViewById(R.id.threads_follow_bt).setOnClickListener(view1 -> selectThreadsFollow(view, view1));
        // Selecting the Instagram tab here builds the list on first display, with order_type set
        // to "follow".
        view.findViewById(R.id.instagram_follow_bt).performClick();
        return view;
    }

    /**
     * Offers nine fixed follower counts; the adapter gets the fee for the current order_type, and
     * its click callback passes a list position, not a count, to showOrderDialog.
     */
    private void initRecycle(@NonNull RecyclerView recyclerView) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(20);
        arrayList.add(50);
        arrayList.add(75);
        arrayList.add(100);
        arrayList.add(200);
        arrayList.add(300);
        arrayList.add(400);
        arrayList.add(500);
        arrayList.add(1000);


        // Any type other than "follow_threads" is priced with the Instagram follow fee.
        int fee = order_type.equals("follow_threads") ? new AppHelper().getSettings().getFollow_threads_fee() : new AppHelper().getSettings().getFollow_fee();
        OrderItemAdapter orderItemAdapter = new OrderItemAdapter(arrayList, order_type, fee, position -> showOrderDialog(arrayList, position));
        recyclerView.setAdapter(orderItemAdapter);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation));
        runLayoutAnimation(recyclerView);
    }

    private void runLayoutAnimation(@NonNull RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation);

        recyclerView.setLayoutAnimation(controller);
        // Rebinding every row lets the scheduled layout animation replay on the current items;
        // this assumes an adapter has already been set, as initRecycle does just before.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * order_count is a position in list, not a number of followers; the count is looked up from it
     * below.
     */
    private void showOrderDialog(List<Integer> list, int order_count) {
        if (account != null) {
            Dialog dialog = new Dialog(MainActivity.activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.set_order_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.windowAnimations = R.style.DialogAnimation;

            ImageView coin_iv = dialog.findViewById(R.id.coin_iv);
            ImageView gem_iv = dialog.findViewById(R.id.gem_iv);
            TextView coin_tv = dialog.findViewById(R.id.coin_tv);
            TextView gem_tv = dialog.findViewById(R.id.gem_tv);
            TextView dialog_title_tv = dialog.findViewById(R.id.dialog_title_tv);
            TextView dialog_description_tv = dialog.findViewById(R.id.dialog_description_tv);


            // Example: position 2 gives n = 75, and with a follow fee of 4 the price is 75 * 4 =
            // 300.
            int n = list.get(order_count);
            int price;
            // Any type other than "follow" takes the Threads branch, the reverse test of
            // initRecycle; the two agree for the two values order_type can hold.
            if (order_type.equals("follow")) {
                price = n * new AppHelper().getSettings().getFollow_fee();
                dialog_title_tv.setText("Buy Instagram Followers");
                dialog_description_tv.setText("Buy " + n + " instagram followers for " + price + "?");
            } else {
                price = n * new AppHelper().getSettings().getFollow_threads_fee();
                dialog_title_tv.setText("Buy Threads Followers");
                dialog_description_tv.setText("Buy " + n + " threads followers for " + price + "?");
            }

            // One price is shown for both currencies; the user chooses which balance pays it.
            coin_tv.setText(String.valueOf(price));
            gem_tv.setText(String.valueOf(price));

            // This local account shadows the static target: it is the stored account for
            // AppHelper's pk, and only its balances decide which pay buttons work.
            Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
            // Example: with 250 coins and a price of 300, the coin option is greyed and its
            // listener removed, so tapping it does nothing.
            if (account.getCoin() >= price) {
                coin_tv.setTextColor(getResources().getColor(R.color.black));
                coin_iv.setColorFilter(getResources().getColor(R.color.transparent));
                dialog.findViewById(R.id.by_coin_bt).setOnClickListener(view1 -> setOrderByCoin(n, dialog, view1));
            } else {
                coin_tv.setTextColor(getResources().getColor(R.color.gray4));
                coin_iv.setColorFilter(getResources().getColor(R.color.gray4));
                dialog.findViewById(R.id.by_coin_bt).setOnClickListener(null);
            }
            if (account.getGem() >= price) {
                gem_tv.setTextColor(getResources().getColor(R.color.black));
                gem_iv.setColorFilter(getResources().getColor(R.color.transparent));
                dialog.findViewById(R.id.by_gem_bt).setOnClickListener(view1 -> setOrderByGem(n, dialog, view1));
            } else {
                gem_tv.setTextColor(getResources().getColor(R.color.gray4));
                gem_iv.setColorFilter(getResources().getColor(R.color.gray4));
                dialog.findViewById(R.id.by_gem_bt).setOnClickListener(null);
            }


            dialog.findViewById(R.id.cancel_tv).setOnClickListener(view1 -> dismissDialog(dialog, view1));

            dialog.show();

        } else {
            ((MainActivity) MainActivity.activity).target_username();
        }
    }

    /**
     * Sends the order and closes the dialog at once; the request completes later in its own
     * callbacks.
     */
    private void setOrderByCoin(int count, Dialog dialog, @NonNull View view1) {
        setOrder(count, "coin");
        dialog.cancel();
    }

    private void setOrderByGem(int count, Dialog dialog, @NonNull View view1) {
        setOrder(count, "gem");
        dialog.cancel();
    }

    /**
     * Builds the request from the static target account, so account must be non-null; the captcha
     * paths call this again with the same count and payment kind.
     */
    final void setOrder(int order_count, String by) {

        AppHelper.ShowProgress(MainActivity.activity);
        JsonObject params = ApiService.buildRequestParams();
        params.addProperty("pk", account.getPk());
        params.addProperty("image_url", account.getProfile_pic_url());
        params.addProperty("username", account.getUsername());
        // The link is always an Instagram profile URL, even when order_type is "follow_threads".
        params.addProperty("order_link", "https://instagram.com/" + account.getUsername());
        params.addProperty("by", by);
        params.addProperty("order_type", order_type);
        params.addProperty("order_count", order_count);
        // The target's current follower count is sent as the starting figure for the order.
        params.addProperty("start_count", account.getFollower_count());
        params.addProperty("is_special", "false");
        params.addProperty("show_pic", "true");
        new ApiService(28);
        // The stored account for AppHelper's pk is passed as the payer, separate from the target
        // fields in params.
        ApiService.submitOrder(MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk()), params, new OnSetOrderListener() {
            @Override
            public void onSuccess(OrderResult orderResult) {
                AppHelper.HideProgress();
                if (orderResult != null) {
                    switch (orderResult.getStatus()) {
                        // On success, only the coin and gem balances returned by the server are
                        // copied into the stored account, and then the header totals are
                        // refreshed.
                        case "ok":
                            Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
                            account.setCoin(orderResult.getAccount().getCoin());
                            account.setGem(orderResult.getAccount().getGem());
                            MyDatabase.getInstance().accountsDao().updateAccount(account);
                            ((MainActivity) MainActivity.activity).updateCoin();
                            AppHelper.ShowDialog(MainActivity.activity, "Success", "OK", "", order_count + " followers was ordered", view13 -> {
                            }, view12 -> {
                            }, false);
                            break;
                        // The progress was already hidden above; a captcha_type other than "inapp"
                        // or "web" falls through with no further action.
                        case "captcha":
                            if (orderResult.getCaptcha_type().equals("inapp"))
                                showCaptcha(orderResult.getCaptcha_key(), order_count, by);
                            else if (orderResult.getCaptcha_type().equals("web"))
                                webCaptcha(order_count, by);
                            break;
                        // Any other status string is shown to the user as a toast, exactly as the
                        // server sent it.
                        default:
                            AppHelper.ShowToast(MainActivity.activity, orderResult.getStatus());
                            break;
                    }

                } else
                    AppHelper.ShowToast(MainActivity.activity, getResources().getString(R.string.server_error));
            }

            // Network or parse failures end in the same server_error toast as a null result.
            @Override
            public void onFail(String error) {
                AppHelper.HideProgress();
                AppHelper.ShowToast(MainActivity.activity, getResources().getString(R.string.server_error));
            }
        });
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Highlights the Instagram card, clears the Threads card, and rebuilds the list so the prices
     * use the follow fee.
     */
    private void selectInstagramFollow(@NonNull View view, View view1) {
        ((CardView) view.findViewById(R.id.instagram_follow_card)).setCardBackgroundColor(getContext().getResources().getColor(R.color.white));
        ((CardView) view.findViewById(R.id.threads_follow_card)).setCardBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        order_type = "follow";
        initRecycle(view.findViewById(R.id.follow_recyclerView));
    }

    /**
     * The mirror of selectInstagramFollow, setting order_type so that Threads fees and wording are
     * used.
     */
    private void selectThreadsFollow(@NonNull View view, View view1) {
        ((CardView) view.findViewById(R.id.instagram_follow_card)).setCardBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        ((CardView) view.findViewById(R.id.threads_follow_card)).setCardBackgroundColor(getContext().getResources().getColor(R.color.white));
        order_type = "follow_threads";
        initRecycle(view.findViewById(R.id.follow_recyclerView));
    }

    /**
     * Runs SafetyNet reCAPTCHA with the key the server returned; binding the listeners to the
     * activity ties their delivery to its lifecycle.
     */
    final void showCaptcha(String captcha_key, int order_count, String by) {
        SafetyNetClient captchaClient = SafetyNet.getClient(MainActivity.activity);
        Task<SafetyNetApi.RecaptchaTokenResponse> captchaTask = captchaClient.verifyWithRecaptcha(captcha_key);
        captchaTask.addOnSuccessListener(MainActivity.activity, captchaResult -> handleCaptchaResult(order_count, by, captchaResult));

        captchaTask.addOnFailureListener(MainActivity.activity, exception -> handleCaptchaFailure(captcha_key, order_count, by, exception));
    }

    private void handleCaptchaResult(int order_count, String by, @NonNull SafetyNetApi.RecaptchaTokenResponse captchaResult) {
        // An empty token from an otherwise successful check falls back to the web captcha instead
        // of being sent.
        if (!captchaResult.getTokenResult().isEmpty()) {
            verifyCaptcha(captchaResult.getTokenResult(), "inapp", order_count, by);
        } else {
            webCaptcha(order_count, by);
        }
    }

    // a timed-out session retries the in-app captcha, other failures fall back to the web captcha
    private void handleCaptchaFailure(String captcha_key, int order_count, String by, Exception exception) {
        // The message must match this exact text; a null or empty message takes the web captcha
        // branch.
        if (!TextUtils.isEmpty(exception.getMessage()) && exception.getMessage().equals("15: Session Timeout")) {
            showCaptcha(captcha_key, order_count, by);
        } else {
            webCaptcha(order_count, by);
        }
    }

    /**
     * Sends the captcha token and its source, "inapp" or "web", to the server; both callbacks go
     * through runOnUiThread because they show dialogs and toasts, and the progress opened here is
     * hidden only in handleMessage or showRetryDialog.
     */
    final void verifyCaptcha(String answer_t, String type, int order_count, String by) {
        AppHelper.ShowProgress(MainActivity.activity);
        JsonObject params = ApiService.buildRequestParams();
        params.addProperty("token", answer_t);
        params.addProperty("type", type);

        new ApiService(28);
        ApiService.submitCaptcha(params, new OnGetMessageListener() {
            @Override
            public void onSuccess(ResponseMessage responseMessage) {
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleMessage(responseMessage, order_count, by);
                    }
                });
            }

            @Override
            public void onFail(String error) {
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRetryDialog(answer_t, type, order_count, by);
                    }
                });
            }
        });
    }

    /**
     * The retry dialog has only a try-again action, and it resends the same token and type.
     */
    private void showRetryDialog(String answer_t, String type, int order_count, String by) {
        AppHelper.HideProgress();
        AppHelper.ShowDialog(MainActivity.activity, getResources().getString(R.string.internet_problem), getString(R.string.try_again), "", getResources().getString(R.string.server_error), v -> retryVerifyCaptcha(answer_t, type, order_count, by), null, false);
    }

    private void retryVerifyCaptcha(String answer_t, String type, int order_count, String by) {
        verifyCaptcha(answer_t, type, order_count, by);
    }

    /**
     * On "ok" the original order is resubmitted with the same count and payment kind, and that
     * submission may itself return another captcha.
     */
    private void handleMessage(@NonNull ResponseMessage responseMessage, int order_count, String by) {
        AppHelper.HideProgress();
        if (responseMessage.getStatus().equals("ok"))
            setOrder(order_count, by);
        else
            AppHelper.ShowToast(MainActivity.activity, responseMessage.getStatus());
    }

    /**
     * Opens a cancelable dialog holding a WebView that loads the server's captcha page for the
     * stored account's token.
     */
    final void webCaptcha(int order_count, String by) {
        Dialog dialog = new Dialog(MainActivity.activity);
        captchaDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.captcha_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.windowAnimations = R.style.DialogAnimation;

        WebView webView = dialog.findViewById(R.id.webView_captcha);

        // Initial scale 1, together with overview mode and a wide viewport, fits the page to the
        // dialog's width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page calls the "Android" interface with a token, which reaches verifyWebCaptcha
        // along with the order's count and payment kind.
        webView.addJavascriptInterface(new CaptchaJavascriptInterface(token -> FollowPage.this.verifyWebCaptcha(order_count, token, by)), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The spinner is hidden once the page has loaded, whatever the load outcome.
                dialog.findViewById(R.id.captcha_progress).setVisibility(View.GONE);
            }
        });

        // The account token is URL-encoded with the one-argument URLEncoder.encode, which uses the
        // platform's default charset.
        String url = ApiUtils.BASE_URL + "requestCaptcha.php?token=" + URLEncoder.encode(MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk()).getToken());
        webView.loadUrl(url);
        dialog.show();

    }

    private void verifyWebCaptcha(int order_count, @NonNull String token, String by) {
        // The dialog is closed before the token is sent; this relies on captchaDialog still being
        // the dialog that produced the token.
        captchaDialog.dismiss();
        verifyCaptcha(token, "web", order_count, by);
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty creation extras, so ViewModels made by the default factory get no
        // arguments or saved-state data from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Writes the static field, so the new target applies to every FollowPage instance, including
     * ones that already exist.
     */
    public void setAccount(Account account) {
        FollowPage.account = account;
    }
}
