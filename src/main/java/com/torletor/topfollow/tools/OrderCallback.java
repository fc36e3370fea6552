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
    public final Account account;
    public final OnSetOrderListener onSetOrderListener;
    public final int index;

    public OrderCallback(Account account, OnSetOrderListener onSetOrderListener, int i) {
        index = i;
        this.account = account;
        this.onSetOrderListener = onSetOrderListener;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int i = index;
        Account account = this.account;
        OnSetOrderListener onSetOrderListener = this.onSetOrderListener;
        // Every case decrypts the body first and falls back to the plain body
        switch (i) {
            case 0:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    String string = responseBody.string();
                    OrderResult orderResult = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), string)), OrderResult.class);
                    if (orderResult != null) {
                        onSetOrderListener.onSuccess(orderResult);
                    } else {
                        onSetOrderListener.onSuccess(new Gson().fromJson(new AccountContext(2).transform(string), OrderResult.class));
                    }
                    return;
                } catch (Exception e) {
                    onSetOrderListener.onFail(null);
                    return;
                }
            case 1:
                try {
                    ResponseBody responseBody3 = (ResponseBody) response.body();
                    String string = responseBody3.string();
                    OrderResult orderResult2 = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), string)), OrderResult.class);
                    if (orderResult2 != null) {
                        onSetOrderListener.onSuccess(orderResult2);
                    } else {
                        onSetOrderListener.onSuccess(new Gson().fromJson(new AccountContext(2).transform(string), OrderResult.class));
                    }
                    return;
                } catch (Exception e) {
                    onSetOrderListener.onFail(null);
                    return;
                }
            case 2:
                try {
                    ResponseBody responseBody5 = (ResponseBody) response.body();
                    String string = responseBody5.string();
                    OrderResult orderResult3 = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), string)), OrderResult.class);
                    if (orderResult3 != null) {
                        onSetOrderListener.onSuccess(orderResult3);
                    } else {
                        onSetOrderListener.onSuccess(new Gson().fromJson(new AccountContext(2).transform(string), OrderResult.class));
                    }
                    return;
                } catch (Exception e) {
                    onSetOrderListener.onFail(null);
                    return;
                }
            case 3:
                try {
                    ResponseBody responseBody7 = (ResponseBody) response.body();
                    String string = responseBody7.string();
                    OrderResult orderResult4 = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), string)), OrderResult.class);
                    if (orderResult4 != null) {
                        onSetOrderListener.onSuccess(orderResult4);
                    } else {
                        onSetOrderListener.onSuccess(new Gson().fromJson(new AccountContext(2).transform(string), OrderResult.class));
                    }
                    return;
                } catch (Exception e) {
                    onSetOrderListener.onFail(null);
                    return;
                }
            case 4:
                try {
                    ResponseBody responseBody9 = (ResponseBody) response.body();
                    String string = responseBody9.string();
                    OrderResult orderResult5 = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), string)), OrderResult.class);
                    if (orderResult5 != null) {
                        onSetOrderListener.onSuccess(orderResult5);
                    } else {
                        onSetOrderListener.onSuccess(new Gson().fromJson(new AccountContext(2).transform(string), OrderResult.class));
                    }
                    return;
                } catch (Exception e) {
                    onSetOrderListener.onFail(null);
                    return;
                }
            case 5:
                try {
                    ResponseBody responseBody11 = (ResponseBody) response.body();
                    String string = responseBody11.string();
                    OrderResult orderResult6 = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), string)), OrderResult.class);
                    if (orderResult6 != null) {
                        onSetOrderListener.onSuccess(orderResult6);
                    } else {
                        onSetOrderListener.onSuccess(new Gson().fromJson(new AccountContext(2).transform(string), OrderResult.class));
                    }
                    return;
                } catch (Exception e) {
                    onSetOrderListener.onFail(null);
                    return;
                }
            default:
                try {
                    ResponseBody responseBody13 = (ResponseBody) response.body();
                    String string = responseBody13.string();
                    OrderResult orderResult7 = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), string)), OrderResult.class);
                    if (orderResult7 != null) {
                        onSetOrderListener.onSuccess(orderResult7);
                    } else {
                        onSetOrderListener.onSuccess(new Gson().fromJson(new AccountContext(2).transform(string), OrderResult.class));
                    }
                    return;
                } catch (Exception e) {
                    onSetOrderListener.onFail(null);
                    return;
                }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        int i = index;
        OnSetOrderListener onSetOrderListener = this.onSetOrderListener;
        switch (i) {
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
