package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.bumptech.glide.Glide;
import com.torletor.topfollow.R;
import com.torletor.topfollow.app.FollowPage;
import com.torletor.topfollow.app.LikePage;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.InstagramBaseListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.IGResponse;
import com.torletor.topfollow.objects.InstagramResult;
import com.torletor.topfollow.objects.InstagramUser;
import com.torletor.topfollow.tools.AfterLogin;
import com.torletor.topfollow.tools.ApiUtils;
import com.torletor.topfollow.tools.LoginSession;
import com.torletor.topfollow.tools.StringDecoder;

import com.google.gson.Gson;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the result of the target search started from the picker dialog. Both callbacks move to
 * the main thread before touching views.
 */
class MainActivity$2 implements InstagramBaseListener {
    final com.torletor.topfollow.activity.MainActivity mainActivity;
    final AppCompatEditText searchEt;
    final Dialog dialog;
    final View progressBar;
    Dialog reloginProgressDialog;

    MainActivity$2(com.torletor.topfollow.activity.MainActivity activity, AppCompatEditText searchEt, Dialog dialog, View progressBar) {
        this.mainActivity = activity;
        this.searchEt = searchEt;
        this.dialog = dialog;
        this.progressBar = progressBar;
    }


    /**
     * Deletes the row for the saved pk, and clears the login flag only when the shown account has
     * that same pk. StartActivity opens without the login_mode extra.
     */
    final void doDeleteAccountAndExit(View view) {
        MyDatabase.getInstance().accountsDao().deleteAccount(mainActivity.appHelper.getPk());
        if (mainActivity.account.getPk().equals(mainActivity.appHelper.getPk())) {
            mainActivity.appHelper.setLogin(false);
        }
        mainActivity.startActivity(new Intent(com.torletor.topfollow.activity.MainActivity.activity, StartActivity.class));
        com.torletor.topfollow.activity.MainActivity.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        com.torletor.topfollow.activity.MainActivity.activity.finish();
    }

    /**
     * Same as doDeleteAccountAndExit, but StartActivity opens with login_mode set.
     */
    final void doLogoutAccount(View view) {

        MyDatabase.getInstance().accountsDao().deleteAccount(mainActivity.appHelper.getPk());
        if (mainActivity.account.getPk().equals(mainActivity.appHelper.getPk())) {
            mainActivity.appHelper.setLogin(false);
        }
        Intent i = new Intent(com.torletor.topfollow.activity.MainActivity.activity, StartActivity.class);
        i.putExtra("login_mode", true);

        mainActivity.startActivity(i);
        com.torletor.topfollow.activity.MainActivity.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        com.torletor.topfollow.activity.MainActivity.activity.finish();
    }

    final void doLogoutAndRelogin(View view) {
        MyDatabase.getInstance().accountsDao().deleteAccount(mainActivity.appHelper.getPk());
        if (mainActivity.account.getPk().equals(mainActivity.appHelper.getPk())) {
            mainActivity.appHelper.setLogin(false);
        }
        Intent i = new Intent(MainActivity.activity, StartActivity.class);
        i.putExtra("login_mode", true);

        mainActivity.startActivity(i);
        MainActivity.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        MainActivity.activity.finish();
    }

    /**
     * Used after a successful relogin; no account data is deleted.
     */
    final void doRestartStartActivity() {
        mainActivity.startActivity(new Intent(com.torletor.topfollow.activity.MainActivity.activity, StartActivity.class));
        com.torletor.topfollow.activity.MainActivity.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        com.torletor.topfollow.activity.MainActivity.activity.finish();
    }

    final private void doReloginWithSavedPassword(View view) {
        // The value "empty" marks an account with no saved password; it gets a toast instead of a
        // login attempt.
        if (!mainActivity.account.getU_p().equals("empty")) {
            Dialog progressDialog = new Dialog(MainActivity.activity);
            // Back and outside touches do not close it.
            progressDialog.setCancelable(false);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.base_progress_dialog);
            Window window = progressDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final TextView progress_tv = progressDialog.findViewById(R.id.progress_tv);
            progress_tv.setText("0");
            progressDialog.show();
            reloginProgressDialog = progressDialog;

            String username = mainActivity.account.getUsername();
            String password;
            try {
                byte[] key = Base64.decode(StringDecoder.getAesKey(), Base64.NO_WRAP);
                //prepare aes
                SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

                // Decryption only works with the same key and IV the stored value was encrypted
                // with; any error leaves password null.
                byte[] newPs = StringDecoder.deriveBytes(Cipher.DECRYPT_MODE, ApiUtils.getAppToken());

                IvParameterSpec iv = new IvParameterSpec(newPs);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

                String u_p = mainActivity.account.getU_p();

                // u_p holds the ciphertext as Base64 text.
                byte[] decrypted = cipher.doFinal(Base64.decode(u_p,Base64.DEFAULT));

                // Bytes are turned into text with the platform default charset.
                password = new String(decrypted);
            } catch (Exception e) {
                // A failed decrypt still starts the session, with a null password.
                password = null;
            }


            // Kept in startLogin so the connection-error dialog can call retry. The callback may
            // come off the main thread, hence runOnUiThread.
            mainActivity.startLogin = new LoginSession(username, password,
                    (action, date, progress) -> mainActivity.runOnUiThread(() -> doHandleLoginResult(action, date, progress_tv, progress)));
        } else {
            AppHelper.ShowToast(MainActivity.activity, mainActivity.getString(R.string.auto_login_error));
        }
    }

    /**
     * For "fail", `date` carries the reason; progress is read only for "progress". Unknown actions
     * or reasons do nothing.
     * The progress dialog stays up while "progress" comes (again on a retry) and closes on any
     * other report, so the dialogs below can be answered.
     */
    final void doHandleLoginResult(String action, String date, TextView progress_tv, int progress) {
        if (action.equals("progress")) {
            reloginProgressDialog.show();
        } else {
            reloginProgressDialog.dismiss();
        }
        if (action.equals("ok")) {
            new AfterLogin(MainActivity.activity, () -> doRestartStartActivity());
        } else if (action.equals("fail")) {
            if (date.equals("connection")) {
                AppHelper.ShowDialog(MainActivity.activity, mainActivity.getString(R.string.internet_problem),mainActivity.getString(R.string.try_again),mainActivity.getString(R.string.cancel_st),mainActivity.getString(R.string.instagram_server_error),view -> mainActivity.startLogin.retry(),view -> {},false);
            } else if (date.equals("challenge_required")) {
                AppHelper.ShowDialog(MainActivity.activity, mainActivity.getString(R.string.authentication),mainActivity.getString(R.string.open_instagram),mainActivity.getString(R.string.cancel_st),mainActivity.getString(R.string.authentication_des),view -> mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com"))),view -> {},false);
            } else if (date.equals("two_factor_required")) {
                AppHelper.ShowDialog(MainActivity.activity,mainActivity.getString(R.string.error),mainActivity.getString(R.string.manual_login_again),mainActivity.getString(R.string.cancel_st),mainActivity.getString(R.string.two_factor_required_error),this::doLogoutAccount,view -> {},false);
            }
        } else if (action.equals("show_error")) {
            AppHelper.ShowDialog(MainActivity.activity, mainActivity.getString(R.string.error),mainActivity.getString(R.string.manual_login_again),mainActivity.getString(R.string.cancel_st),mainActivity.getString(R.string.unknow_login_error),this::doLogoutAndRelogin,view -> {},false);
        } else if (action.equals("progress")) {
            progress_tv.setVisibility(View.VISIBLE);
            progress_tv.setText(String.valueOf(progress));
        }
    }

    final void doHandleFailure(View progressBar, String body) {
        progressBar.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(body)) {
            AppHelper.ShowToast(MainActivity.activity, mainActivity.getString(R.string.server_error));
        }else {
            try {
                // A parse error or a null result falls into the catch and shows the generic server
                // toast.
                InstagramResult instagramResult = new Gson().fromJson(body, InstagramResult.class);
                // Each of these messages is treated as an invalid session, so the user can log in
                // again with the saved password or by hand.
                if (instagramResult.isRequire_login() || (!TextUtils.isEmpty(instagramResult.getMessage()) && (instagramResult.getMessage().equals("CSRF token missing or incorrect") || instagramResult.getMessage().equals("login_required") || instagramResult.getMessage().equals("checkpoint_required") || instagramResult.getMessage().equals("feedback_required")))) {

                    AppHelper.ShowDialog(MainActivity.activity, mainActivity.getString(R.string.error2) + " in (" + mainActivity.account.getUsername() + ")", mainActivity.getString(R.string.auto_login_again) + " in (" + mainActivity.account.getUsername() + ")",mainActivity.getString(R.string.manual_login_again),mainActivity.getString(R.string.login_expired_txt2),this::doReloginWithSavedPassword, this::doDeleteAccountAndExit,true);

                } else if (!TextUtils.isEmpty(instagramResult.getMessage()) && instagramResult.getMessage().equals("challenge_required")) {
                    AppHelper.ShowDialog(MainActivity.activity, mainActivity.getString(R.string.authentication),mainActivity.getString(R.string.go_to_instagram),"",mainActivity.getString(R.string.authentication_des),view -> mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com"))),null,false);
                }else {
                    AppHelper.ShowToast(MainActivity.activity, mainActivity.getString(R.string.instagram_server_error));
                }
            }catch (Exception e){
                AppHelper.ShowToast(MainActivity.activity, mainActivity.getString(R.string.instagram_server_error));
            }
        }
    }


    @Override
    public void fail(String body) {
        mainActivity.runOnUiThread(() -> doHandleFailure(progressBar, body));
    }

    @Override
    public void success(IGResponse response) {
        MainActivity.activity.runOnUiThread(() -> {
            try {
                boolean exist_username = false;
                InstagramUser instagramUserData = null;
                // A body without "users" throws and is shown as a server error.
                JSONArray users_array = new JSONObject(response.getBody()).getJSONArray("users");


                // The loop does not stop at a match, so with duplicates the last one wins. The
                // match is case-sensitive against the typed text with "@" removed.
                for (int i = 0; i < users_array.length(); i++) {
                    JSONObject find_username = users_array.getJSONObject(i);
                    InstagramUser instagramUser = new Gson().fromJson(find_username.toString(), InstagramUser.class);
                    if (instagramUser.getUsername().equals(searchEt.getText().toString().trim().replace("@", ""))) {
                        exist_username = true;
                        instagramUserData = instagramUser;
                    }
                }

                if (exist_username) {

                    // Starts a second lookup by exact name; MainActivity$3 then gives the follow
                    // page fuller user data.
                    mainActivity.getUserInfo(instagramUserData.getUsername());

                    for (int i = 0; i < mainActivity.getSupportFragmentManager().getFragments().size(); i++) {
                        if (mainActivity.getSupportFragmentManager().getFragments().get(i).getClass().getName().equals(LikePage.class.getName())) {
                            ((LikePage) mainActivity.getSupportFragmentManager().getFragments().get(i)).setUserMedia(instagramUserData.getPk());
                        }


                        if (mainActivity.getSupportFragmentManager().getFragments().get(i).getClass().getName().equals(FollowPage.class.getName())) {
                            // The signed-in row is a template whose identity fields are
                            // overwritten with the target's. It is not written back here.
                            Account account = MyDatabase.getInstance().accountsDao().getAccount(mainActivity.appHelper.getPk());
                            account.setPk(instagramUserData.getPk());
                            account.setUsername(instagramUserData.getUsername());
                            account.setProfile_pic_url(instagramUserData.getProfile_pic_url());
                            account.setFollower_count(String.valueOf(instagramUserData.getFollower_count()));
                            account.setIs_private(instagramUserData.getIs_private());
                            ((FollowPage) mainActivity.getSupportFragmentManager().getFragments().get(i)).setAccount(account);
                        }
                    }

                    ((TextView) mainActivity.findViewById(R.id.toolbar_tv)).setText(new StringBuilder().append("@").append(instagramUserData.getUsername()).toString());
                    Glide.with(MainActivity.activity).load(instagramUserData.getProfile_pic_url()).into((ImageView) mainActivity.findViewById(R.id.toolbar_iv));
                    dialog.cancel();
                    // Raised by showRequestSeen when it had no target; it runs again now that one
                    // exists.
                    if (mainActivity.showed_seen) {
                        mainActivity.showRequestSeen();
                    }


                } else {
                    // The dialog stays open so the name can be corrected.
                    progressBar.setVisibility(View.INVISIBLE);
                    AppHelper.ShowToast(MainActivity.activity, mainActivity.getString(R.string.username_not_found));
                }
            }catch (Exception e) {
                progressBar.setVisibility(View.INVISIBLE);
                AppHelper.ShowToast(MainActivity.activity, mainActivity.getString(R.string.instagram_server_error));
            }
        });

    }

}
