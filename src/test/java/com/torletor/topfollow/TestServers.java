package com.torletor.topfollow;

import android.os.Looper;

import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.objects.Account;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;
import stubs.AppServer;
import stubs.InstagramServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the two stub servers once per test JVM and points the app at them with the three
 * address settings, before any app class reads them.
 */
public final class TestServers {
    public static AppServer app;
    public static InstagramServer instagram;

    public static synchronized void start() {
        if (app != null) {
            return;
        }
        app = AppServer.start(0);
        instagram = InstagramServer.start(0);
        System.setProperty("topfollow.base_url", "http://127.0.0.1:" + app.port() + "/");
        System.setProperty("topfollow.instagram_url", "http://127.0.0.1:" + instagram.port() + "/api/v1/");
        System.setProperty("topfollow.image_host", "http://127.0.0.1:" + instagram.port() + "/");
    }

    /** Puts the stub's account row into the app's database and makes it the signed-in account. */
    public static Account signIn(String pk) {
        start();
        Account account = new Gson().fromJson(app.accountRow(pk), Account.class);
        MyDatabase.getInstance().accountsDao().deleteAccount(pk);
        MyDatabase.getInstance().accountsDao().addAccount(account);
        AppHelper appHelper = new AppHelper();
        appHelper.setPk(pk);
        appHelper.setLogin(true);
        return MyDatabase.getInstance().accountsDao().getAccount(pk);
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds as replies
     * arrive from the servers.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
