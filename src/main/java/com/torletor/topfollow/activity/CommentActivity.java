/*
 * Shows one post passed in as JSON and lets the user pick comments, either from a local list or
 * from server-supplied categories, then orders that many comments on the post, paid in coins or
 * gems. onCreate parses the post, loads the stored account and requests the categories. The
 * spinner then swaps the RecyclerView adapter between the local comments and a category's
 * comments. Every adapter reports taps to onClick, which edits the shared static ChooseComments
 * list, and the order dialog takes its count and price from that list's size. setOrder sends the
 * post and the chosen titles. A "captcha" reply goes through in-app reCAPTCHA or a WebView page,
 * and a passed verification calls setOrder again with the same count and payment type.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;

import com.bumptech.glide.Glide;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torletor.topfollow.R;
import com.torletor.topfollow.adapter.CommentAdapter;
import com.torletor.topfollow.adapter.CommentTitleAdapter;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.helper.CaptchaJavascriptInterface;
import com.torletor.topfollow.helper.DialogWindow;
import com.torletor.topfollow.listener.OnCommentClicked;
import com.torletor.topfollow.listener.OnGetCommentListener;
import com.torletor.topfollow.listener.OnGetMessageListener;
import com.torletor.topfollow.listener.OnSetOrderListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.CategoryModel;
import com.torletor.topfollow.objects.Comment;
import com.torletor.topfollow.objects.CommentData;
import com.torletor.topfollow.objects.InstagramFeed;
import com.torletor.topfollow.objects.OrderResult;
import com.torletor.topfollow.objects.ResponseMessage;
import com.torletor.topfollow.tools.ApiUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnCommentClicked so that each CommentAdapter built here can take this::onClick as its
 * selection callback.
 */
public class CommentActivity extends AppCompatActivity implements OnCommentClicked {

    /**
     * Kept for the whole screen and used for the first-run comment flag and for the settings that
     * give the per-comment fee; the pk lookups in onCreate and webCaptcha use a fresh AppHelper
     * instead.
     */
    private final AppHelper appHelper = new AppHelper();
    /**
     * Set once in onCreate from the "media" extra; setOrder reads it again for the image URL, pk,
     * username, code and starting comment count.
     */
    private InstagramFeed media;
    private Spinner set_order_comment_spinner;
    RecyclerView comment_recyclerView;
    /**
     * Loaded by the stored pk; its coin and gem balances decide which payment buttons work, and a
     * successful order overwrites them with the server's values and saves the account.
     */
    Account account;
    /**
     * Holds the latest web captcha dialog so verifyWebCaptcha can dismiss it once the page returns
     * a token; each webCaptcha call replaces it.
     */
    Dialog captchaDialog;

    /**
     * Static, and replaced with a new list in onCreate so earlier selections are dropped; its size
     * is both the order count and the count shown on the selected label.
     */
    public static List<CommentData> ChooseComments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        findViewById(R.id.back_iv).setOnClickListener(v -> finishActivity(v));

        // Expects the extras to hold a "media" string that Gson can parse into an InstagramFeed;
        // without extras getExtras() returns null and onCreate fails here.
        media = new Gson().fromJson(getIntent().getExtras().getString("media"), InstagramFeed.class);
        account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());

        // When the media type reads "8", the image comes from the first carousel item, otherwise
        // from the post itself; either way the first candidate is taken, so at least one must
        // exist. setOrder repeats this same choice.
        String image_url = String.valueOf(media.getMedia_type()).equals("8") ?
                media.getCarousel_media().get(0).getImage_versions2().getCandidates().get(0).getUrl() :
                media.getImage_versions2().getCandidates().get(0).getUrl();
        Glide.with(this).load(image_url).into((ImageView) findViewById(R.id.image_iv));

        ((TextView) findViewById(R.id.like_count_tv)).setText(String.valueOf(media.getLike_count()));
        ((TextView) findViewById(R.id.comment_count_tv)).setText(String.valueOf(media.getComment_count()));

        // Reset before init so the label written there reads a count of 0.
        ChooseComments = new ArrayList<>();

        findViewById(R.id.add_bt).setOnClickListener(v -> saveTypedComment(v));
        findViewById(R.id.selected_tv).setOnClickListener(v -> buildSelectedCommentsDialog(v));

        findViewById(R.id.set_order_bt).setOnClickListener(v -> buildOrderDialog(v));
        // Must run before getServerComments, whose callback uses the spinner and RecyclerView
        // fields that init fills.
        init();

        // The flag is set before the database work, so the default comments are seeded and the
        // "150" entry removed only while the flag is unset.
        if (!appHelper.isAddFirstComment()) {
            appHelper.setAddFirstComment(true);
            MyDatabase.getInstance().addCommentFirst();
            MyDatabase.getInstance().commentsDao().removeComment("150");
        }

        getServerComments();
    }

    /**
     * Shows progress, asks the server for comment categories and, on a reply with categories,
     * fills the spinner; a reply without categories or a failure gives a server-error toast, and
     * progress is hidden on every callback path.
     */
    private void getServerComments() {
        try {
            AppHelper.ShowProgress(this);
            JsonObject params = ApiService.buildRequestParams();
            new ApiService(28);
            ApiService.fetchComments(account, params, new OnGetCommentListener() {
                @Override
                public void onSuccess(CategoryModel categoryModel) {
                    AppHelper.HideProgress();

                    // Category titles go into the spinner in server order, so the position lookup
                    // below depends on that list not being reordered.
                    if (categoryModel.getCategories() != null) {
                        ArrayList<String> list = new ArrayList<>();
                        // Spinner position 0 is always the local comment list. Server category k
                        // sits at position k+1, which is why onItemSelected reads get(position - 1).
                        list.add(getString(R.string.my_comments));
                        for (int i = 0; i < categoryModel.getCategories().size(); i++) {
                            list.add(categoryModel.getCategories().get(i).getTitle());
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(CommentActivity.this, R.layout.category_sp_item, list);
                        dataAdapter.setDropDownViewResource(R.layout.category_sp_item);
                        set_order_comment_spinner.setAdapter(dataAdapter);
                        set_order_comment_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                // Position 0 shows the add-comment box and the database comments
                                // with the adapter flag true; any category hides the box and
                                // passes false, so only the local list is built with true.
                                if (position == 0) {
                                    findViewById(R.id.add_comment_holder).setVisibility(View.VISIBLE);
                                    comment_recyclerView.setAdapter(new CommentAdapter(MyDatabase.getInstance().getComments(), true, CommentActivity.this::onClick));

                                } else {
                                    findViewById(R.id.add_comment_holder).setVisibility(View.GONE);
                                    // Reads from the categoryModel captured by this callback, so
                                    // the lists stay those of the reply that built this spinner.
                                    List<CommentData> commentDataList = categoryModel.getCategories().get(position - 1).getComments();

                                    for (int j = 0; j < commentDataList.size(); j++) {
                                        commentDataList.get(j).setTitle(commentDataList.get(j).getTitle());
                                    }

                                    comment_recyclerView.setAdapter(new CommentAdapter(commentDataList, false, CommentActivity.this::onClick));
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else {
                        AppHelper.ShowToast(CommentActivity.this, getString(R.string.server_error));
                    }
                }

                // A failure leaves the spinner without the server adapter, so the local list is
                // not shown by this path either.
                @Override
                public void onFail(String message) {
                    AppHelper.ShowToast(CommentActivity.this, getString(R.string.server_error));
                    AppHelper.HideProgress();
                }
            });
        } catch (Exception exception) {
        }
    }

    /**
     * Caches the two views used by later callbacks and writes the selected-count label, for
     * example "(0)" right after onCreate.
     */
    private void init() {
        set_order_comment_spinner = findViewById(R.id.set_order_comment_spinner);
        comment_recyclerView = findViewById(R.id.comment_recyclerView);

        ((TextView) findViewById(R.id.selected_tv)).setText(getString(R.string.choosed_comment) + " (" + ChooseComments.size() + ")");
    }

    void finishActivity(View v) {
        finish();
    }

    /**
     * Builds a new dialog on each tap; CommentTitleAdapter takes no arguments, and the empty-state
     * text is shown only when nothing is selected.
     */
    void buildSelectedCommentsDialog(View v) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.seleted_comment_dialog);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        DialogWindow.setUp(Color.TRANSPARENT, window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).windowAnimations = R.style.DialogAnimation;

        RecyclerView comment_title_recycler = dialog.findViewById(R.id.recyclerView_comments);
        comment_title_recycler.setAdapter(new CommentTitleAdapter());

        if (ChooseComments.size() == 0)
            dialog.findViewById(R.id.empty_choosed_tv).setVisibility(View.VISIBLE);
        else
            dialog.findViewById(R.id.empty_choosed_tv).setVisibility(View.GONE);

        dialog.show();
    }

    /**
     * Trims the input and ignores empty or whitespace-only text; after storing, the adapter is
     * rebuilt from the database so the new comment shows, and the box is cleared only after a
     * save.
     */
    void saveTypedComment(View view) {
        final EditText comment = findViewById(R.id.comment_et);
        if (comment.getText().toString().trim().length() > 0) {
            Comment data = new Comment();
            data.setComment_text(comment.getText().toString().trim());
            MyDatabase.getInstance().commentsDao().addComment(data);

            // The add box is visible only while the spinner is on position 0, so switching to the
            // local list here matches what the spinner shows.
            comment_recyclerView.setAdapter(new CommentAdapter(MyDatabase.getInstance().getComments(), true, this::onClick));

            comment.setText("");
        }
    }

    /**
     * Opens the payment dialog only for at least 10 selected comments; fewer gives a toast and
     * nothing else happens.
     */
    void buildOrderDialog(View v) {
        if (ChooseComments.size() >= 10) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.set_order_dialog);

            Window window = dialog.getWindow();
            DialogWindow.setUp(Color.TRANSPARENT, window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).windowAnimations = R.style.DialogAnimation;

            ImageView coin_iv = dialog.findViewById(R.id.coin_iv);
            ImageView gem_iv = dialog.findViewById(R.id.gem_iv);
            TextView coin_tv = dialog.findViewById(R.id.coin_tv);
            TextView gem_tv = dialog.findViewById(R.id.gem_tv);
            TextView title_tv = dialog.findViewById(R.id.dialog_title_tv);
            TextView desc_tv = dialog.findViewById(R.id.dialog_description_tv);

            // The count is fixed when the dialog opens; with a fee of 5 and 12 selected comments,
            // the price is 5 × 12 = 60.
            int comment_count = ChooseComments.size();
            int price = appHelper.getSettings().getComment_fee() * comment_count;

            // The same price is shown for coins and gems, and each balance is checked against it
            // separately.
            coin_tv.setText(String.valueOf(price));
            gem_tv.setText(String.valueOf(price));

            // With a coin balance of 59 against a price of 60, the coin row is greyed and its
            // listener cleared, so the tap does nothing.
            if (account.getCoin() >= price) {
                coin_tv.setTextColor(getResources().getColor(R.color.black));
                coin_iv.setColorFilter(getResources().getColor(R.color.transparent));
                dialog.findViewById(R.id.by_coin_bt).setOnClickListener(v1 -> placeOrderWithCoin(comment_count, dialog, v1));
            } else {
                coin_tv.setTextColor(getResources().getColor(R.color.gray4));
                coin_iv.setColorFilter(getResources().getColor(R.color.gray4));
                dialog.findViewById(R.id.by_coin_bt).setOnClickListener(null);
            }

            title_tv.setText("Order Comments");
            desc_tv.setText("Buy " + comment_count + " comments for " + price + "?");

            if (account.getGem() >= price) {
                gem_tv.setTextColor(getResources().getColor(R.color.black));
                gem_iv.setColorFilter(getResources().getColor(R.color.transparent));
                dialog.findViewById(R.id.by_gem_bt).setOnClickListener(v1 -> placeOrderWithGem(comment_count, dialog, v1));
            } else {
                gem_tv.setTextColor(getResources().getColor(R.color.gray4));
                gem_iv.setColorFilter(getResources().getColor(R.color.gray4));
                dialog.findViewById(R.id.by_gem_bt).setOnClickListener(null);
            }

            // Cancel only closes the dialog; the selections stay as they were.
            dialog.findViewById(R.id.cancel_tv).setOnClickListener(v12 -> dialog.cancel());
            dialog.show();
        } else {
            AppHelper.ShowToast(this, "The minimum order for comments is 10!");
        }
    }

    /**
     * Starts the order, which shows its own progress, and then closes the dialog; the gem variant
     * below differs only in the payment type string.
     */
    void placeOrderWithCoin(int count, Dialog dialog, View v) {
        setOrder(count, "coin");
        dialog.cancel();
    }

    void placeOrderWithGem(int count, Dialog dialog, View v) {
        setOrder(count, "gem");
        dialog.cancel();
    }

    /**
     * Sends one order for the current post; it is called from the payment buttons and again after
     * a passed captcha, each time with the count and payment type chosen in the dialog.
     */
    final void setOrder(int count, String price_type) {
        AppHelper.ShowProgress(this);

        String image_url = String.valueOf(media.getMedia_type()).equals("8") ?
                media.getCarousel_media().get(0).getImage_versions2().getCandidates().get(0).getUrl() :
                media.getImage_versions2().getCandidates().get(0).getUrl();

        // The titles are read from ChooseComments at the time of the call, while count is the size
        // captured when the dialog opened.
        JsonArray comments = new JsonArray();
        for (int i = 0; i < ChooseComments.size(); i++) {
            String comment = ChooseComments.get(i).getTitle();

            // A null title is not skipped; JsonNull is added in its place. The entry count
            // therefore always equals ChooseComments.size().
            comments.add(comment);
        }

        JsonObject params = ApiService.buildRequestParams();
        params.addProperty("pk", media.getPk());
        params.addProperty("image_url", image_url);
        params.addProperty("username", media.getUser().getUsername());
        // The order link is made from the post's code, and start_count is the comment count the
        // post had when this screen was opened.
        params.addProperty("order_link", "https://instagram.com/p/" + media.getCode());
        params.addProperty("order_type", "comment");
        params.addProperty("by", price_type);
        params.addProperty("order_count", count);
        params.addProperty("start_count", media.getComment_count());
        params.addProperty("is_special", "false");
        params.addProperty("show_pic", "true");
        params.add("comments", comments);

        new ApiService(28);
        // Progress is hidden on every path; the success branch is reached with a null result as
        // well, which is checked before the status is read.
        ApiService.submitOrder(account, params, new OnSetOrderListener() {
            @Override
            public void onSuccess(OrderResult orderResult) {
                AppHelper.HideProgress();
                if (orderResult != null) {
                    if (orderResult.getStatus().equals("ok")) {
                        // Only the balances are copied from the returned account before the stored
                        // account is updated.
                        account.setCoin(orderResult.getAccount().getCoin());
                        account.setGem(orderResult.getAccount().getGem());
                        MyDatabase.getInstance().accountsDao().updateAccount(account);

                        AppHelper.ShowDialog(CommentActivity.this, "Success", "OK", "", count + " comments was ordered", view -> {
                        }, view -> {
                        }, false);

                    } else if (orderResult.getStatus().equals("captcha")) {
                        // A captcha type other than "inapp" or "web" leads to no further action
                        // and no message.
                        if (orderResult.getCaptcha_type().equals("inapp"))
                            showCaptcha(orderResult.getCaptcha_key(), count, price_type);
                        else if (orderResult.getCaptcha_type().equals("web"))
                            webCaptcha(count, price_type);
                    } else {
                        // Any other status is shown to the user as it was returned.
                        AppHelper.ShowToast(CommentActivity.this, orderResult.getStatus());
                    }
                } else {
                    AppHelper.ShowToast(CommentActivity.this, getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onFail(String message) {
                AppHelper.HideProgress();
                AppHelper.ShowToast(CommentActivity.this, getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * Runs reCAPTCHA with the key the server sent; both listeners are bound to this activity, so
     * the Tasks API drops them when the activity stops.
     */
    final void showCaptcha(String captcha_key, int count, String price_type) {
        Task<SafetyNetApi.RecaptchaTokenResponse> captchaTask = SafetyNet.getClient(this).verifyWithRecaptcha(captcha_key);
        captchaTask.addOnSuccessListener(this, response -> onCaptchaResponse(count, price_type, response));
        captchaTask.addOnFailureListener(this, exception -> onCaptchaFailure(captcha_key, count, price_type, exception));
    }

    /**
     * An empty token falls back to the web captcha instead of being sent to the server.
     */
    void onCaptchaResponse(int count, String price_type, SafetyNetApi.RecaptchaTokenResponse response) {
        if (!response.getTokenResult().isEmpty()) {
            verifyCaptcha(response.getTokenResult(), "inapp", count, price_type);
        } else {
            webCaptcha(count, price_type);
        }
    }

    /**
     * A retry after a timeout reuses the same key and happens again for each further timeout, with
     * no cap in this method.
     */
    void onCaptchaFailure(String captcha_key, int count, String price_type, Exception exception) {
        // A timed-out session asks for a new in-app captcha, any other failure falls back to the web captcha
        if (!TextUtils.isEmpty(exception.getMessage()) && exception.getMessage().equals("15: Session Timeout")) {
            showCaptcha(captcha_key, count, price_type);
        } else {
            webCaptcha(count, price_type);
        }
    }

    /**
     * Opens a WebView dialog on the server's captcha page; the page reports its token through the
     * JavaScript interface, which leads to verifyWebCaptcha.
     */
    final void webCaptcha(int count, String price_type) {
        Dialog dialog = new Dialog(this);
        captchaDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.captcha_dialog);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        DialogWindow.setUp(Color.TRANSPARENT, window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).windowAnimations = R.style.DialogAnimation;

        WebView webView = dialog.findViewById(R.id.webView_captcha);
        // Scale 1 together with overview mode and a wide viewport makes the page fit the dialog's
        // width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // JavaScript must be on for the page to call the "Android" interface added on the next
        // line.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new CaptchaJavascriptInterface(token -> verifyWebCaptcha(count, price_type, token)), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading indicator is hidden only after the page finishes loading.
                dialog.findViewById(R.id.captcha_progress).setVisibility(View.GONE);
            }
        });

        // The stored account is looked up again by pk, and its token is URL-encoded into the query
        // string.
        webView.loadUrl(ApiUtils.BASE_URL + "requestCaptcha.php?token=" + URLEncoder.encode(MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk()).getToken()));
        dialog.show();
    }

    /**
     * Closes the web captcha dialog before the token is checked, so a failed check cannot reuse
     * that page.
     */
    void verifyWebCaptcha(int count, String price_type, String token) {
        captchaDialog.dismiss();
        verifyCaptcha(token, "web", count, price_type);
    }

    /**
     * Sends the token with its source ("inapp" or "web") to the server; both callbacks are moved
     * to the UI thread before any views or dialogs are touched.
     */
    final void verifyCaptcha(String token, String type, int count, String price_type) {
        AppHelper.ShowProgress(this);

        JsonObject params = ApiService.buildRequestParams();
        params.addProperty("token", token);
        params.addProperty("type", type);

        new ApiService(28);
        ApiService.submitCaptcha(params, new OnGetMessageListener() {
            @Override
            public void onSuccess(ResponseMessage message) {
                runOnUiThread(() -> handleMessageResponse(message, count, price_type));
            }

            @Override
            public void onFail(String message) {
                runOnUiThread(() -> showInternetError(token, type, count, price_type));
            }

            private void showInternetError(String token, String type, int count, String price_type) {
                AppHelper.HideProgress();
                // Try Again resends the same token and type, which starts a new progress indicator
                // and request.
                AppHelper.ShowDialog(CommentActivity.this, getResources().getString(R.string.internet_problem), getString(R.string.try_again), "", getResources().getString(R.string.server_error), v1 -> retryCaptcha(token, type, count, price_type, v1), null, false);
            }

            private void retryCaptcha(String token, String type, int count, String price_type, View v1) {
                verifyCaptcha(token, type, count, price_type);
            }

            // On "ok" the order is placed again through setOrder, which may again ask for a
            // captcha; any other status is shown as a toast.
            private void handleMessageResponse(ResponseMessage responseMessage, int count, String price_type) {
                AppHelper.HideProgress();
                if (responseMessage.getStatus().equals("ok")) {
                    setOrder(count, price_type);
                } else {
                    AppHelper.ShowToast(CommentActivity.this, responseMessage.getStatus());
                }
            }
        });
    }

    /**
     * true appends the item without checking for one already in the list; false removes every
     * entry with the same id.
     */
    @Override
    public void onClick(CommentData item, boolean status) {
        if (status) {
            ChooseComments.add(item);
        } else {
            for (int i = 0; i < ChooseComments.size(); i++) {
                if (ChooseComments.get(i).getId().equals(item.getId())) {
                    ChooseComments.remove(i);
                    // Stepping back keeps the index on the element that moved into the removed
                    // slot. For [a, b, a] with a removed, index 0 is removed and revisited as b,
                    // then the second a is removed at index 1, leaving [b].
                    i--;
                }
            }
        }

        ((TextView) findViewById(R.id.selected_tv)).setText(getString(R.string.choosed_comment) + " (" + ChooseComments.size() + ")");
    }
}
