/*
 * Retrofit callback for order-placing requests that always reports to one OnSetOrderListener with
 * an OrderResult. Each branch reads the body once, runs it through ApiService.decryptString with
 * the account's I_h value and AccountContext(1).transform, then parses it with Gson. When that
 * parse returns null, the raw body is parsed after AccountContext(2).transform. Every index value,
 * including any outside 0 to 5, runs the same steps. Any exception or transport failure ends in
 * onFail(null).
 */
package com.torletor.topfollow.tools;

import com.torletor.topfollow.listener.OnSetOrderListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.OrderResult;

import app.api.ApiService;

import app.instagram.AccountContext;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public final class OrderCallback implements Callback {
    /**
     * Its I_h value is the decryption input for every reply.
     */
    public final Account account;
    /**
     * Typed directly, unlike DispatchCallback, so no casts are needed and a wrong listener type
     * cannot reach this class.
     */
    public final OnSetOrderListener onSetOrderListener;
    /**
     * Stored from the constructor and switched on in both callbacks.
     */
    public final int index;

    public OrderCallback(Account account, OnSetOrderListener onSetOrderListener, int index) {
        this.index = index;
        this.account = account;
        this.onSetOrderListener = onSetOrderListener;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Every case decrypts the body first and falls back to the plain body
        switch (index) {
            // Index 0 shows the shared pattern that every other branch repeats line for line.
            case 0:
                try {
                    // For non-2xx replies Retrofit returns a null body, so string() throws and the
                    // catch reports onFail(null).
                    ResponseBody responseBody = (ResponseBody) response.body();
                    // The body is held as a String because string() consumes the stream and the
                    // fallback parse needs the text again.
                    String body = responseBody.string();
                    OrderResult orderResult = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), body)), OrderResult.class);
                    // Gson gives null for null or empty input, so a null here means the decrypted
                    // path produced nothing usable.
                    if (orderResult != null) {
                        onSetOrderListener.onSuccess(orderResult);
                    } else {
                        // If this parse also returns null, onSuccess is called with null, so the
                        // listener must accept a null OrderResult.
                        onSetOrderListener.onSuccess(new Gson().fromJson(new AccountContext(2).transform(body), OrderResult.class));
                    }
                    return;
                } catch (Exception e) {
                    // The failure argument is always null, so callers get no error detail.
                    onSetOrderListener.onFail(null);
                    return;
                }
            // Same steps as index 0.
            case 1:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    String body = responseBody.string();
                    OrderResult orderResult = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), body)), OrderResult.class);
                    if (orderResult != null) {
                        onSetOrderListener.onSuccess(orderResult);
                    } else {
                        onSetOrderListener.onSuccess(new Gson().fromJson(new AccountContext(2).transform(body), OrderResult.class));
                    }
                    return;
                } catch (Exception e) {
                    onSetOrderListener.onFail(null);
                    return;
                }
            // Same steps as index 0.
            case 2:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    String body = responseBody.string();
                    OrderResult orderResult = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), body)), OrderResult.class);
                    if (orderResult != null) {
                        onSetOrderListener.onSuccess(orderResult);
                    } else {
                        onSetOrderListener.onSuccess(new Gson().fromJson(new AccountContext(2).transform(body), OrderResult.class));
                    }
                    return;
                } catch (Exception e) {
                    onSetOrderListener.onFail(null);
                    return;
                }
            // Same steps as index 0.
            case 3:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    String body = responseBody.string();
                    OrderResult orderResult = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), body)), OrderResult.class);
                    if (orderResult != null) {
                        onSetOrderListener.onSuccess(orderResult);
                    } else {
                        onSetOrderListener.onSuccess(new Gson().fromJson(new AccountContext(2).transform(body), OrderResult.class));
                    }
                    return;
                } catch (Exception e) {
                    onSetOrderListener.onFail(null);
                    return;
                }
            // Same steps as index 0.
            case 4:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    String body = responseBody.string();
                    OrderResult orderResult = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), body)), OrderResult.class);
                    if (orderResult != null) {
                        onSetOrderListener.onSuccess(orderResult);
                    } else {
                        onSetOrderListener.onSuccess(new Gson().fromJson(new AccountContext(2).transform(body), OrderResult.class));
                    }
                    return;
                } catch (Exception e) {
                    onSetOrderListener.onFail(null);
                    return;
                }
            // Same steps as index 0.
            case 5:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    String body = responseBody.string();
                    OrderResult orderResult = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), body)), OrderResult.class);
                    if (orderResult != null) {
                        onSetOrderListener.onSuccess(orderResult);
                    } else {
                        onSetOrderListener.onSuccess(new Gson().fromJson(new AccountContext(2).transform(body), OrderResult.class));
                    }
                    return;
                } catch (Exception e) {
                    onSetOrderListener.onFail(null);
                    return;
                }
            // Indexes outside 0 to 5, negative ones included, arrive here and take the same steps.
            default:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    String body = responseBody.string();
                    OrderResult orderResult = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), body)), OrderResult.class);
                    if (orderResult != null) {
                        onSetOrderListener.onSuccess(orderResult);
                    } else {
                        onSetOrderListener.onSuccess(new Gson().fromJson(new AccountContext(2).transform(body), OrderResult.class));
                    }
                    return;
                } catch (Exception e) {
                    onSetOrderListener.onFail(null);
                    return;
                }
        }
    }

    /**
     * Transport failures, where no reply was received, end in onFail(null) for every index. The
     * throwable is not passed on.
     */
    @Override
    public final void onFailure(Call call, Throwable throwable) {
        switch (index) {
            case 0:
                onSetOrderListener.onFail(null);
                return;
            case 1:
                onSetOrderListener.onFail(null);
                return;
            case 2:
                onSetOrderListener.onFail(null);
                return;
            case 3:
                onSetOrderListener.onFail(null);
                return;
            case 4:
                onSetOrderListener.onFail(null);
                return;
            case 5:
                onSetOrderListener.onFail(null);
                return;
            default:
                onSetOrderListener.onFail(null);
                return;
        }
    }
}
