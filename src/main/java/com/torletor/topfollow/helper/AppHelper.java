/*
 * Stores the app's settings and per-account state in a private SharedPreferences file named
 * "TopPref", and adds static helpers for a custom two-button dialog, a full-screen progress dialog
 * and a custom toast. Every instance opens the same preferences file through the application
 * context, so any instance can be used. Each setter writes with apply(), which is asynchronous on
 * disk but visible at once to later reads in the same process. Enabled accounts are kept as a JSON
 * array of key strings. getEnableAccounts checks each key against the database and drops keys that
 * have no row. A single static progress dialog is shared by every caller.
 */
package com.torletor.topfollow.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torletor.topfollow.R;
import com.torletor.topfollow.adapter.DialogClickListener;
import com.torletor.topfollow.adapter.DialogKeyListener;
import com.torletor.topfollow.app.MyApplication;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.Settings;

import java.util.ArrayList;
import java.util.List;

public class AppHelper {
    private final SharedPreferences shared;
    /**
     * The stored key strings do not always match the field names (IsLogin is stored as "Login",
     * FollowEnable as "FollowTask"); changing a string value orphans data already saved under the
     * old key.
     */
    private static final String PK = "PK";
    private static final String EnableAccounts = "EnableAccounts";
    private static final String IsLogin = "Login";
    private static final String FollowEnable = "FollowTask";
    private static final String LastDailyCoin = "LastDailyCoin";
    private static final String LastDailyGift = "LastDailyGift";
    private static final String LikeEnable = "LikeTask";
    private static final String FollowThreadsEnable = "FollowThreadsTask";
    private static final String CommentEnable = "CommentTask";
    private static final String MinDelay = "MinDelay";
    private static final String MaxDelay = "MaxDelay";
    private static final String AutoRelogin = "AutoRelogin";
    private static final String CycleRelogin = "CycleRelogin";
    private static final String Setting = "Setting";
    private static final String AutoStart = "AutoStart";
    private static final String AllowRelogin = "AllowRelogin";
    private static final String AddFirstComment = "AddFirstComment";
    private static final String AntiBlockEnable = "AntiBlockEnable";
    private static final String AID = "AID";
    private static final String AcceptPolicy = "AcceptPolicy";
    /**
     * Holds at most one progress dialog for the whole process; ShowProgress replaces it and
     * HideProgress cancels it without clearing the reference.
     */
    private static Dialog progress_dialog;

    /**
     * Uses the application context rather than a caller's context, so MyApplication must be
     * initialised before any instance is created; receivers and activities can then both build one
     * freely.
     */
    public AppHelper() {
        shared = MyApplication.getContext().getSharedPreferences("TopPref", Context.MODE_PRIVATE);
    }

    /**
     * canTouch sets whether back presses and outside taps may cancel the dialog; message is
     * rendered as HTML, while title and both button labels are plain text.
     */
    public static void ShowDialog(Activity context, String title, String positiveText, String negativeText, String message, final View.OnClickListener positiveButtonListener, final View.OnClickListener negativeButtonListener, boolean canTouch) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.base_dialog);
        dialog.setCancelable(canTouch);
        // Gives the window a transparent background at full width and wrapped height, then sets
        // the dialog animation style on the object setUp returns.
        DialogWindow.setUp(Color.TRANSPARENT, dialog.getWindow(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).windowAnimations = R.style.DialogAnimation;
        ((AppCompatTextView) dialog.findViewById(R.id.dialog_title_tv)).setText(title);
        ((AppCompatTextView) dialog.findViewById(R.id.dialog_description_tv)).setText(Html.fromHtml(message));
        ((AppCompatTextView) dialog.findViewById(R.id.pstv_bt_tv)).setText(positiveText);
        ((AppCompatTextView) dialog.findViewById(R.id.ngtv_bt_tv)).setText(negativeText);
        // With an empty message the title moves into the body slot and the title view is hidden;
        // for example ShowDialog(a, "Saved", "OK", "", "", ...) shows only "Saved" as body text
        // and a single OK button.
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_title_tv).setVisibility(View.GONE);
            dialog.findViewById(R.id.dialog_description_tv).setVisibility(View.VISIBLE);
            ((AppCompatTextView) dialog.findViewById(R.id.dialog_description_tv)).setText(title);
        }
        // Hides the whole negative button container, not just its label, so a one-button dialog
        // has no empty slot.
        if (TextUtils.isEmpty(negativeText)) {
            dialog.findViewById(R.id.ngtv_bt).setVisibility(View.GONE);
        }
        // Each click listener is given the dialog and a distinct numeric code (2 for positive, 3
        // for negative); the key listener below gets 1.
        dialog.findViewById(R.id.pstv_bt_tv).setOnClickListener(new DialogClickListener(dialog, positiveButtonListener, 2));
        dialog.findViewById(R.id.ngtv_bt_tv).setOnClickListener(new DialogClickListener(dialog, negativeButtonListener, 3));
        dialog.setOnKeyListener(new DialogKeyListener(dialog, 1));
        dialog.show();
    }

    /**
     * Cancels the dialog before running the callback, so the dialog is already closed when the
     * listener runs; a null listener throws only after the dialog has closed.
     */
    public static void cancelThenClickPositive(Dialog dialog, View.OnClickListener positiveButtonListener, View view) {
        dialog.cancel();
        positiveButtonListener.onClick(view);
    }

    public static void cancelThenClickNegative(Dialog dialog, View.OnClickListener negativeButtonListener, View view) {
        dialog.cancel();
        negativeButtonListener.onClick(view);
    }


    /**
     * Any key that reaches here cancels the dialog, but only the back key is reported as handled.
     */
    public static boolean cancelOnBackKey(Dialog dialog, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        dialog.cancel();
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Does nothing if no progress dialog was ever shown; the stale reference is kept, so later
     * calls cancel the same dialog again.
     */
    public static void HideProgress() {
        if (progress_dialog != null)
            progress_dialog.cancel();
    }

    /**
     * Any earlier progress dialog is closed first, so repeated calls never stack spinners; because
     * this one is not cancelable, only HideProgress can close it.
     */
    public static void ShowProgress(Activity activity) {
        HideProgress();
        progress_dialog = new Dialog(activity);
        progress_dialog.setCancelable(false);
        progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress_dialog.setContentView(R.layout.base_progress_dialog);
        // The dialog fills the screen in both directions.
        progress_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progress_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress_dialog.show();
    }


    /**
     * Inflates the custom toast layout, using the activity's toast container as the parent for
     * layout parameters, and shows it for the long duration at the bottom of the screen.
     */
    public static void ShowToast(Activity context, String message) {
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.base_toast, context.findViewById(R.id.toast_message_lyt));
        ((AppCompatTextView) view.findViewById(R.id.message_tv)).setText(message);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    public void setMss(String mss) {
        shared.edit().putString("mss", mss).apply();
    }

    /**
     * Stores the string exactly as given, but getAndroidId Base64-decodes it, so callers must pass
     * Base64 text encoded with NO_WRAP.
     */
    public void setAndroidId(String ad_id) {
        shared.edit().putString(AID, ad_id).apply();
    }

    /**
     * Returns the stored value or, until setMss is first called, the built-in fallback string.
     */
    public String getMss() {
        return shared.getString("mss", "5Fn95Ztrovd1aEAySJDDHXhUslOy3NwnMkuinxhhUOJSJjk6UaVhpD9YO3QXlzElj8ZH9Rtcqg/aNbXo+zyFaw==");
    }

    /**
     * An unset id reads back as "empty", because the default is the Base64 form of that word; a
     * stored value that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
     */
    public String getAndroidId() {
        return new String(Base64.decode(shared.getString(AID, Base64.encodeToString("empty".getBytes(), Base64.NO_WRAP)), Base64.NO_WRAP));
    }

    /**
     * Prevents duplicates but always rewrites the list; with ["1","2"] stored, adding "2" leaves
     * it unchanged and adding "3" stores ["1","2","3"].
     */
    public void addEnableAccount(String pk) {
        List<String> accounts = getActivePks();
        if (!isEnableAccount(pk)) {
            accounts.add(pk);
        }
        shared.edit().putString(EnableAccounts, new Gson().toJson(accounts)).apply();
    }

    /**
     * List.remove drops only the first match; a key that is absent leaves the list as it was,
     * though it is still written back.
     */
    public void removeEnableAccount(String pk) {
        List<String> accounts = getActivePks();
        accounts.remove(pk);
        shared.edit().putString(EnableAccounts, new Gson().toJson(accounts)).apply();
    }

    public boolean isEnableAccount(String pk) {
        return getActivePks().contains(pk);
    }

    /**
     * Gson builds a fresh mutable list on each call, so callers may change the result without
     * touching the stored value.
     */
    public List<String> getActivePks() {
        return new Gson().fromJson(shared.getString(EnableAccounts, "[]"), new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Runs one database lookup per key on the calling thread; stale keys are removed while looping
     * over this local copy, so the loop is unaffected. For example, stored ["1","2","3"] with no
     * row for "2" returns accounts 1 and 3 and leaves ["1","3"] stored.
     */
    public List<Account> getEnableAccounts() {
        List<String> pks = new Gson().fromJson(shared.getString(EnableAccounts, "[]"), new TypeToken<List<String>>() {
        }.getType());
        List<Account> accounts = new ArrayList<>();
        for (int index = 0; index < pks.size(); index++) {
            Account accountObject = MyDatabase.getInstance().accountsDao().getAccount(pks.get(index));
            if (accountObject != null)
                accounts.add(accountObject);
            else
                removeEnableAccount(pks.get(index));
        }
        return accounts;
    }

    /**
     * Defaults to 4, and getMaxDelay defaults to 6; neither setter checks that the minimum stays
     * at or below the maximum.
     */
    public int getMinDelay() {
        return shared.getInt(MinDelay, 4);
    }

    public void setMinDelay(int minDelay) {
        shared.edit().putInt(MinDelay, minDelay).apply();
    }

    public int getMaxDelay() {
        return shared.getInt(MaxDelay, 6);
    }

    public void setMaxDelay(int maxDelay) {
        shared.edit().putInt(MaxDelay, maxDelay).apply();
    }

    public boolean isLogin() {
        return shared.getBoolean(IsLogin, false);
    }

    public void setLogin(boolean isLogin) {
        shared.edit().putBoolean(IsLogin, isLogin).apply();
    }

    /**
     * Automatic relogin defaults to on when the flag was never written, like the follow task and
     * anti-block flags; every other flag here defaults to off.
     */
    public boolean isAutoRelogin() {
        return shared.getBoolean(AutoRelogin, true);
    }

    public void setAutoRelogin(boolean autoRelogin) {
        shared.edit().putBoolean(AutoRelogin, autoRelogin).apply();
    }

    public boolean isCycleRelogin() {
        return shared.getBoolean(CycleRelogin, false);
    }

    public void setCycleRelogin(boolean cycleRelogin) {
        shared.edit().putBoolean(CycleRelogin, cycleRelogin).apply();
    }

    /**
     * Returns an empty string when no account has been selected, so lookups by this key then find
     * no account.
     */
    public String getPk() {
        return shared.getString(PK, "");
    }

    public void setPk(String pk) {
        shared.edit().putString(PK, pk).apply();
    }

    /**
     * Before any settings are saved, the "{}" default gives a Settings object with every field at
     * its Gson default.
     */
    public Settings getSettings() {
        return new Gson().fromJson(shared.getString(Setting, "{}"), Settings.class);
    }

    public void setSettings(Settings settings) {
        shared.edit().putString(Setting, new Gson().toJson(settings)).apply();
    }

    public boolean isAutoStart() {
        return shared.getBoolean(AutoStart, false);
    }

    public void setAutoStart(boolean autoStart) {
        shared.edit().putBoolean(AutoStart, autoStart).apply();
    }

    public boolean isFollowEnable() {
        return shared.getBoolean(FollowEnable, true);
    }

    public void setFollowEnable(boolean followEnable) {
        shared.edit().putBoolean(FollowEnable, followEnable).apply();
    }

    public boolean isLikeEnable() {
        return shared.getBoolean(LikeEnable, false);
    }

    public void setLikeEnable(boolean likeEnable) {
        shared.edit().putBoolean(LikeEnable, likeEnable).apply();
    }

    public boolean isCommentEnable() {
        return shared.getBoolean(CommentEnable, false);
    }

    public void setCommentEnable(boolean commentEnable) {
        shared.edit().putBoolean(CommentEnable, commentEnable).apply();
    }

    public boolean isFollowThreadsEnable() {
        return shared.getBoolean(FollowThreadsEnable, false);
    }

    public void setFollowThreadsEnable(boolean followThreadsEnable) {
        shared.edit().putBoolean(FollowThreadsEnable, followThreadsEnable).apply();
    }

    public boolean isAllowRelogin() {
        return shared.getBoolean(AllowRelogin, false);
    }

    public void setAllowRelogin(boolean allowRelogin) {
        shared.edit().putBoolean(AllowRelogin, allowRelogin).apply();
    }

    public boolean isAddFirstComment() {
        return shared.getBoolean(AddFirstComment, false);
    }

    public void setAddFirstComment(boolean addFirstComment) {
        shared.edit().putBoolean(AddFirstComment, addFirstComment).apply();
    }

    public boolean isAntiBlockEnable() {
        return shared.getBoolean(AntiBlockEnable, true);
    }

    public void setAntiBlockEnable(boolean antiBlockEnable) {
        shared.edit().putBoolean(AntiBlockEnable, antiBlockEnable).apply();
    }

    public void setAcceptPolicy(boolean acceptPolicy){
        shared.edit().putBoolean(AcceptPolicy, acceptPolicy).apply();
    }

    public boolean isAcceptPolicy(){
        return shared.getBoolean(AcceptPolicy, false);
    }

    /**
     * A default of 0 means the reward was never collected, so the elapsed-time checks in
     * ReminderReceiver treat it as due on first run.
     */
    public long getLastDailyCoin() {
        return shared.getLong(LastDailyCoin, 0);
    }

    public void setLastDailyCoin(long timestamp) {
        shared.edit().putLong(LastDailyCoin, timestamp).apply();
    }

    public long getLastDailyGift() {
        return shared.getLong(LastDailyGift, 0);
    }

    public void setLastDailyGift(long timestamp) {
        shared.edit().putLong(LastDailyGift, timestamp).apply();
    }



}
