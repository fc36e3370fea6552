/*
 * Retrofit callback shared by several request kinds, with the index choosing how a reply is
 * handled. Indexes 0 and 3 parse plain Settings JSON. Indexes 1 and 2 AES-decrypt the reply into
 * LoginInfo or VerifyInfo. Indexes 4 and 5 complete a CompletableFuture. Any other index forwards
 * the call to a wrapped Callback on an Executor. Both listener and client are held as Object and
 * cast per branch, so the constructor arguments must match the index.
 */
package com.torletor.topfollow.tools;

import android.util.Base64;

import com.torletor.topfollow.listener.OnGetSettingsListener;
import com.torletor.topfollow.listener.OnLoginListener;
import com.torletor.topfollow.listener.OnVerifyListener;
import com.torletor.topfollow.objects.LoginInfo;
import com.torletor.topfollow.objects.ResponseMessage;
import com.torletor.topfollow.objects.Settings;
import com.torletor.topfollow.objects.VerifyInfo;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class ResponseCallback implements Callback {
    /**
     * Depending on index, this is an OnGetSettingsListener, OnLoginListener, OnVerifyListener,
     * CompletableFuture or wrapped Callback.
     */
    public final Object listener;
    public final int index;
    /**
     * Read only by the default branches, where it must be an Executor.
     */
    public final Object client;

    public ResponseCallback(Object client, int index, Object listener) {
        this.index = index;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (index) {
            case 0:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    ((OnGetSettingsListener) listener).onSuccess(new Gson().fromJson(responseBody.string(), Settings.class));
                    return;
                } catch (Exception e) {
                    try {
                        ((OnGetSettingsListener) listener).onFail(String.valueOf(response.code()));
                        return;
                    } catch (Exception e1) {
                        ((OnGetSettingsListener) listener).onFail(null);
                        return;
                    }
                }
            case 1:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    String body = responseBody.string();
                    String plain = null;
                    // AES-decrypt the body; the plain text is Base64 encoded once more
                    try {
                        // The key comes from StringDecoder.getAesKey. The IV is made of characters
                        // picked from the app token by deriveBytes(2, ...). Because the token is
                        // Base64 text, each picked character becomes one byte, and CBC requires
                        // exactly 16 IV bytes or init throws.
                        byte[] keyBytes = Base64.decode(StringDecoder.getAesKey(), Base64.NO_WRAP);
                        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
                        byte[] ivBytes = StringDecoder.deriveBytes(2, ApiUtils.getAppToken());
                        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
                        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                        // The body arrives as Base64 text, so it is decoded before doFinal.
                        byte[] decrypted = cipher.doFinal(Base64.decode(body, Base64.DEFAULT));
                        plain = new String(decrypted);
                    } catch (Exception e) {
                    }
                    // If decryption threw, plain is still null and this decode throws. The outer
                    // catch then reports onFail(null).
                    byte[] jsonBytes = Base64.decode(plain, Base64.NO_WRAP);
                    // The decrypted text is itself Base64, so the JSON only appears after this
                    // second decode.
                    LoginInfo loginInfo = new Gson().fromJson(new String(jsonBytes), LoginInfo.class);
                    ((OnLoginListener) listener).onSuccess(loginInfo);
                    return;
                } catch (Exception e) {
                    ((OnLoginListener) listener).onFail(null);
                    return;
                }
            // Same decryption as index 1, with the result parsed as VerifyInfo for an
            // OnVerifyListener.
            case 2:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    String body = responseBody.string();
                    String plain = null;
                    try {
                        byte[] keyBytes = Base64.decode(StringDecoder.getAesKey(), Base64.NO_WRAP);
                        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
                        byte[] ivBytes = StringDecoder.deriveBytes(2, ApiUtils.getAppToken());
                        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
                        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                        byte[] decrypted = cipher.doFinal(Base64.decode(body, Base64.DEFAULT));
                        plain = new String(decrypted);
                    } catch (Exception e) {
                    }
                    byte[] jsonBytes = Base64.decode(plain, Base64.NO_WRAP);
                    VerifyInfo verifyInfo = new Gson().fromJson(new String(jsonBytes), VerifyInfo.class);
                    ((OnVerifyListener) listener).onSuccess(verifyInfo);
                    return;
                } catch (Exception e) {
                    ((OnVerifyListener) listener).onFail(null);
                    return;
                }
            // Parses Settings like index 0, but reports failure differently.
            case 3:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    ((OnGetSettingsListener) listener).onSuccess(new Gson().fromJson(responseBody.string(), Settings.class));
                    return;
                } catch (Exception e) {
                    // On failure it tries to read the body as a ResponseMessage and passes its
                    // status to onFail. Any error in that attempt gives onFail(null).
                    try {
                        ResponseBody responseBody = (ResponseBody) response.body();
                        ((OnGetSettingsListener) listener).onFail(new Gson().fromJson(responseBody.string(), ResponseMessage.class).getStatus());
                        return;
                    } catch (Exception e1) {
                        ((OnGetSettingsListener) listener).onFail(null);
                        return;
                    }
                }
            case 4:
                int code = response.code();
                // This is the same 2xx range that Retrofit treats as success. A 404, for example,
                // completes the future exceptionally with an HttpException that carries the
                // response.
                boolean isSuccessful = code >= 200 && code < 300;
                CompletableFuture<ResponseBody> completableFuture = (CompletableFuture) listener;
                if (isSuccessful) {
                    completableFuture.complete((ResponseBody) response.body());
                    return;
                } else {
                    completableFuture.completeExceptionally(new HttpException(response));
                    return;
                }
            case 5:
                ((CompletableFuture) listener).complete(response);
                return;
            default:
                // Hand the response to the wrapped callback on the client's executor
                ((Executor) client).execute(() -> ((Callback) listener).onResponse(call, response));
                return;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        switch (index) {
            case 0:
                try {
                    ((OnGetSettingsListener) listener).onFail(throwable.getMessage());
                    return;
                } catch (Exception e) {
                    ((OnGetSettingsListener) listener).onFail(null);
                    return;
                }
            case 1:
                ((OnLoginListener) listener).onFail(null);
                return;
            case 2:
                ((OnVerifyListener) listener).onFail(null);
                return;
            case 3:
                ((OnGetSettingsListener) listener).onFail(null);
                return;
            case 4:
                ((CompletableFuture) listener).completeExceptionally(throwable);
                return;
            case 5:
                ((CompletableFuture) listener).completeExceptionally(throwable);
                return;
            default:
                ((Executor) this.client).execute(() -> ((Callback) listener).onFailure(call, throwable));
                return;
        }
    }
}
