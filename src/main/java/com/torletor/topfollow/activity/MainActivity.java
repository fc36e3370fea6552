/*
 * Runs the app's main screen. It loads the signed-in account from the local database, shows its
 * coin and gem totals, and switches a four-page pager from a bottom navigation bar. A target
 * account is picked in a dialog: the typed name is searched on a new thread through InstagramTask,
 * and TargetSearchListener passes an exact match to LikePage and FollowPage and updates the
 * toolbar. UserInfoListener then replaces the follow page's data with a fuller lookup.
 * Login-related failures open dialogs that either re-login with a stored encrypted password or
 * delete the account row and return to StartActivity. The nested listeners reach the screen
 * through the static activity field and the account field.
 */
package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.torletor.topfollow.R;
import com.torletor.topfollow.app.FollowPage;
import com.torletor.topfollow.app.LikePage;
import com.torletor.topfollow.app.MoreCoinPage;
import com.torletor.topfollow.app.TaskPage;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.helper.NoScrollViewPager;
import com.torletor.topfollow.helper.Utils;
import com.torletor.topfollow.listener.InstagramBaseListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.IGResponse;
import com.torletor.topfollow.objects.InstagramResult;
import com.torletor.topfollow.objects.InstagramUser;
import com.torletor.topfollow.tools.AfterLogin;
import com.torletor.topfollow.tools.ApiUtils;
import com.torletor.topfollow.tools.LoginSession;
import com.torletor.topfollow.tools.StringDecoder;

import de.hdodenhof.circleimageview.CircleImageView;
import app.instagram.AccountContext;
import app.instagram.InstagramTask;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the newest instance. Dialogs, Glide calls and the nested listeners use it
     * as their context.
     */
    public static AppCompatActivity activity;
    private NoScrollViewPager viewpager;
    AppHelper appHelper = new AppHelper();
    Account account;
    /**
     * Raised when the seen-story request had to open the target picker first. TargetSearchListener
     * checks it after a match so it can run showRequestSeen again, and that call clears it once a
     * target exists.
     */
    boolean showed_seen = false;
    /**
     * Holds the re-login session started in doReloginWithSavedPassword, so the "try again" dialog
     * can call retry on the same session.
     */
    LoginSession startLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Assigned before initViewPager because selecting the first tab there runs the navigation
        // listener, whose branches use this static field.
        activity = this;
        // init comes before initViewPager so the account field is set before any target dialog can
        // compare against it.
        init();
        initViewPager();
    }

    /**
     * Looks up one user by name on a worker thread with mode 0; UserInfoListener hands the result to
     * the follow page.
     */
    final void getUserInfo(final String username) {

        AccountContext accountContext = AccountContext.getInstance();

        InstagramBaseListener listener = new UserInfoListener(this);

        new Thread(new InstagramTask(accountContext, username, listener, 0)).start();

    }

    /**
     * Fetches the current account again by its stored username with mode 0. It writes the new
     * name, picture, follower and media counts and privacy flag back to the database. Failures and
     * parse errors are ignored, and no view is refreshed here.
     */
    private void refreshUser() {

        AccountContext accountContext = AccountContext.getInstance();

        InstagramBaseListener listener = new InstagramBaseListener() {
            @Override
            public void success(IGResponse response) {
                    try {

                        // Reads the "user" member of the body. A null result leaves the stored row
                        // as it was.
                        InstagramUser instagramUser = Utils.parseObject(response.getBody(), "user", InstagramUser.class);

                        if (instagramUser != null) {
                            account.setUsername(instagramUser.getUsername());
                            account.setProfile_pic_url(instagramUser.getProfile_pic_url());
                            account.setFollower_count(String.valueOf(instagramUser.getFollower_count()));
                            account.setMedia_count(String.valueOf(instagramUser.getMedia_count()));
                            account.setIs_private(instagramUser.getIs_private());

                            MyDatabase.getInstance().accountsDao().updateAccount(account);
                        }



                    } catch (Exception e) {

                    }
            }

            @Override
            public void fail(final String body) {
            }
        };

        // Uses the account field set by setUser in init, so this must run after setUser.
        new Thread(new InstagramTask(accountContext, account.getUsername(), listener, 0)).start();

    }

    /**
     * Reads the row for AppHelper's pk, shows its totals, and wires the header buttons and the
     * install-count badge. It ends with a background profile refresh.
     */
    private void init() {
        // This local shadows the field; setUser is what copies it into the field.
        Account account = MyDatabase.getInstance().accountsDao().getAccount(appHelper.getPk());


        setUser(account);
        findViewById(R.id.upgrade_vip_bt).setOnClickListener(this::openVipActivity);
        findViewById(R.id.task_settings).setOnClickListener(this::openSettingsActivity);
        findViewById(R.id.add_account_imgv).setOnClickListener(this::openLoginActivity);
        findViewById(R.id.install_apk_bt).setOnClickListener(this::openAdsActivity);

        // The badge shows only for a positive count; zero or less hides it.
        if (appHelper.getSettings().getInstall_app_count() > 0) {
            findViewById(R.id.apps_count_tv).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.apps_count_tv)).setText(String.valueOf(appHelper.getSettings().getInstall_app_count()));
        }else {
            findViewById(R.id.apps_count_tv).setVisibility(View.GONE);
        }

        findViewById(R.id.setting_bt).setOnClickListener(this::openMenuActivity);

        refreshUser();

    }

    /**
     * Connects the pager to the bottom navigation. Each tab picks a page index and sets which
     * header parts are visible.
     */
    private void initViewPager() {
        viewpager = findViewById(R.id.viewPager);
        viewpager.setAdapter(new Adapter());
        // With four pages, a limit of 3 keeps every page alive whichever one is current. This is
        // what lets the fragment-manager loops elsewhere find each page.
        viewpager.setOffscreenPageLimit(3);
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        // Tasks shows the tasks card. Likes and follow show the target toolbar, and only follow
        // also shows the follower count. Any other item shows the seen-story request toolbar.
        navigation.setOnItemSelectedListener((item -> {
            if (item.getItemId() == R.id.navigation_tasks_item) {
                viewpager.setCurrentItem(0);
                findViewById(R.id.tasks_control_cardview).setVisibility(View.VISIBLE);
                findViewById(R.id.toolbar_card).setVisibility(View.INVISIBLE);
                findViewById(R.id.followers_iv).setVisibility(View.GONE);
                findViewById(R.id.followers_tv).setVisibility(View.GONE);
            } else if (item.getItemId() == R.id.navigation_likes_item) {
                findViewById(R.id.toolbar_card).setVisibility(View.VISIBLE);
                findViewById(R.id.tasks_control_cardview).setVisibility(View.INVISIBLE);
                findViewById(R.id.toolbar_iv).setVisibility(View.VISIBLE);

                findViewById(R.id.followers_iv).setVisibility(View.GONE);
                findViewById(R.id.followers_tv).setVisibility(View.GONE);

                // With no target chosen yet, the picker opens as soon as the tab is selected.
                if (FollowPage.account == null) {
                    ((TextView) findViewById(R.id.toolbar_tv)).setText(getString(R.string.select_target));
                    target_username();
                } else {
                    ((TextView) findViewById(R.id.toolbar_tv)).setText(new StringBuilder().append("@").append(FollowPage.account.getUsername()).toString());
                    Glide.with(activity).load(FollowPage.account.getProfile_pic_url()).into((ImageView) findViewById(R.id.toolbar_iv));
                    ((TextView) findViewById(R.id.followers_tv)).setText(FollowPage.account.getFollower_count());
                }

                viewpager.setCurrentItem(1);
                // Set again on every tab change because the seen-story branch gives this same
                // button a different action.
                findViewById(R.id.toolbar_bt).setOnClickListener((v) -> MainActivity.this.target_username());
            } else if (item.getItemId() == R.id.navigation_follow_item) {
                findViewById(R.id.toolbar_card).setVisibility(View.VISIBLE);
                findViewById(R.id.tasks_control_cardview).setVisibility(View.INVISIBLE);
                findViewById(R.id.toolbar_iv).setVisibility(View.VISIBLE);

                findViewById(R.id.followers_iv).setVisibility(View.VISIBLE);
                findViewById(R.id.followers_tv).setVisibility(View.VISIBLE);

                if (FollowPage.account == null) {
                    ((TextView) findViewById(R.id.toolbar_tv)).setText(getString(R.string.select_target));
                    target_username();
                } else {
                    ((TextView) findViewById(R.id.toolbar_tv)).setText(new StringBuilder().append("@").append(FollowPage.account.getUsername()).toString());
                    Glide.with(activity).load(FollowPage.account.getProfile_pic_url()).into((ImageView) findViewById(R.id.toolbar_iv));
                    ((TextView) findViewById(R.id.followers_tv)).setText(FollowPage.account.getFollower_count());
                }


                viewpager.setCurrentItem(2);

                findViewById(R.id.toolbar_bt).setOnClickListener((v) -> MainActivity.this.target_username());
            } else {
                // Any item id other than the three checked above ends up on page 3.
                viewpager.setCurrentItem(3);
                findViewById(R.id.toolbar_card).setVisibility(View.VISIBLE);
                findViewById(R.id.tasks_control_cardview).setVisibility(View.INVISIBLE);
                findViewById(R.id.followers_iv).setVisibility(View.GONE);
                findViewById(R.id.followers_tv).setVisibility(View.GONE);
                findViewById(R.id.toolbar_iv).setVisibility(View.VISIBLE);


                ((TextView) findViewById(R.id.toolbar_tv)).setText(getString(R.string.request_seen_story));
                findViewById(R.id.toolbar_bt).setOnClickListener((v) -> showRequestSeen());

            }
            // Returning true lets the navigation bar mark the item as selected.
            return true;
        }));
        // Selecting the item in code fires the listener above, so the starting header state comes
        // from the tasks branch.
        navigation.setSelectedItemId(R.id.navigation_tasks_item);
    }

    /**
     * Maps pages 0 to 3 to TaskPage, LikePage, FollowPage and MoreCoinPage. These match the
     * setCurrentItem indices in the navigation listener.
     */
    public class Adapter extends FragmentPagerAdapter {
        public Adapter() {
            super(MainActivity.this.getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of pages getItem and the navigation listener use.
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position not matched below, including 0, gives a TaskPage.
            if (position == 1) {
                return new LikePage();
            }
            if (position == 2) {
                return new FollowPage();
            }
            if (position == 3) {
                return new MoreCoinPage();
            }
            return new TaskPage();
        }
    }

    /**
     * With a target set, every live MoreCoinPage is told to show its seen items. Without one,
     * showed_seen is raised and the picker opens; TargetSearchListener calls back here once a target is
     * found.
     */
    final void showRequestSeen() {
        if (FollowPage.account != null) {
            showed_seen = false;
            // Pages are matched by exact class name, so only fragments whose runtime class is
            // MoreCoinPage itself are told.
            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                if (getSupportFragmentManager().getFragments().get(i).getClass().getName().equals(MoreCoinPage.class.getName())) {
                    ((MoreCoinPage) getSupportFragmentManager().getFragments().get(i)).showSeenItems();
                }
            }
            findViewById(R.id.toolbar_iv).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.toolbar_tv)).setText(new StringBuilder().append("@").append(FollowPage.account.getUsername()).toString());
            Glide.with(activity).load(FollowPage.account.getProfile_pic_url()).into((CircleImageView) findViewById(R.id.toolbar_iv));
        } else {
            showed_seen = true;
            target_username();
        }
    }

    /**
     * Opens a full-width, untitled dialog with a transparent background. There the user types the
     * target name after a fixed "@". OK is handed to MainDialogClickListener together with the
     * field, dialog and spinner; cancel only closes the dialog.
     */
    public void target_username() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.choose_username_dialog);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        View progressBar = dialog.findViewById(R.id.progressBar_tud);
        AppCompatEditText search_et = dialog.findViewById(R.id.search_et);
        // Starts with "@" so the user types only the name; both search paths remove it again.
        search_et.setText("@");
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field becomes blank, "@" is put back and the cursor moved after it. The
                // setText call re-enters this watcher, but the text is no longer blank, so it
                // stops there.
                if (search_et.getText().toString().trim().length() == 0) {
                    search_et.setText("@");
                    search_et.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        dialog.findViewById(R.id.ok_tv).setOnClickListener(new MainDialogClickListener(this, search_et, dialog, progressBar));
        dialog.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }

    void openVipActivity(View v) {
        startActivity(new Intent(activity, VipActivity.class));
    }

    void openSettingsActivity(View v) {
        startActivity(new Intent(activity, SettingsActivity.class));
    }

    /**
     * CLEAR_TASK with NEW_TASK removes this activity and its back stack. StartActivity then opens
     * in login mode.
     */
    void openLoginActivity(View v) {
        Intent intent = new Intent(activity, StartActivity.class);
        intent.putExtra("login_mode", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    void openAdsActivity(View v) {
        startActivity(new Intent(activity, AdsActivity.class));
    }

    void openMenuActivity(View v) {
        startActivity(new Intent(activity, MenuActivity.class));
    }

    /**
     * Needs more than one trimmed character, so "@" alone counts as not found. Any other name is
     * searched in the background unless it equals the current account's username, which is applied
     * directly without a search.
     */
    void confirmTargetUsername(AppCompatEditText search_et, View progressBar, Dialog dialog, View v) {
        if (search_et.getText().toString().trim().length() > 1) {
            // Every "@" is removed, not just the first. For example, " @bob " becomes "bob" before
            // the comparison.
            boolean sameAccount = search_et.getText().toString().trim().replace("@", "").equals(account.getUsername());
            if (!sameAccount) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    AccountContext accountContext = AccountContext.getInstance();
                    String username = search_et.getText().toString().trim().replace("@", "");
                    // Search with mode 1; TargetSearchListener looks for an exact username match in
                    // the results.
                    InstagramBaseListener listener = new TargetSearchListener(this, search_et, dialog, progressBar);
                    // Each confirmation starts a new thread, so pressing OK again runs another
                    // search alongside the first.
                    new Thread(new InstagramTask(accountContext, username, listener, 1)).start();
                } catch (Exception e) {
                    // Only exceptions thrown before the thread starts land here; search errors
                    // arrive through the listener.
                    progressBar.setVisibility(View.INVISIBLE);
                }
            } else {
                // the own account was entered, so it becomes the target without a search
                for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                    if (getSupportFragmentManager().getFragments().get(i).getClass().getName().equals(LikePage.class.getName())) {
                        ((LikePage) getSupportFragmentManager().getFragments().get(i)).setUserMedia(account.getPk());
                    }
                    if (getSupportFragmentManager().getFragments().get(i).getClass().getName().equals(FollowPage.class.getName())) {
                        ((FollowPage) getSupportFragmentManager().getFragments().get(i)).setAccount(account);
                    }
                }
                ((TextView) findViewById(R.id.followers_tv)).setText(account.getFollower_count());
                ((TextView) findViewById(R.id.toolbar_tv)).setText("@" + account.getUsername());
                Glide.with(activity).load(account.getProfile_pic_url()).into((ImageView) findViewById(R.id.toolbar_iv));
                // The dialog closes at once only for the own account; the search path leaves it
                // open until a match.
                dialog.cancel();
            }
        } else {
            AppHelper.ShowToast(activity, "Username not found!");
        }
    }

    /**
     * Reads the row for AppHelper's pk twice. Any exception leaves the numbers already on screen.
     */
    public void updateCoin() {
        try {
            ((TextView) findViewById(R.id.coin_tv)).setText(String.valueOf(MyDatabase.getInstance().accountsDao().getAccount(appHelper.getPk()).getCoin()));
            ((TextView) findViewById(R.id.gem_tv)).setText(String.valueOf(MyDatabase.getInstance().accountsDao().getAccount(appHelper.getPk()).getGem()));
        } catch (Exception e) {
        }
    }
    /**
     * Same as above, but for the account with the given pk.
     */
    public void updateCoin(String pk) {
        try {
            ((TextView) findViewById(R.id.coin_tv)).setText(String.valueOf(MyDatabase.getInstance().accountsDao().getAccount(pk).getCoin()));
            ((TextView) findViewById(R.id.gem_tv)).setText(String.valueOf(MyDatabase.getInstance().accountsDao().getAccount(pk).getGem()));
        } catch (Exception e) {
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the totals each time the screen comes back, so changes made in other
        // activities show up.
        updateCoin();
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity directly instead of using the default back handling.
        finish();
    }

    /**
     * The account must be non-null, since its coin and gem values are read at once.
     */
    public void setUser(Account account) {
        this.account = account;
        ((TextView) findViewById(R.id.coin_tv)).setText(String.valueOf(this.account.getCoin()));
        ((TextView) findViewById(R.id.gem_tv)).setText(String.valueOf(this.account.getGem()));
    }

    /**
     * Handles the mode-1 search started in confirmTargetUsername. On success it looks for an exact
     * username match and applies it as the target. On failure it sorts the error and offers
     * re-login, account removal or a message.
     */
    static class TargetSearchListener implements InstagramBaseListener {
        final MainActivity mainActivity;
        final AppCompatEditText searchEt;
        final Dialog dialog;
        final View progressBar;
        /**
         * Null until doReloginWithSavedPassword creates the progress dialog; doHandleLoginResult
         * then shows or dismisses it.
         */
        Dialog reloginProgressDialog;

        TargetSearchListener(MainActivity activity, AppCompatEditText searchEt, Dialog dialog, View progressBar) {
            this.mainActivity = activity;
            this.searchEt = searchEt;
            this.dialog = dialog;
            this.progressBar = progressBar;
        }


        /**
         * Deletes the row for AppHelper's pk. The login flag is cleared only when the screen's
         * account has that same pk. StartActivity then opens without login mode and this activity
         * finishes.
         */
        final void doDeleteAccountAndExit(View view) {
            MyDatabase.getInstance().accountsDao().deleteAccount(mainActivity.appHelper.getPk());
            if (mainActivity.account.getPk().equals(mainActivity.appHelper.getPk())) {
                mainActivity.appHelper.setLogin(false);
            }
            mainActivity.startActivity(new Intent(MainActivity.activity, StartActivity.class));
            MainActivity.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            MainActivity.activity.finish();
        }

        /**
         * Same steps as doDeleteAccountAndExit, but StartActivity gets login_mode true.
         */
        final void doLogoutAccount(View view) {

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
         * Does the same as doLogoutAccount: deletes the row, clears the flag when the pks match,
         * and opens StartActivity in login mode.
         */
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
         * Returns to StartActivity without deleting anything; used after a successful login.
         */
        final void doRestartStartActivity() {
            mainActivity.startActivity(new Intent(MainActivity.activity, StartActivity.class));
            MainActivity.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            MainActivity.activity.finish();
        }

        /**
         * Decrypts the stored U_p value with AES/CBC/PKCS5Padding and starts a LoginSession for
         * the account's username. The key is Base64-decoded from StringDecoder, and the IV is
         * derived from the app token. A visible counter tracks progress reports.
         */
        final private void doReloginWithSavedPassword(View view) {
            // "empty" marks an account with no saved value; such accounts only get a toast.
            if (!mainActivity.account.getU_p().equals("empty")) {
                Dialog progressDialog = new Dialog(MainActivity.activity);
                // Not cancelable, so it stays up until doHandleLoginResult dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.base_progress_dialog);
                Window window = progressDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final TextView progress_tv = progressDialog.findViewById(R.id.progress_tv);
                progress_tv.setText("0");
                progressDialog.show();
                // Kept in a field so later login reports can show or dismiss this same dialog.
                reloginProgressDialog = progressDialog;

                String username = mainActivity.account.getUsername();
                String password;
                try {
                    byte[] key = Base64.decode(StringDecoder.getAesKey(), Base64.NO_WRAP);
                    //prepare aes
                    SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

                    // AES-CBC needs a 16-byte IV. Cipher.init rejects any other length, and that
                    // exception falls into the catch below.
                    byte[] newPs = StringDecoder.deriveBytes(2, ApiUtils.getAppToken());

                    IvParameterSpec iv = new IvParameterSpec(newPs);
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

                    cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

                    String u_p = mainActivity.account.getU_p();

                    // U_p is Base64 text; DEFAULT decoding also accepts line breaks.
                    byte[] decrypted = cipher.doFinal(Base64.decode(u_p,Base64.DEFAULT));

                    // The bytes are turned into text with the platform default charset.
                    password = new String(decrypted);
                } catch (Exception e) {
                    // After any decoding or cipher error, the login still starts, with a null
                    // password.
                    password = null;
                }


                // Each report is posted to the UI thread before doHandleLoginResult touches
                // dialogs and views.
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
                // After "ok", AfterLogin gets a callback that restarts StartActivity.
                new AfterLogin(MainActivity.activity, () -> doRestartStartActivity());
            } else if (action.equals("fail")) {
                if (date.equals("connection")) {
                    // "Try again" calls retry on the stored session; cancel does nothing.
                    AppHelper.ShowDialog(MainActivity.activity, mainActivity.getString(R.string.internet_problem),mainActivity.getString(R.string.try_again),mainActivity.getString(R.string.cancel_st),mainActivity.getString(R.string.instagram_server_error),view -> mainActivity.startLogin.retry(),view -> {},false);
                } else if (date.equals("challenge_required")) {
                    // Opens the Instagram website so the user can complete the verification there.
                    AppHelper.ShowDialog(MainActivity.activity, mainActivity.getString(R.string.authentication),mainActivity.getString(R.string.open_instagram),mainActivity.getString(R.string.cancel_st),mainActivity.getString(R.string.authentication_des),view -> mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com"))),view -> {},false);
                } else if (date.equals("two_factor_required")) {
                    // Two-factor logins cannot be completed here, so the only way forward offered
                    // is to log out and log in manually.
                    AppHelper.ShowDialog(MainActivity.activity,mainActivity.getString(R.string.error),mainActivity.getString(R.string.manual_login_again),mainActivity.getString(R.string.cancel_st),mainActivity.getString(R.string.two_factor_required_error),this::doLogoutAccount,view -> {},false);
                }
            } else if (action.equals("show_error")) {
                AppHelper.ShowDialog(MainActivity.activity, mainActivity.getString(R.string.error),mainActivity.getString(R.string.manual_login_again),mainActivity.getString(R.string.cancel_st),mainActivity.getString(R.string.unknow_login_error),this::doLogoutAndRelogin,view -> {},false);
            } else if (action.equals("progress")) {
                progress_tv.setVisibility(View.VISIBLE);
                progress_tv.setText(String.valueOf(progress));
            }
        }

        /**
         * Hides the search spinner first. A null or empty body shows the server-error toast; any
         * other body is parsed as an InstagramResult.
         */
        final void doHandleFailure(View progressBar, String body) {
            progressBar.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(body)) {
                AppHelper.ShowToast(MainActivity.activity, mainActivity.getString(R.string.server_error));
            }else {
                try {
                    InstagramResult instagramResult = new Gson().fromJson(body, InstagramResult.class);
                    // Expired sessions are detected by the require_login flag or by one of four
                    // exact, case-sensitive messages. The user can then re-login with the saved
                    // password or delete the account and leave.
                    if (instagramResult.isRequire_login() || (!TextUtils.isEmpty(instagramResult.getMessage()) && (instagramResult.getMessage().equals("CSRF token missing or incorrect") || instagramResult.getMessage().equals("login_required") || instagramResult.getMessage().equals("checkpoint_required") || instagramResult.getMessage().equals("feedback_required")))) {

                        AppHelper.ShowDialog(MainActivity.activity, mainActivity.getString(R.string.error2) + " in (" + mainActivity.account.getUsername() + ")", mainActivity.getString(R.string.auto_login_again) + " in (" + mainActivity.account.getUsername() + ")",mainActivity.getString(R.string.manual_login_again),mainActivity.getString(R.string.login_expired_txt2),this::doReloginWithSavedPassword, this::doDeleteAccountAndExit,true);

                    } else if (!TextUtils.isEmpty(instagramResult.getMessage()) && instagramResult.getMessage().equals("challenge_required")) {
                        // Challenge errors only offer to open the site; an empty negative label
                        // and a null handler are passed.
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
            // Failures are handled on the UI thread because they touch the spinner and show
            // dialogs.
            mainActivity.runOnUiThread(() -> doHandleFailure(progressBar, body));
        }

        @Override
        public void success(IGResponse response) {
            // All of the matching runs on the UI thread, so it can read the search field and
            // update views directly.
            MainActivity.activity.runOnUiThread(() -> {
                try {
                    boolean exist_username = false;
                    InstagramUser instagramUserData = null;
                    JSONArray users_array = new JSONObject(response.getBody()).getJSONArray("users");


                    // The loop does not stop at the first match, so if a name appears twice the
                    // last entry wins. The comparison is case-sensitive and uses the field's text
                    // at reply time, so edits made during the search change what matches.
                    for (int i = 0; i < users_array.length(); i++) {
                        JSONObject find_username = users_array.getJSONObject(i);
                        InstagramUser instagramUser = new Gson().fromJson(find_username.toString(), InstagramUser.class);
                        if (instagramUser.getUsername().equals(searchEt.getText().toString().trim().replace("@", ""))) {
                            exist_username = true;
                            instagramUserData = instagramUser;
                        }
                    }

                    if (exist_username) {

                        // Starts a second lookup by exact name; UserInfoListener then gives the follow
                        // page fuller user data.
                        mainActivity.getUserInfo(instagramUserData.getUsername());

                        for (int i = 0; i < mainActivity.getSupportFragmentManager().getFragments().size(); i++) {
                            if (mainActivity.getSupportFragmentManager().getFragments().get(i).getClass().getName().equals(LikePage.class.getName())) {
                                ((LikePage) mainActivity.getSupportFragmentManager().getFragments().get(i)).setUserMedia(instagramUserData.getPk());
                            }


                            if (mainActivity.getSupportFragmentManager().getFragments().get(i).getClass().getName().equals(FollowPage.class.getName())) {
                                // The follow target is built from the user's own row, with pk,
                                // name, picture, follower count and privacy overwritten. Every
                                // other field keeps the own account's value, and the row is not
                                // saved back here.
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
                        // The dialog closes only after a match; otherwise it stays open for
                        // another try.
                        dialog.cancel();
                        // If the seen-story request opened this picker, it runs again now.
                        // showRequestSeen then clears the flag if FollowPage has a target, or
                        // opens the picker again.
                        if (mainActivity.showed_seen) {
                            mainActivity.showRequestSeen();
                        }


                    } else {
                        // No exact match: the spinner is hidden and the dialog stays open.
                        progressBar.setVisibility(View.INVISIBLE);
                        AppHelper.ShowToast(MainActivity.activity, mainActivity.getString(R.string.username_not_found));
                    }
                }catch (Exception e) {
                    // A reply without a "users" array, or any other parse error, shows the generic
                    // error toast.
                    progressBar.setVisibility(View.INVISIBLE);
                    AppHelper.ShowToast(MainActivity.activity, mainActivity.getString(R.string.instagram_server_error));
                }
            });

        }

    }

    /**
     * Handles the mode-0 lookup started by getUserInfo. A result replaces FollowPage's target and
     * updates the follower count; failures show dialogs or toasts on the UI thread.
     */
    static class UserInfoListener implements InstagramBaseListener {
        final MainActivity mainActivity;

        UserInfoListener(MainActivity activity) {
            this.mainActivity = activity;
        }

        /**
         * Unlike TargetSearchListener, the login flag is cleared without comparing pks.
         */
        void doLogoutAndRestartLogin(View view) {
            MyDatabase.getInstance().accountsDao().deleteAccount(mainActivity.appHelper.getPk());
            mainActivity.appHelper.setLogin(false);
            Intent i = new Intent(MainActivity.activity, StartActivity.class);
            i.putExtra("login_mode", true);

            mainActivity.startActivity(i);

            MainActivity.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            MainActivity.activity.finish();
        }

        void doOpenInstagramWebsite(View view) {
            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com")));
        }

        /**
         * Sorts errors like doHandleFailure, but an expired session only offers logout and a fresh
         * login. Gson returns null for an empty body, so an empty body also ends in the catch with
         * the generic toast.
         */
        void doHandleUserInfoFailure(String body) {
            try {
                InstagramResult instagramResult = new Gson().fromJson(body, InstagramResult.class);
                if (instagramResult.isRequire_login() || (!TextUtils.isEmpty(instagramResult.getMessage()) && (instagramResult.getMessage().equals("CSRF token missing or incorrect") || instagramResult.getMessage().equals("login_required") || instagramResult.getMessage().equals("checkpoint_required") || instagramResult.getMessage().equals("feedback_required")))) {
                    AppHelper.ShowDialog(MainActivity.activity, mainActivity.getString(R.string.login_expired),mainActivity.getString(R.string.login_in_account),"",mainActivity.getString(R.string.login_instagram_expired_txt),this::doLogoutAndRestartLogin, null, false);
                } else if (!TextUtils.isEmpty(instagramResult.getMessage()) && instagramResult.getMessage().equals("challenge_required")) {
                    AppHelper.ShowDialog(MainActivity.activity, mainActivity.getString(R.string.authentication),mainActivity.getString(R.string.go_to_instagram),"",mainActivity.getString(R.string.authentication_des),this::doOpenInstagramWebsite, null, false);
                } else {
                    AppHelper.ShowToast(MainActivity.activity, mainActivity.getString(R.string.instagram_server_error));
                }
            } catch (Exception e) {
                AppHelper.ShowToast(MainActivity.activity, mainActivity.getString(R.string.instagram_server_error));
            }
        }

        /**
         * The count is a number here, so it is turned into text before display.
         */
        void doUpdateFollowersText(InstagramUser instagramUser) {
            ((TextView) mainActivity.findViewById(R.id.followers_tv)).setText(String.valueOf(instagramUser.getFollower_count()));
        }

        @Override
        public void fail(final String body) {
            mainActivity.runOnUiThread(() -> doHandleUserInfoFailure(body));
        }

        /**
         * Only the followers text update is posted to the UI thread. The database read and
         * setAccount run on whatever thread calls success. A null user or any parse error is
         * caught silently and leaves the target from the search in place.
         */
        @Override
        public void success(IGResponse response) {
            try {
                InstagramUser instagramUser = Utils.parseObject(response.getBody(), "user", InstagramUser.class);

                for (int i = 0; i < mainActivity.getSupportFragmentManager().getFragments().size(); i++) {
                    if (mainActivity.getSupportFragmentManager().getFragments().get(i).getClass().getName().equals(FollowPage.class.getName())) {
                        // Copies the same fields onto the own account row as the search listener
                        // does. This replaces the target the search set with the values from this
                        // lookup.
                        Account account = MyDatabase.getInstance().accountsDao().getAccount(mainActivity.appHelper.getPk());
                        account.setPk(instagramUser.getPk());
                        account.setUsername(instagramUser.getUsername());
                        account.setProfile_pic_url(instagramUser.getProfile_pic_url());
                        account.setFollower_count(String.valueOf(instagramUser.getFollower_count()));
                        account.setIs_private(instagramUser.getIs_private());
                        ((FollowPage) mainActivity.getSupportFragmentManager().getFragments().get(i)).setAccount(account);

                        // instagramUser is never reassigned, so the lambda can capture it for the
                        // UI-thread update.
                        mainActivity.runOnUiThread(() -> doUpdateFollowersText(instagramUser));
                    }
                }

            } catch (Exception e) {

            }
        }

    }
}
