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
    public final Object listener;
    public final int index;
    public final Object client;

    public ResponseCallback(Object client, int i, Object listener) {
        index = i;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int i = index;
        Object listener = this.listener;
        switch (i) {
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
                    ResponseBody responseBody2 = (ResponseBody) response.body();
                    String string = responseBody2.string();
                    String str = null;
                    // AES-decrypt the body; the plain text is Base64 encoded once more
                    try {
                        byte[] decode = Base64.decode(StringDecoder.getAesKey(), Base64.NO_WRAP);
                        SecretKeySpec secretKeySpec = new SecretKeySpec(decode, "AES");
                        byte[] deriveBytes = StringDecoder.deriveBytes(2, ApiUtils.getAppToken());
                        IvParameterSpec ivParameterSpec = new IvParameterSpec(deriveBytes);
                        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                        byte[] doFinal = cipher.doFinal(Base64.decode(string, Base64.DEFAULT));
                        str = new String(doFinal);
                    } catch (Exception e) {
                    }
                    byte[] decode2 = Base64.decode(str, Base64.NO_WRAP);
                    LoginInfo loginInfo = new Gson().fromJson(new String(decode2), LoginInfo.class);
                    ((OnLoginListener) listener).onSuccess(loginInfo);
                    return;
                } catch (Exception e) {
                    ((OnLoginListener) listener).onFail(null);
                    return;
                }
            case 2:
                try {
                    ResponseBody responseBody3 = (ResponseBody) response.body();
                    String string2 = responseBody3.string();
                    String str2 = null;
                    try {
                        byte[] decode3 = Base64.decode(StringDecoder.getAesKey(), Base64.NO_WRAP);
                        SecretKeySpec secretKeySpec2 = new SecretKeySpec(decode3, "AES");
                        byte[] deriveBytes2 = StringDecoder.deriveBytes(2, ApiUtils.getAppToken());
                        IvParameterSpec ivParameterSpec2 = new IvParameterSpec(deriveBytes2);
                        Cipher cipher2 = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        cipher2.init(Cipher.DECRYPT_MODE, secretKeySpec2, ivParameterSpec2);
                        byte[] doFinal2 = cipher2.doFinal(Base64.decode(string2, Base64.DEFAULT));
                        str2 = new String(doFinal2);
                    } catch (Exception e) {
                    }
                    byte[] decode4 = Base64.decode(str2, Base64.NO_WRAP);
                    VerifyInfo verifyInfo = new Gson().fromJson(new String(decode4), VerifyInfo.class);
                    ((OnVerifyListener) listener).onSuccess(verifyInfo);
                    return;
                } catch (Exception e) {
                    ((OnVerifyListener) listener).onFail(null);
                    return;
                }
            case 3:
                try {
                    ResponseBody responseBody4 = (ResponseBody) response.body();
                    ((OnGetSettingsListener) listener).onSuccess(new Gson().fromJson(responseBody4.string(), Settings.class));
                    return;
                } catch (Exception e) {
                    try {
                        ResponseBody responseBody5 = (ResponseBody) response.body();
                        ((OnGetSettingsListener) listener).onFail((new Gson().fromJson(responseBody5.string(), ResponseMessage.class)).getStatus());
                        return;
                    } catch (Exception e1) {
                        ((OnGetSettingsListener) listener).onFail(null);
                        return;
                    }
                }
            case 4:
                int i2 = response.code();
                boolean isSuccessful = i2 >= 200 && i2 < 300;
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
    public final void onFailure(Call call, Throwable th) {
        int i = index;
        Object obj = this.listener;
        switch (i) {
            case 0:
                try {
                    ((OnGetSettingsListener) obj).onFail(th.getMessage());
                    return;
                } catch (Exception e) {
                    ((OnGetSettingsListener) obj).onFail(null);
                    return;
                }
            case 1:
                ((OnLoginListener) obj).onFail(null);
                return;
            case 2:
                ((OnVerifyListener) obj).onFail(null);
                return;
            case 3:
                ((OnGetSettingsListener) obj).onFail(null);
                return;
            case 4:
                ((CompletableFuture) obj).completeExceptionally(th);
                return;
            case 5:
                ((CompletableFuture) obj).completeExceptionally(th);
                return;
            default:
                ((Executor) this.client).execute(() -> ((Callback) obj).onFailure(call, th));
                return;
        }
    }
}
