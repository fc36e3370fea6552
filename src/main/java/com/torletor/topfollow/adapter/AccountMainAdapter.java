/*
 * Shows each stored account with its follow count, a VIP marker, an active-account marker, an
 * enable switch and a status line driven by TaskService. While TaskService.enable is true, the
 * switch, the row tap and the delete icon refuse changes and show a custom toast instead.
 * Otherwise, tapping a non-active row or the delete icon opens a shared confirmation dialog.
 * Confirming it either switches to that account or deletes it, and StartActivity restarts whenever
 * the active account changes or is removed. The set of enabled accounts lives in AppHelper, keyed
 * by pk, and toggling it rebinds the whole list.
 */
package com.torletor.topfollow.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torletor.topfollow.R;
import com.torletor.topfollow.activity.StartActivity;
import com.torletor.topfollow.app.TaskService;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.objects.Account;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AccountMainAdapter extends RecyclerView.Adapter<AccountMainAdapter.ViewHolder> {

    /**
     * Source of the active pk and of the enabled-account set that both the switch state and the
     * status display read.
     */
    private final AppHelper appHelper = new AppHelper();

    private final Activity activity;
    /**
     * Stored by reference, so removing an account here also changes the caller's list.
     */
    private final List<Account> accounts;

    // Entry points used by the adapter's click listener classes and delayed runnable.
    public static void onDeleteDialogClose(Dialog dialog, View clickView) {
        cancelDeleteDialog(dialog, clickView);
    }

    public static void onDeleteClick(AccountMainAdapter adapter, Account account, View view) {
        adapter.handleDeleteClick(account, view);
    }

    public static void onAccountClick(AccountMainAdapter adapter, Account account, View view) {
        adapter.handleEnterClick(account, view);
    }

    public static void onEnterDialogClose(Dialog dialog, View clickView) {
        cancelEnterDialog(dialog, clickView);
    }

    public static void onEnableSwitchClick(AccountMainAdapter adapter, Account account, ViewHolder holder, View view) {
        adapter.toggleEnable(account, holder, view);
    }

    public static void onDeleteConfirmClick(AccountMainAdapter adapter, Dialog dialog, Account account, View clickView) {
        adapter.removeAccountAndExit(dialog, account, clickView);
    }

    public static void onEnterConfirmClick(AccountMainAdapter adapter, Dialog dialog, Account account, View clickView) {
        adapter.enterAccount(dialog, account, clickView);
    }

    /**
     * Runs once the delay countdown has elapsed, so the bar goes back to the indeterminate look
     * that shows active work.
     */
    public static void onProgressDelayEnd(ProgressBar progressBar) {
        setIndeterminateBar(progressBar);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.account_main_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Account account = accounts.get(position);

        // Passing the view to Glide ties the image request to that view's lifecycle, and Glide
        // replaces a previous load when a recycled holder is rebound.
        Glide.with(holder.prof_iv).load(account.getProfile_pic_url()).into(holder.prof_iv);

        holder.username_tv.setText(account.getUsername());
        holder.follow_count_tv.setText(String.valueOf(account.getFollow_count()));
        // A click listener fires only on a user click, never from setChecked, so setting the
        // checked state just below does not toggle the account.
        holder.account_enable_sw.setOnClickListener(new AccountMainHolderClickListener(this, account, holder, 0));

        // The switch state comes from AppHelper's enabled set, not from the Account object.
        holder.account_enable_sw.setChecked(appHelper.isEnableAccount(account.getPk()));

        if (account.getIs_vip() == 1) {
            holder.vip_iv.setVisibility(View.VISIBLE);
        } else {
            holder.vip_iv.setVisibility(View.GONE);
        }

        if (account.getPk().equals(appHelper.getPk())) {
            holder.active_account_iv.setVisibility(View.VISIBLE);
        } else {
            holder.active_account_iv.setVisibility(View.GONE);
        }

        // Progress shows only while the service runs and this account is enabled. Status 1 shows
        // an indeterminate bar, 2 a bar that fills over the delay, 3 the error text, and any other
        // value an indeterminate bar. Outside this case, both the bar and the error text are
        // hidden.
        if (TaskService.enable && appHelper.isEnableAccount(account.getPk())) {
            if (account.getStatus() == 1) {
                holder.progress_horizontal_pb.setIndeterminate(true);
                holder.progress_horizontal_pb.setVisibility(View.VISIBLE);
                holder.error_tv.setVisibility(View.GONE);
            } else if (account.getStatus() == 2) {//In delay
                // The bar must leave indeterminate mode first, or the animated progress value
                // would not be drawn.
                holder.progress_horizontal_pb.setIndeterminate(false);
                progressDelay(holder.progress_horizontal_pb, account.getDelay());
                holder.progress_horizontal_pb.setVisibility(View.VISIBLE);
                holder.error_tv.setVisibility(View.GONE);
            } else if (account.getStatus() == 3) {// Error
                holder.progress_horizontal_pb.setVisibility(View.GONE);
                holder.error_tv.setVisibility(View.VISIBLE);
                holder.error_tv.setText(account.getError());
            } else {
                holder.progress_horizontal_pb.setIndeterminate(true);
                holder.error_tv.setVisibility(View.GONE);
                if (appHelper.isEnableAccount(account.getPk())) {
                    holder.progress_horizontal_pb.setVisibility(View.VISIBLE);
                } else {
                    holder.progress_horizontal_pb.setVisibility(View.GONE);
                }
            }
        } else {
            holder.progress_horizontal_pb.setVisibility(View.GONE);
            holder.error_tv.setVisibility(View.GONE);
        }

        holder.account_main_bt.setOnClickListener(new AccountMainAccountClickListener(this, account, 0));

        holder.delete_bt.setOnClickListener(new AccountMainAccountClickListener(this, account, 1));
    }

    public AccountMainAdapter(List<Account> accounts, Activity activity) {
        this.accounts = accounts;
        this.activity = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView username_tv, follow_count_tv, error_tv;
        CircleImageView prof_iv;
        SwitchCompat account_enable_sw;
        ImageView delete_bt;
        ProgressBar progress_horizontal_pb;
        View account_main_bt, vip_iv, active_account_iv;

        public ViewHolder(View view) {
            super(view);

            username_tv = view.findViewById(R.id.username_tv);
            follow_count_tv = view.findViewById(R.id.follow_count_tv);
            error_tv = view.findViewById(R.id.error_tv);
            prof_iv = view.findViewById(R.id.prof_iv);
            account_enable_sw = view.findViewById(R.id.account_enable_sw);
            delete_bt = view.findViewById(R.id.delete_bt);
            progress_horizontal_pb = view.findViewById(R.id.progress_horizontal_pb);
            account_main_bt = view.findViewById(R.id.account_main_bt);
            vip_iv = view.findViewById(R.id.vip_iv);
            active_account_iv = view.findViewById(R.id.active_account_iv);
        }
    }

    /**
     * Fills the bar from 0 to 100 linearly over delay seconds, then switches it to indeterminate
     * after the same time; for example, a delay of 30 gives a 30000 ms fill. Multiplying by 1000L
     * does the math in long, so a large delay in seconds cannot overflow int.
     */
    private void progressDelay(ProgressBar progressBar, int delay) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);

        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        animation.setDuration(delay * 1000L); //in milliseconds
        animation.setInterpolator(new LinearInterpolator());
        animation.start();

        // new Handler() binds to the calling thread's Looper, which is the main thread while rows
        // are being bound, so the callback can touch the view.
        new Handler().postDelayed(() -> onProgressDelayEnd(progressBar), delay * 1000L);
    }

    private static void setIndeterminateBar(ProgressBar progressBar) {
        progressBar.setIndeterminate(true);
    }

    private static void cancelDeleteDialog(Dialog dialog, View clickView) {
        dialog.cancel();
    }

    private static void cancelEnterDialog(Dialog dialog, View clickView) {
        dialog.cancel();
    }

    /**
     * Tapping the account that is already active does nothing. The enter dialog opens only for
     * other accounts, and only while the service is off.
     */
    private void handleEnterClick(Account account, View view) {
        if (!TaskService.enable) {
            if (!appHelper.getPk().equals(account.getPk())) {
                showEnterDialog(account);
            }
        } else {
            Toast("You can not change this item when service is on!");
        }
    }

    private void handleDeleteClick(Account account, View view) {
        if (!TaskService.enable) {
            showDeleteDialog(account);
        } else {
            Toast("You can not change this item when service is on!");
        }
    }

    /**
     * A switch has already flipped itself by the time its click listener runs. So when the service
     * is on, the state is flipped back to undo the user's change. When it is off, the pk is added
     * to or removed from the enabled set, and rebinding the list resets the switch from AppHelper.
     */
    private void toggleEnable(Account account, ViewHolder holder, View view) {
        if (!TaskService.enable) {
            if (appHelper.isEnableAccount(account.getPk())) {
                appHelper.removeEnableAccount(account.getPk());
            } else {
                appHelper.addEnableAccount(account.getPk());
            }
            notifyDataSetChanged();
        } else {
            holder.account_enable_sw.setChecked(!holder.account_enable_sw.isChecked());
            Toast("You can not change this item when service is on!");
        }
    }

    /**
     * Removes the account from the list by object rather than by index, then deletes it from the
     * database by pk. If it was the active account, the login flag is cleared and StartActivity
     * opens with login_mode set to true.
     */
    private void removeAccountAndExit(Dialog dialog, Account account, View clickView) {
        dialog.cancel();
        accounts.remove(account);
        MyDatabase.getInstance().accountsDao().deleteAccount(account.getPk());
        if (appHelper.getPk().equals(account.getPk())) {
            appHelper.setLogin(false);
            Intent intent = new Intent(activity, StartActivity.class);
            intent.putExtra("login_mode", true);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter , R.anim.exit);
            activity.finish();
        }
        notifyDataSetChanged();
    }

    /**
     * The dialog closes, and the pk and login flag are stored before StartActivity launches, so
     * the new activity reads the chosen account.
     */
    private void enterAccount(Dialog dialog, Account account, View clickView) {
        dialog.cancel();
        appHelper.setLogin(true);
        appHelper.setPk(account.getPk());
        Intent intent = new Intent(activity, StartActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter , R.anim.exit);
        activity.finish();
    }

    /**
     * Reuses the remove_dialog layout with a delete icon and delete texts. Apart from those texts,
     * this dialog differs from showEnterDialog only in the integer mode passed to both button
     * listeners (1 here, 0 there).
     */
    private void showDeleteDialog(Account account) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.remove_dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting windowAnimations on the window's attributes before show applies the
        // DialogAnimation style to the dialog's entry and exit.
        window.getAttributes().windowAnimations = R.style.DialogAnimation;

        AppCompatImageView iv = dialog.findViewById(R.id.delete_iv);
        iv.setImageResource(R.drawable.ic_delete2);
        AppCompatTextView delete_tv = dialog.findViewById(R.id.delete_tv);
        delete_tv.setText("Delete");
        AppCompatTextView title = dialog.findViewById(R.id.delete_title_tv);
        title.setText("Delete Account");
        AppCompatTextView description = dialog.findViewById(R.id.delete_description_tv);
        description.setText("Are you sure want to delete \"" + account.getUsername() + "\" account?");

        // The confirm listener gets the dialog so that it can close it before deleting the
        // account.
        dialog.findViewById(R.id.delete_bt).setOnClickListener(new AccountMainDialogClickListener(this, dialog, account, 1));

        dialog.findViewById(R.id.close_bt).setOnClickListener(new AccountMainDialogButtonListener(dialog, 1));

        dialog.show();
    }

    private void showEnterDialog(Account account) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.remove_dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;

        AppCompatImageView iv = dialog.findViewById(R.id.delete_iv);
        iv.setImageResource(R.drawable.ic_enter);
        AppCompatTextView delete_tv = dialog.findViewById(R.id.delete_tv);
        delete_tv.setText("Enter");
        AppCompatTextView title = dialog.findViewById(R.id.delete_title_tv);
        title.setText("Enter Account");
        AppCompatTextView description = dialog.findViewById(R.id.delete_description_tv);
        description.setText("Are you sure want enter to \"" + account.getUsername() + "\" account?");

        dialog.findViewById(R.id.delete_bt).setOnClickListener(new AccountMainDialogClickListener(this, dialog, account, 0));

        dialog.findViewById(R.id.close_bt).setOnClickListener(new AccountMainDialogButtonListener(dialog, 0));

        dialog.show();
    }

    /**
     * Shows the message in a custom long toast at the bottom of the screen, inflated from the
     * base_toast layout. Any exception from inflating or showing it is swallowed, so a failed
     * toast never interrupts the click handler that called it.
     */
    public void Toast(String message) {
        try {
            View toast_view = activity.getLayoutInflater().inflate(R.layout.base_toast, (ViewGroup) activity.findViewById(R.id.toast_message_lyt));
            ((TextView) toast_view.findViewById(R.id.message_tv)).setText(message);
            Toast toast = new Toast(activity);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toast_view);
            toast.show();
        } catch (Exception ignored) {
        }
    }

}
