/*
 * Binds the stored accounts to a RecyclerView and handles two row actions. Tapping a row makes
 * that account the logged-in one and restarts StartActivity. Tapping the trash icon opens a
 * confirmation dialog built by BaseDialog, and confirming it deletes the account from the database
 * and from the list. The public static on… methods are the entry points the separate listener
 * classes call back into, and each forwards to a private handler. Deleting the current account
 * also clears the login flag and reopens StartActivity.
 */
package com.torletor.topfollow.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torletor.topfollow.R;
import com.torletor.topfollow.activity.StartActivity;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.objects.Account;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.ViewHolder> {

    /**
     * Holds the current account pk and the login flag that decide which account is active; every
     * adapter creates its own instance.
     */
    private final AppHelper appHelper = new AppHelper();

    /**
     * Used to inflate dialogs, look up localized strings and start or finish activities.
     */
    private Activity activity;
    /**
     * The caller's list is stored by reference, so removals made here also change the list the
     * caller holds.
     */
    private final List<Account> accounts;

    // Entry points used by the adapter's click and key listener classes.
    public static void onTrashClick(AccountAdapter adapter, Account account, int pos, View view) {
        adapter.openDeleteConfirmDialog(account, pos, view);
    }

    /**
     * The dialog is cancelled before the caller's listener runs, so the listener always sees it
     * already closed; the negative variant below follows the same order.
     */
    public static void onPositiveClick(Dialog dialog, View.OnClickListener listener, View view) {
        cancelThenRunListener(dialog, listener, view);
    }

    public static void onAccountClick(AccountAdapter adapter, Account account, View view) {
        adapter.activateAccount(account, view);
    }

    /**
     * Returns true only for the back key, which tells Android the event was consumed; other keys
     * still reach the default handling.
     */
    public static boolean onDialogKey(Dialog dialog, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return backKeyDismiss(dialog, dialogInterface, keyCode, event);
    }

    public static void onNegativeClick(Dialog dialog, View.OnClickListener listener, View view) {
        cancelThenRunNegativeListener(dialog, listener, view);
    }

    public static void onCancelClick(View view) {
        noOp(view);
    }

    public static void onDeleteConfirmed(AccountAdapter adapter, Account account, int pos, View view) {
        adapter.deleteAccountAt(account, pos, view);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.account_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The position is captured into the trash listener at bind time. Each removal calls
        // notifyDataSetChanged, which rebinds every row, so the stored positions stay in step with
        // the list.
        final Account account = accounts.get(position);
        viewHolder.username_tv.setText(account.getUsername());
        Glide.with(viewHolder.ac_profile_img.getContext())
                .load(account.getProfile_pic_url())
                .into(viewHolder.ac_profile_img);

        // The trash listener carries the row position so that a confirmed delete can remove the
        // account from the list by index.
        viewHolder.trash_bt.setOnClickListener(new AccountAdapterClickListener(this, account, position, 0));

        viewHolder.account_bt.setOnClickListener(new AdapterActionClickListener(this, 0, account));
    }

    /**
     * accounts must not be null, because getItemCount reads its size as soon as the RecyclerView
     * asks.
     */
    public AccountAdapter(List<Account> accounts, Activity activity) {
        this.accounts = accounts;
        this.activity = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View trash_bt, account_bt;
        AppCompatTextView username_tv;
        ImageView ac_profile_img;

        public ViewHolder(View itemView) {
            super(itemView);

            account_bt = itemView.findViewById(R.id.account_bt);
            trash_bt = itemView.findViewById(R.id.trash_bt);
            username_tv = itemView.findViewById(R.id.username_tv);
            ac_profile_img = itemView.findViewById(R.id.ac_profile_img);
        }
    }

    /**
     * Builds a full-width, transparent-background dialog with two buttons, and shows it. Each
     * button cancels the dialog first and then runs its listener, so neither listener may be null.
     * The description line is hidden when the text is null or empty, because TextUtils.isEmpty
     * treats both as empty.
     */
    public void BaseDialog(String title, String btnYesTxt, String btnNoTxt, String description, View.OnClickListener onClickListenerYes, View.OnClickListener onClickListenerNo, boolean isCancelable) {
        final Dialog dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.base_dialog);
        dialog.setCancelable(isCancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout size must be set after setContentView so it applies to the dialog's window;
        // MATCH_PARENT width lets the layout's own margins decide the visible width.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatTextView dialogTitle = dialog.findViewById(R.id.dialog_title_tv);
        dialogTitle.setText(title);
        AppCompatTextView dialogDescription = dialog.findViewById(R.id.dialog_description_tv);
        dialogDescription.setText(description);
        ((AppCompatTextView) dialog.findViewById(R.id.pstv_bt_tv)).setText(btnYesTxt);
        ((AppCompatTextView) dialog.findViewById(R.id.ngtv_bt_tv)).setText(btnNoTxt);

        if (TextUtils.isEmpty(description)) {
            dialog.findViewById(R.id.dialog_description_tv).setVisibility(View.GONE);
        }

        dialog.findViewById(R.id.pstv_bt_tv).setOnClickListener(new DialogClickListener(dialog, onClickListenerYes, 0));

        dialog.findViewById(R.id.ngtv_bt_tv).setOnClickListener(new DialogClickListener(dialog, onClickListenerNo, 1));

        dialog.setOnKeyListener(new DialogKeyListener(dialog, 0));

        dialog.show();
    }

    private void openDeleteConfirmDialog(final Account account, int pos, View view) {
        // The message joins two localized halves around the username in guillemets, for example
        // prefix «alice» suffix. The dialog is passed as not cancelable, so only its buttons or
        // its key listener close it.
        BaseDialog(activity.getString(R.string.delete), activity.getString(R.string.delete),
                activity.getString(R.string.cancel_st), activity.getString(R.string.do_you_want) + " «" + account.getUsername() + "» " + activity.getString(R.string.do_you_want_2),
                new AccountAdapterClickListener(this, account, pos, 1), new AccountViewClickListener(0), false);
    }

    /**
     * pos must still be this account's index in accounts. Removing by index shifts the later rows
     * up, and notifyDataSetChanged rebinds them with their new positions.
     */
    private void deleteAccountAt(Account account, int pos, View view) {
        // Deleting the active account also logs out and restarts StartActivity. finish() removes
        // this screen, so back does not return to a list that still refers to the deleted account.
        if (account.getPk().equals(appHelper.getPk())) {
            MyDatabase.getInstance().accountsDao().deleteAccount(account.getPk());
            accounts.remove(pos);
            notifyDataSetChanged();
            appHelper.setLogin(false);
            Intent intent = new Intent(activity, StartActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter , R.anim.exit);
            activity.finish();
        } else {
            MyDatabase.getInstance().accountsDao().deleteAccount(account.getPk());
            accounts.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * If listener is null, this throws only after the dialog has already closed.
     */
    private static void cancelThenRunListener(Dialog dialog, View.OnClickListener listener, View view) {
        dialog.cancel();
        listener.onClick(view);
    }

    private static void cancelThenRunNegativeListener(Dialog dialog, View.OnClickListener listener, View view) {
        dialog.cancel();
        listener.onClick(view);
    }

    // Cancels the dialog on any key; consumes only the back key.
    private static boolean backKeyDismiss(Dialog dialog, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        dialog.cancel();
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    // The cancel button needs no action beyond closing the dialog.
    private static void noOp(View view) {

    }

    /**
     * The pk and login flag are stored before StartActivity starts, so the new activity reads the
     * newly chosen account.
     */
    private void activateAccount(Account account, View view) {
        appHelper.setLogin(true);
        appHelper.setPk(account.getPk());
        Intent intent = new Intent(activity, StartActivity.class);
        activity.startActivity(intent);
        // overridePendingTransition applies to the transition just requested, so it has to come
        // right after startActivity and before finish.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        activity.finish();
    }

}
