package com.torletor.topfollow.tools;

import android.text.TextUtils;
import android.util.Base64;

import app.instagram.AccountContext;

import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.InstagramBaseListener;
import com.torletor.topfollow.listener.OnInstagramLoginListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.IGResponse;
import com.torletor.topfollow.objects.InstagramResult;

import com.google.gson.Gson;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Signs in to Instagram with a username and password on a worker thread, at once and again on
 * retry(). The listener is called on that thread: ("progress", null, n) a few times, then
 * ("ok", null, 100), ("fail", "connection" | "challenge_required" | "two_factor_required", 0) or
 * ("show_error", message, 0). After "ok" the new session waits in session for AfterLogin.
 */
public class LoginSession {
    // The signed-in Instagram session that AfterLogin registers and stores
    public static Account session;

    private final String username;
    private final String password;
    private final OnInstagramLoginListener listener;

    public LoginSession(String username, String password, OnInstagramLoginListener listener) {
        this.username = username;
        this.password = password;
        this.listener = listener;
        retry();
    }

    public void retry() {
        new Thread(this::login).start();
    }

    private void login() {
        listener.onLogin("progress", null, 10);
        Account account = new Account();
        account.setUsername(username);
        account.setUser_agent(new AppHelper().getSettings().getTopUser_agent());
        byte[] id = new byte[8];
        new SecureRandom().nextBytes(id);
        StringBuilder deviceId = new StringBuilder("android-");
        for (byte b : id) {
            deviceId.append(String.format("%02x", b));
        }
        account.setDevice_id(deviceId.toString());
        // A relogin whose saved password could not be decrypted still tries, with an empty one
        String pass = password == null ? "" : password;
        account.setU_p(encryptPassword(pass));
        listener.onLogin("progress", null, 30);
        AccountContext.getInstance().login(username, pass, account.getUser_agent(), account.getDevice_id(), new InstagramBaseListener() {
            @Override
            public void success(IGResponse response) {
                listener.onLogin("progress", null, 70);
                try {
                    JSONObject user = new JSONObject(response.getBody()).getJSONObject("logged_in_user");
                    account.setPk(user.getString("pk"));
                    account.setUsername(user.getString("username"));
                    account.setFull_name(user.optString("full_name"));
                    account.setProfile_pic_url(user.optString("profile_pic_url"));
                    account.setFollower_count(user.optString("follower_count", "0"));
                    account.setMedia_count(user.optString("media_count", "0"));
                    // The header is "Bearer <auth>"; the client adds "Bearer " again when it sends it
                    account.setAuth(response.getAuthorization().replace("Bearer ", ""));
                    session = account;
                    listener.onLogin("ok", null, 100);
                } catch (Exception e) {
                    listener.onLogin("show_error", null, 0);
                }
            }

            @Override
            public void fail(String body) {
                if (TextUtils.isEmpty(body)) {
                    listener.onLogin("fail", "connection", 0);
                    return;
                }
                String message = null;
                try {
                    message = new Gson().fromJson(body, InstagramResult.class).getMessage();
                } catch (Exception ignored) {
                }
                if ("challenge_required".equals(message) || "two_factor_required".equals(message)) {
                    listener.onLogin("fail", message, 0);
                } else {
                    listener.onLogin("show_error", message, 0);
                }
            }
        });
    }

    /**
     * The password is kept AES/CBC encrypted with the key and IV that MainActivity.TargetSearchListener decrypts it
     * with, as Base64 text; "empty" when that fails, which marks an account with no saved password.
     */
    private static String encryptPassword(String password) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(StringDecoder.getAesKey(), Base64.NO_WRAP), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(StringDecoder.deriveBytes(2, ApiUtils.getAppToken()));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            return Base64.encodeToString(cipher.doFinal(password.getBytes()), Base64.DEFAULT);
        } catch (Exception e) {
            return "empty";
        }
    }
}
