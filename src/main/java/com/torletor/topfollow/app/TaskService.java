package com.torletor.topfollow.app;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.torletor.topfollow.R;
import com.torletor.topfollow.activity.MainActivity;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.InstagramBaseListener;
import com.torletor.topfollow.listener.OnGetOrderListener;
import com.torletor.topfollow.listener.OnSetOrderListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.CommentData;
import com.torletor.topfollow.objects.IGResponse;
import com.torletor.topfollow.objects.InstagramResult;
import com.torletor.topfollow.objects.Order;
import com.torletor.topfollow.objects.OrderModel;
import com.torletor.topfollow.objects.OrderResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import app.api.ApiService;
import app.instagram.AccountContext;
import com.google.gson.Gson;

/**
 * Works the app server's tasks for the enabled accounts, one account after the other: fetch a
 * task, do its follow, like or comment on Instagram when the task settings allow its type, report
 * it done, then wait a random MinDelay to MaxDelay seconds. The statuses go to the Account objects
 * that TaskPage shows: 1 working, 2 waiting getDelay() seconds, 3 an error with getError().
 */
public class TaskService extends Service {
    public static boolean enable;
    // The accounts TaskPage lists; the service sets the statuses of these same objects.
    public static final List<Account> accounts = new ArrayList<>();
    // Run on the main thread after a status or balance changes; TaskPage refreshes its list with it.
    public static Runnable onChange;

    private final AppHelper appHelper = new AppHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private volatile Thread worker;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        enable = true;
        if (worker == null) {
            new ApiService(28);
            worker = new Thread(this::runTasks);
            worker.start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        enable = false;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
        changed();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The worker loop. It ends when enable is cleared or this service is destroyed, and stops the
     * service when no account is enabled.
     */
    private void runTasks() {
        try {
            while (enable && worker == Thread.currentThread()) {
                List<Account> enabled = appHelper.getEnableAccounts();
                if (enabled.isEmpty()) {
                    enable = false;
                    changed();
                    stopSelf();
                    return;
                }
                for (Account row : enabled) {
                    if (!enable || worker != Thread.currentThread()) {
                        return;
                    }
                    Account account = shown(row);
                    int delay = appHelper.getMinDelay() + random.nextInt(Math.max(appHelper.getMaxDelay() - appHelper.getMinDelay(), 0) + 1);
                    // After an error its text stays on the row through the delay.
                    if (doTask(account)) {
                        account.setDelay(delay);
                        setStatus(account, 2);
                    }
                    Thread.sleep(delay * 1000L);
                }
            }
        } catch (InterruptedException ignored) {
            // destroyed while waiting
        }
    }

    // The object TaskPage shows for this account, so that the statuses appear in its list
    private static Account shown(Account row) {
        for (Account account : new ArrayList<>(accounts)) {
            if (account.getPk().equals(row.getPk())) {
                return account;
            }
        }
        return row;
    }

    /**
     * One task of the account; false after an error. A task of a type the settings leave out is
     * neither done nor reported, and the next fetch gives another one.
     */
    private boolean doTask(Account account) throws InterruptedException {
        setStatus(account, 1);
        OrderModel model = fetchTask(account);
        if (model == null || model.getOrders() == null) {
            return showError(account, getString(R.string.server_error));
        }
        if (model.getOrders().isEmpty()) {
            return showError(account, getString(R.string.no_task));
        }
        Order order = model.getOrders().get(0);
        if (!isAllowed(order.getOrder_type())) {
            return true;
        }
        String error = doOnInstagram(account, order);
        if (error != null) {
            return showError(account, error);
        }
        OrderResult result = doneTask(account);
        if (result == null) {
            return showError(account, getString(R.string.server_error));
        }
        if (!"ok".equals(result.getStatus()) || result.getAccount() == null) {
            return showError(account, result.getStatus());
        }
        saveBalance(account, result.getAccount());
        return true;
    }

    private boolean isAllowed(String type) {
        if ("follow".equals(type)) {
            return appHelper.isFollowEnable();
        } else if ("follow_threads".equals(type)) {
            return appHelper.isFollowThreadsEnable();
        } else if ("like".equals(type)) {
            return appHelper.isLikeEnable();
        } else if ("comment".equals(type)) {
            return appHelper.isCommentEnable();
        }
        return false;
    }

    /**
     * Does the order's action as the account, on this thread. Returns Instagram's error message,
     * or null when it is done. A Threads follow is the same follow of the user.
     */
    private String doOnInstagram(Account account, Order order) {
        String[] error = {null};
        InstagramBaseListener listener = new InstagramBaseListener() {
            @Override
            public void success(IGResponse response) {
            }

            @Override
            public void fail(String body) {
                InstagramResult result = null;
                try {
                    result = new Gson().fromJson(body, InstagramResult.class);
                } catch (Exception ignored) {
                }
                error[0] = result != null && result.getMessage() != null ? result.getMessage() : getString(R.string.instagram_server_error);
            }
        };
        AccountContext accountContext = AccountContext.forAccount(account);
        if (order.getOrder_type().equals("like")) {
            accountContext.like(order.getMedia_pk(), listener);
        } else if (order.getOrder_type().equals("comment")) {
            accountContext.comment(order.getMedia_pk(), commentText(order), listener);
        } else {
            accountContext.follow(order.getUser_pk(), listener);
        }
        return error[0];
    }

    // The order's own text, else one of the stored comments
    private String commentText(Order order) {
        if (order.getComment() != null && !order.getComment().isEmpty()) {
            return order.getComment();
        }
        List<CommentData> comments = MyDatabase.getInstance().getComments();
        return comments.isEmpty() ? "" : comments.get(random.nextInt(comments.size())).getTitle();
    }

    // The server's answers arrive on the main thread; this worker waits for them.
    private OrderModel fetchTask(Account account) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        OrderModel[] model = {null};
        ApiService.fetchTasks(account, ApiService.buildRequestParams(), new OnGetOrderListener() {
            @Override
            public void onSuccess(OrderModel result) {
                model[0] = result;
                latch.countDown();
            }

            @Override
            public void onFail(String error) {
                latch.countDown();
            }
        });
        latch.await();
        return model[0];
    }

    private OrderResult doneTask(Account account) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        OrderResult[] orderResult = {null};
        ApiService.doneTask(account, ApiService.buildRequestParams(), new OnSetOrderListener() {
            @Override
            public void onSuccess(OrderResult result) {
                orderResult[0] = result;
                latch.countDown();
            }

            @Override
            public void onFail(String error) {
                latch.countDown();
            }
        });
        latch.await();
        return orderResult[0];
    }

    // The new balances go to the account's row, and to the main screen for the signed-in account.
    private void saveBalance(Account account, Account balance) {
        account.setCoin(balance.getCoin());
        account.setGem(balance.getGem());
        Account row = MyDatabase.getInstance().accountsDao().getAccount(account.getPk());
        if (row != null) {
            row.setCoin(balance.getCoin());
            row.setGem(balance.getGem());
            MyDatabase.getInstance().accountsDao().updateAccount(row);
        }
        if (account.getPk().equals(appHelper.getPk()) && MainActivity.activity instanceof MainActivity) {
            handler.post(() -> ((MainActivity) MainActivity.activity).updateCoin(account.getPk()));
        }
    }

    private void setStatus(Account account, int status) {
        account.setStatus(status);
        changed();
    }

    private boolean showError(Account account, String error) {
        account.setError(error);
        setStatus(account, 3);
        return false;
    }

    private void changed() {
        handler.post(() -> {
            if (onChange != null) {
                onChange.run();
            }
        });
    }
}
