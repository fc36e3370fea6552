package com.torletor.topfollow.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.instagram.AccountContext;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torletor.topfollow.R;
import com.torletor.topfollow.activity.CouponsActivity;
import com.torletor.topfollow.activity.DailyGiftActivity;
import com.torletor.topfollow.activity.InviteAndGiftCodeActivity;
import com.torletor.topfollow.activity.MainActivity;
import com.torletor.topfollow.activity.StartActivity;
import com.torletor.topfollow.adapter.OrderItemAdapter;
import com.torletor.topfollow.adapter.StoryAdapter;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.helper.CaptchaJavascriptInterface;
import com.torletor.topfollow.helper.Utils;
import com.torletor.topfollow.listener.InstagramBaseListener;
import com.torletor.topfollow.listener.OnGetMessageListener;
import com.torletor.topfollow.listener.OnSetOrderListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.IGResponse;
import com.torletor.topfollow.objects.InstagramFeed;
import com.torletor.topfollow.objects.InstagramResult;
import com.torletor.topfollow.objects.OrderResult;
import com.torletor.topfollow.objects.ResponseMessage;
import com.torletor.topfollow.tools.ApiUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreCoinPage extends Fragment {

    AppHelper appHelper = new AppHelper();
    List<InstagramFeed> stories = null;
    boolean isLoading = false;
    View moreLayout;
    RecyclerView seenRecyclerView;
    Dialog captchaDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_coin_page, container, false);
        moreLayout = view.findViewById(R.id.more_lyt);
        seenRecyclerView = view.findViewById(R.id.seen_recyclerView);
        view.findViewById(R.id.daily_bonus_bt).setOnClickListener(this::openDailyGift);
        view.findViewById(R.id.codes_bt).setOnClickListener(this::openInvite);
        view.findViewById(R.id.coupons_bt).setOnClickListener(this::openCoupons);

        profileCheck();

        return view;
    }

    private void profileCheck() {
        Dialog dialog;
        if (appHelper.getSettings().isForce_profile() && !Utils.isProfileCustom(MyDatabase.getInstance().accountsDao().getAccount(appHelper.getPk()).getProfile_pic_url())) {
            dialog = new Dialog(MainActivity.activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.force_profile_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            Dialog profileDialog = dialog;
            dialog.findViewById(R.id.set_profile_bt).setOnClickListener(v -> uploadProfilePicture(profileDialog, v));
            dialog.findViewById(R.id.open_instagram_bt).setOnClickListener(this::openInstagramProfileLink);
            dialog.show();
        } else {
            if (appHelper.getSettings().isForce_post()) {
                if (Integer.parseInt(MyDatabase.getInstance().accountsDao().getAccount(appHelper.getPk()).getMedia_count()) < 2) {
                    dialog = new Dialog(MainActivity.activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.force_media_dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.findViewById(R.id.open_instagram_bt).setOnClickListener(this::openInstagramProfile);
                    Dialog mediaDialog = dialog;
                    dialog.findViewById(R.id.cancel_bt).setOnClickListener(v -> {
                        mediaDialog.dismiss();
                    });
                    dialog.show();
                }
            }
        }
    }

    public void showSeenItems() {
        seenRecyclerView.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.GONE);
        ArrayList<Integer> packages = new ArrayList<>();
        packages.add(20);
        packages.add(50);
        packages.add(75);
        packages.add(100);
        packages.add(200);
        packages.add(300);
        packages.add(400);
        packages.add(500);
        packages.add(1000);
        // Stories loaded for another account are no longer valid
        if (stories != null) {
            if (stories.size() != 0) {
                if (!FollowPage.account.getPk().equals(stories.get(0).getUser().getPk()))
                    stories = null;
            }
        }
        seenRecyclerView.setAdapter(new OrderItemAdapter(packages, "seen", appHelper.getSettings().getLike_fee(), position -> handleSeenItemsClick(packages, position)));
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation);
        seenRecyclerView.setLayoutAnimation(animation);
        runLayoutAnimation(seenRecyclerView);
    }

    private void handleSeenItemsClick(List items, int position) {
        if (stories == null) {
            if (!FollowPage.account.getPk().equals(new AppHelper().getPk())) {
                if ((FollowPage.account.getIs_private())) {
                    AppHelper.ShowToast(MainActivity.activity, getString(R.string.page_is_private));
                } else {
                    AppHelper.ShowToast(MainActivity.activity, getString(R.string.please_wait_a_few_seconds));
                    if (!isLoading) {
                        isLoading = true;
                        AccountContext accountContext = AccountContext.getInstance();
                        String pk = FollowPage.account.getPk();
                        StoriesListener listener = new StoriesListener(this, items, position);
                        new Thread(() -> accountContext.getUserStories(pk, listener)).start();
                    }
                }
            } else {
                AppHelper.ShowToast(MainActivity.activity, getString(R.string.please_wait_a_few_seconds));
                if (!isLoading) {
                    isLoading = true;
                    AccountContext accountContext = AccountContext.getInstance();
                    String pk = FollowPage.account.getPk();
                    StoriesListener listener = new StoriesListener(this, items, position);
                    new Thread(() -> accountContext.getUserStories(pk, listener)).start();
                }
            }
        } else if (stories.size() == 0)
            AppHelper.ShowToast(MainActivity.activity, getString(R.string.dont_have_story));
        else
            showStories((Integer) items.get(position));
    }

    final void showStories(int count) {
        StoryAdapter.pks = new ArrayList<>();
        Dialog dialog = new Dialog(MainActivity.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.set_order_seen_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ImageView coinIcon = dialog.findViewById(R.id.coin_iv);
        ImageView gemIcon = dialog.findViewById(R.id.gem_iv);
        TextView coinCost = dialog.findViewById(R.id.coin_tv);
        TextView gemCost = dialog.findViewById(R.id.gem_tv);
        RecyclerView storyRecycler = dialog.findViewById(R.id.recyclerView_stories);

        storyRecycler.setAdapter(new StoryAdapter(MainActivity.activity, stories));

        int finalCost = count * 8;

        coinCost.setText(String.valueOf(finalCost));
        gemCost.setText(String.valueOf(finalCost));

        Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());

        if (account.getCoin() >= finalCost) {
            coinIcon.setColorFilter(getResources().getColor(R.color.transparent));
            dialog.findViewById(R.id.by_coin_bt).setOnClickListener(v -> confirmCoinOrder(count, dialog, v));
        } else {
            coinIcon.setColorFilter(getResources().getColor(R.color.gray3));
            dialog.findViewById(R.id.by_coin_bt).setBackground(null);
            dialog.findViewById(R.id.by_coin_bt).setOnClickListener(null);
        }

        if (account.getGem() >= finalCost) {
            gemIcon.setColorFilter(getResources().getColor(R.color.transparent));
            dialog.findViewById(R.id.by_gem_bt).setOnClickListener(v -> confirmGemOrder(count, dialog, v));
        } else {
            gemIcon.setColorFilter(getResources().getColor(R.color.gray3));
            dialog.findViewById(R.id.by_gem_bt).setBackground(null);
            dialog.findViewById(R.id.by_gem_bt).setOnClickListener(null);
        }

        dialog.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.cancel());

        dialog.show();

    }

    private void confirmCoinOrder(int count, Dialog dialog, View v) {
        if (StoryAdapter.pks.size() == 0) {
            AppHelper.ShowToast(MainActivity.activity, "First, select the desired stories!");
        } else {
            setOrder(count, "coin");
            dialog.cancel();
        }
    }

    private void confirmGemOrder(int count, Dialog dialog, View v) {
        if (StoryAdapter.pks.size() == 0) {
            AppHelper.ShowToast(MainActivity.activity, "First, select the desired stories!");
        } else {
            setOrder(count, "gem");
            dialog.cancel();
        }
    }

    final void setOrder(int count, String by) {
        // Comma-separated pks of the selected stories
        StringBuilder pks = new StringBuilder();
        for (int i = 0; i < StoryAdapter.pks.size(); i++) {
            pks.append((i != StoryAdapter.pks.size() - 1) ? StoryAdapter.pks.get(i) + "," : StoryAdapter.pks.get(i));
        }
        AppHelper.ShowProgress(MainActivity.activity);
        JsonObject orderRequest = ApiService.buildRequestParams();
        orderRequest.addProperty("pks", pks.toString());
        orderRequest.addProperty("user_pk", stories.get(0).getUser().getPk());
        orderRequest.addProperty("taken_at", stories.get(stories.size() - 1).getTaken_at());
        orderRequest.addProperty("image_url", stories.get(0).getUser().getProfile_pic_url());
        orderRequest.addProperty("username", stories.get(0).getUser().getUsername());
        orderRequest.addProperty("order_link", "https://instagram.com/" + stories.get(0).getUser().getUsername());
        orderRequest.addProperty("by", by);
        orderRequest.addProperty("order_type", "seen");
        orderRequest.addProperty("order_count", count);
        orderRequest.addProperty("is_special", "false");
        orderRequest.addProperty("show_pic", "true");
        new ApiService().submitOrder(MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk()), orderRequest, new StoryOrderListener(this, count, by));
    }

    final void showCaptcha(String captcha_key, int count, String by) {
        Task<SafetyNetApi.RecaptchaTokenResponse> task = SafetyNet.getClient(MainActivity.activity).verifyWithRecaptcha(captcha_key);
        task.addOnSuccessListener(MainActivity.activity, captchaResult -> {
            if (!captchaResult.getTokenResult().isEmpty()) {
                verifyCaptcha(captchaResult.getTokenResult(), "inapp", count, by);
            } else {
                webCaptcha(count, by);
            }
        });
        task.addOnFailureListener(MainActivity.activity, v -> {
            if (!TextUtils.isEmpty(v.getMessage())) {
                if (v.getMessage().equals("15: Session Timeout")) {
                    showCaptcha(captcha_key, count, by);
                } else {
                    webCaptcha(count, by);
                }
            } else {
                webCaptcha(count, by);
            }
        });
    }

    final void verifyCaptcha(String token, String type, int count, String by) {
        AppHelper.ShowProgress(MainActivity.activity);
        JsonObject orderRequest = ApiService.buildRequestParams();
        orderRequest.addProperty("token", token);
        orderRequest.addProperty("type", type);
        new ApiService().submitCaptcha(orderRequest, new CaptchaResultListener(this, count, by, token, type));
    }

    final void webCaptcha(int count, String by) {
        Dialog dialog = new Dialog(MainActivity.activity);
        captchaDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.captcha_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        WebView webView = (WebView) dialog.findViewById(R.id.webView_captcha);
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new CaptchaJavascriptInterface(token -> verifyWebCaptcha(count, by, token)), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.findViewById(R.id.captcha_progress).setVisibility(View.GONE);
            }
        });
        webView.loadUrl(ApiUtils.BASE_URL + "requestCaptcha.php?token=" + URLEncoder.encode(MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk()).getToken()));
        dialog.show();
    }

    private void verifyWebCaptcha(int count, String by, String token) {
        captchaDialog.dismiss();
        verifyCaptcha(token, "web", count, by);
    }

    private void openInstagramProfileLink(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/" + MyDatabase.getInstance().accountsDao().getAccount(appHelper.getPk()).getUsername())));
    }

    private void openInstagramProfile(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/" + MyDatabase.getInstance().accountsDao().getAccount(appHelper.getPk()).getUsername())));
    }

    private void uploadProfilePicture(Dialog dialog, View v) {
        AppHelper.ShowProgress(MainActivity.activity);
        RequestBuilder<Drawable> requestBuilder = Glide.with(MainActivity.activity).load(System.getProperty("topfollow.image_host", "https://images.example/") + "instagram_img/img_" + ApiUtils.randomInt(new AppHelper().getSettings().getImg_count()) + ".jpg");
        requestBuilder.into(new ProfilePictureTarget(this, dialog));
    }

    final void configureProfileChange(Dialog dialog, String upload_id) {
        AccountContext accountContext = AccountContext.getInstance();
        ProfilePictureListener listener = new ProfilePictureListener(this, dialog);
        new Thread(() -> accountContext.configureProfilePicture(upload_id, listener)).start();
    }

    private void openDailyGift(View v) {
        startActivity(new Intent(MainActivity.activity, DailyGiftActivity.class));
    }

    private void openInvite(View v) {
        startActivity(new Intent(MainActivity.activity, InviteAndGiftCodeActivity.class));
    }

    private void openCoupons(View v) {
        startActivity(new Intent(MainActivity.activity, CouponsActivity.class));
    }

    private void runLayoutAnimation(RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    static class ProfilePictureTarget extends CustomTarget<Drawable> {
        final MoreCoinPage page;
        final Dialog dialog;

        ProfilePictureTarget(MoreCoinPage page, Dialog dialog) {
            this.page = page;
            this.dialog = dialog;
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            AppHelper.HideProgress();
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            AppHelper.HideProgress();
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
            AccountContext accountContext = AccountContext.getInstance();
            PhotoUploadListener listener = new PhotoUploadListener(this);
            new Thread(() -> accountContext.uploadPhoto(bitmap, listener)).start();
        }
    }

    static class PhotoUploadListener implements InstagramBaseListener {
        final ProfilePictureTarget parent;

        PhotoUploadListener(ProfilePictureTarget parent) {
            this.parent = parent;
        }

        @Override
        public void success(IGResponse response) {
            if (response != null) {
                MainActivity.activity.runOnUiThread(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        if (jsonObject.getString("status").equals("ok")) {
                            parent.page.configureProfileChange(parent.dialog, jsonObject.getString("upload_id"));
                        } else {
                            AppHelper.HideProgress();
                            AppHelper.ShowToast(MainActivity.activity, parent.page.getString(R.string.instagram_server_error));
                        }
                    } catch (Exception e) {
                        AppHelper.HideProgress();
                        AppHelper.ShowToast(MainActivity.activity, parent.page.getString(R.string.instagram_server_error));
                    }
                });
            }
        }

        @Override
        public void fail(String error) {
            MainActivity.activity.runOnUiThread(() -> {
                AppHelper.HideProgress();
                AppHelper.ShowToast(MainActivity.activity, parent.page.getString(R.string.instagram_upload_error));
            });
        }
    }

    static class ProfilePictureListener implements InstagramBaseListener {
        final MoreCoinPage page;
        final Dialog dialog;

        ProfilePictureListener(MoreCoinPage page, Dialog dialog) {
            this.page = page;
            this.dialog = dialog;
        }

        @Override
        public void success(IGResponse response) {
            MainActivity.activity.runOnUiThread(() -> {
                dialog.cancel();
                AppHelper.HideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response.getBody()).getJSONObject("user");

                    Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
                    account.setProfile_pic_url(jsonObject.getString("profile_pic_url"));

                    MyDatabase.getInstance().accountsDao().updateAccount(account);

                    AppHelper.ShowToast(MainActivity.activity, page.getString(R.string.uploaded));
                } catch (Exception e) {
                    AppHelper.HideProgress();
                    AppHelper.ShowToast(MainActivity.activity, page.getString(R.string.instagram_server_error));
                }
            });
        }

        @Override
        public void fail(String error) {
            MainActivity.activity.runOnUiThread(() -> {
                AppHelper.HideProgress();
                AppHelper.ShowToast(MainActivity.activity, page.getString(R.string.instagram_server_error));
            });
        }
    }

    static class StoriesListener implements InstagramBaseListener {
        final MoreCoinPage page;
        final List items;
        final int position;

        StoriesListener(MoreCoinPage page, List items, int position) {
            this.page = page;
            this.items = items;
            this.position = position;
        }

        @Override
        public void success(IGResponse response) {
            try {
                List<InstagramFeed> stories = new ArrayList<>();
                JSONObject jsonResult = new JSONObject(response.getBody());
                if (jsonResult.has("status") && jsonResult.getString("status").equals("ok")) {
                    JSONArray jsonArray = jsonResult.getJSONArray("items");
                    for (int j = 0; j < jsonArray.length(); j++)
                        stories.add(new Gson().fromJson(jsonArray.getJSONObject(j).toString(), InstagramFeed.class));
                }
                page.isLoading = false;
                MainActivity.activity.runOnUiThread(() -> {
                    page.stories = stories;
                    if (page.stories.size() == 0)
                        AppHelper.ShowToast(MainActivity.activity, page.getString(R.string.dont_have_story));
                    else
                        page.showStories((Integer) items.get(position));
                });
            } catch (Exception e) {
                page.isLoading = false;
                MainActivity.activity.runOnUiThread(() -> AppHelper.ShowToast(MainActivity.activity, page.getString(R.string.instagram_server_error)));
            }
        }

        @Override
        public void fail(String error) {
            page.isLoading = false;
            MainActivity.activity.runOnUiThread(() -> showFailure(error));
        }

        void showFailure(String error) {
                try {
                    InstagramResult instagramResult = new Gson().fromJson(error, InstagramResult.class);
                    if (instagramResult.isRequire_login() || (!TextUtils.isEmpty(instagramResult.getMessage()) && (instagramResult.getMessage().equals("CSRF token missing or incorrect") || instagramResult.getMessage().equals("login_required") || instagramResult.getMessage().equals("checkpoint_required") || instagramResult.getMessage().equals("feedback_required")))) {
                        AppHelper.ShowDialog(MainActivity.activity, page.getString(R.string.login_expired),
                                page.getString(R.string.login_in_account), "", page.getString(R.string.login_instagram_expired_txt), this::logout, null, false);
                    } else if (!TextUtils.isEmpty(instagramResult.getMessage()) && instagramResult.getMessage().equals("challenge_required")) {
                        AppHelper.ShowDialog(MainActivity.activity, page.getString(R.string.authentication),
                                page.getString(R.string.go_to_instagram), "", page.getString(R.string.authentication_des), this::openInstagramHome, null, false);
                    } else {
                        AppHelper.ShowToast(MainActivity.activity, page.getString(R.string.instagram_server_error));
                    }
                } catch (Exception e) {
                    AppHelper.ShowToast(MainActivity.activity, page.getString(R.string.instagram_server_error));
                }
        }

        void logout(View v) {
            MyDatabase.getInstance().accountsDao().deleteAccount(page.appHelper.getPk());
            page.appHelper.setLogin(false);
            Intent intent = new Intent(MainActivity.activity, StartActivity.class);
            intent.putExtra("login_mode", true);
            page.startActivity(intent);
            MainActivity.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            MainActivity.activity.finish();
        }

        void openInstagramHome(View v) {
            page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com")));
        }
    }

    static class StoryOrderListener implements OnSetOrderListener {
        final MoreCoinPage page;
        final int orderCount;
        final String by;

        StoryOrderListener(MoreCoinPage page, int orderCount, String by) {
            this.page = page;
            this.orderCount = orderCount;
            this.by = by;
        }

        @Override
        public void onFail(String error) {
            AppHelper.HideProgress();
            AppHelper.ShowToast(MainActivity.activity, page.getResources().getString(R.string.server_error));
        }

        @Override
        public void onSuccess(OrderResult resultServer) {
            AppHelper.HideProgress();
            if (resultServer != null) {
                if (resultServer.getStatus().equals("ok")) {
                    Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
                    account.setCoin(resultServer.getAccount().getCoin());
                    account.setGem(resultServer.getAccount().getGem());
                    MyDatabase.getInstance().accountsDao().updateAccount(account);
                    ((MainActivity) MainActivity.activity).updateCoin();
                    AppHelper.ShowDialog(MainActivity.activity, "Success", "OK", "", orderCount + " story views was ordered", v -> {
                    }, v -> {
                    }, false);
                } else if (resultServer.getStatus().equals("captcha")) {
                    if (resultServer.getCaptcha_type().equals("inapp")) {
                        page.showCaptcha(resultServer.getCaptcha_key(), orderCount, by);
                    } else if (resultServer.getCaptcha_type().equals("web")) {
                        page.webCaptcha(orderCount, by);
                    }
                } else {
                    AppHelper.ShowToast(MainActivity.activity, resultServer.getStatus());
                }
            } else {
                AppHelper.ShowToast(MainActivity.activity, page.getResources().getString(R.string.server_error));
            }
        }
    }

    static class CaptchaResultListener implements OnGetMessageListener {
        final MoreCoinPage page;
        final int orderCount;
        final String by;
        final String token;
        final String type;

        CaptchaResultListener(MoreCoinPage page, int orderCount, String by, String token, String type) {
            this.page = page;
            this.orderCount = orderCount;
            this.by = by;
            this.token = token;
            this.type = type;
        }

        @Override
        public void onSuccess(ResponseMessage responseMessage) {
            MainActivity.activity.runOnUiThread(() -> {
                AppHelper.HideProgress();
                if (responseMessage.getStatus().equals("ok")) {
                    page.setOrder(orderCount, by);
                } else {
                    AppHelper.ShowToast(MainActivity.activity, responseMessage.getStatus());
                }
            });
        }

        @Override
        public void onFail(String error) {
            MainActivity.activity.runOnUiThread(() -> {
                AppHelper.HideProgress();
                AppHelper.ShowDialog(MainActivity.activity, page.getResources().getString(R.string.internet_problem),
                        page.getString(R.string.try_again), "", page.getResources().getString(R.string.server_error), v -> {
                            page.verifyCaptcha(token, type, orderCount, by);
                        }, null, false);
            });
        }
    }
}
