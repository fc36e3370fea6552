/*
 * Shows the apps the server offers as install-for-reward tasks and claims the reward for one on
 * request. onCreate loads the current account from the local database, shows its coin balance and
 * starts getApps, which fetches the program list and binds it to the RecyclerView. Each list item
 * opens a dialog: one button opens the app's page, the other calls getGift. getGift sends the
 * encrypted app id, and on success writes the returned coin and gem counts into the shared account
 * field, the database and the header.
 */
package com.torletor.topfollow.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.torletor.topfollow.adapter.ProgramAdapter;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnGetAppsListener;
import com.torletor.topfollow.listener.OnSetOrderListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.InstallModel;
import com.torletor.topfollow.objects.OrderResult;
import com.torletor.topfollow.tools.ApiUtils;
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

public class AdsActivity extends AppCompatActivity {

    /**
     * Loaded once in onCreate and shared by both requests; getGift overwrites its coin and gem
     * values with the server's numbers.
     */
    private Account account;

    RecyclerView recyclerView_apps;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);


        findViewById(R.id.back_iv).setOnClickListener(e -> finishScreen(e));


        // Must run before getApps, since the fetch passes this account; a null result would fail
        // at the next line.
        account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
        TextView coin_tv = findViewById(R.id.coin_tv);
        coin_tv.setText(String.valueOf(account.getCoin()));

        recyclerView_apps = findViewById(R.id.recyclerView_apps);

        getApps();

    }


    private void getApps() {
        try {
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            JsonObject params = ApiService.buildRequestParams();
            new ApiService(28);
            ApiService.fetchInstallApps(account, params, new OnGetAppsListener() {
                @Override
                public void onSuccess(InstallModel installModel) {
                    findViewById(R.id.progressBar).setVisibility(View.GONE);

                    if (installModel != null) {

                        // An empty list only shows the empty-state layout, and a null model shows
                        // a server-error toast instead.
                        if (installModel.getPrograms().size() > 0) {
                            findViewById(R.id.install_empty_lyt).setVisibility(View.GONE);
                            // Items are not claimed from the list itself: the dialog's first
                            // action opens the app's page in a browser, and the second calls
                            // getGift with the program's id.
                            ProgramAdapter adInstallAdapter = new ProgramAdapter(installModel.getPrograms(), program ->
                                    AppHelper.ShowDialog(AdsActivity.this, program.getApp_name(),
                                            "Install " + program.getApp_name(), "Get Gift",
                                            "After install and completing the required task, click on get Gift",
                                            v -> {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("https://app-host.example/apps/" + program.getApp_package() + "/")));
                                            },
                                            v -> {
                                                getGift(program.getId());
                                            },
                                            true));
                            recyclerView_apps.setAdapter(adInstallAdapter);

                            // runLayoutAnimation loads and sets the same animation again, so this
                            // pair and the call below apply it twice.
                            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(AdsActivity.this, R.anim.layout_animation);
                            recyclerView_apps.setLayoutAnimation(controller);
                            runLayoutAnimation(recyclerView_apps);

                        } else {
                            findViewById(R.id.install_empty_lyt).setVisibility(View.VISIBLE);
                        }
                    } else {
                        AppHelper.ShowToast(AdsActivity.this, AdsActivity.this.getString(R.string.server_error));
                    }
                }

                @Override
                public void onFail(String error) {
                    // Failure only hides the progress bar and shows a generic error; the list is
                    // left unset and the empty layout untouched.
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    AppHelper.ShowToast(AdsActivity.this, AdsActivity.this.getString(R.string.server_error));
                }
            });
        } catch (Exception ignore) {
        }
    }


    /**
     * Must be called after the adapter is attached, because it calls notifyDataSetChanged on
     * getAdapter(). scheduleLayoutAnimation then makes the items animate in on the next layout
     * pass.
     */
    final void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller
                = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    void finishScreen(View view) {
        finish();
    }

    /**
     * The progress dialog opened here is hidden in both listener paths, so every response or
     * failure closes it.
     */
    final void getGift(String id) {

        AppHelper.ShowProgress(AdsActivity.this);

        JsonObject params = ApiService.buildRequestParams();
        // The only request-specific field; the rest comes from the shared builder used by getApps.
        params.addProperty("app_id", id);

        new ApiService(28);
        OnSetOrderListener listener = new OnSetOrderListener() {
            @Override
            public void onSuccess(OrderResult orderResult) {
                AppHelper.HideProgress();

                if (orderResult != null) {

                    // Three outcomes: "ok" updates the balance, "need_tasks" sends the user back
                    // to the main screen, and any other status string is shown verbatim as a
                    // toast.
                    if (orderResult.getStatus().equals("ok")) {

                        //set coins and gems
                        account.setCoin(orderResult.getAccount().getCoin());
                        account.setGem(orderResult.getAccount().getGem());
                        // Persisting the balance keeps the next onCreate, which reads from the
                        // database, in line with what is shown now.
                        MyDatabase.getInstance().accountsDao().updateAccount(account);

                        TextView coin_tv = findViewById(R.id.coin_tv);
                        coin_tv.setText(String.valueOf(account.getCoin()));

                        AppHelper.ShowToast(AdsActivity.this, "Coin added successfully!");


                    } else if (orderResult.getStatus().equals("need_tasks")) {

                        AppHelper.ShowToast(AdsActivity.this, "You should do 15 tasks to receive gift coin!");

                        Intent intent = new Intent(AdsActivity.this, MainActivity.class);
                        // CLEAR_TOP reuses a MainActivity already on the stack and drops screens
                        // above it; finish then closes this one too.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();

                    } else {

                        AppHelper.ShowToast(AdsActivity.this, orderResult.getStatus());
                    }

                } else {
                    AppHelper.ShowToast(AdsActivity.this, AdsActivity.this.getString(R.string.server_error));
                }
            }

            @Override
            public void onFail(String error) {
                AppHelper.HideProgress();
                AppHelper.ShowToast(AdsActivity.this, AdsActivity.this.getString(R.string.server_error));
            }
        };

        // The request parameters are sent AES-encrypted as a plain-text body
        MediaType mediaType = MediaType.parse("text/plain");
        AccountContext encoder = new AccountContext(1);
        String oh = account.getO_h();
        String plainParams = params.toString();
        String encryptedParams = null;
        try {
            // Params are serialized to JSON and encrypted with AES in CBC mode with PKCS5 padding.
            // The key is the Base64-decoded StringDecoder value, and the IV is derived from the
            // app token.
            SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(StringDecoder.getAesKey(), Base64.NO_WRAP), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(StringDecoder.deriveBytes(2, ApiUtils.getAppToken()));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // Base64.DEFAULT inserts line breaks in the output. If any step throws,
            // encryptedParams stays null and is still passed to combine below.
            encryptedParams = new String(Base64.encode(cipher.doFinal(plainParams.getBytes()), Base64.DEFAULT));
        } catch (Exception ignore) {
        }
        // The account's O_h value and the ciphertext are merged by PayloadBuilder, encoded by
        // AccountContext, and sent as a text/plain body.
        RequestBody requestBody = RequestBody.create(mediaType, encoder.encode(PayloadBuilder.combine(oh, encryptedParams)));
        // The account token goes with the body, and OrderCallback hands the parsed result to the
        // listener above.
        ApiService.serviceHolder.getService().getInstallGift(account.getToken(), requestBody)
                .enqueue(new OrderCallback(account, listener, 2));

    }
}
