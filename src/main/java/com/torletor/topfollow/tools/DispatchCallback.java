package com.torletor.topfollow.tools;

import com.torletor.topfollow.listener.OnGeRegisteredOrdersListener;
import com.torletor.topfollow.listener.OnGetAppsListener;
import com.torletor.topfollow.listener.OnGetCommentListener;
import com.torletor.topfollow.listener.OnGetDaysListener;
import com.torletor.topfollow.listener.OnGetGiftCodeInfo;
import com.torletor.topfollow.listener.OnGetInviteListener;
import com.torletor.topfollow.listener.OnGetMessageListener;
import com.torletor.topfollow.listener.OnGetOrderListener;
import com.torletor.topfollow.listener.OnGetUserListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.CategoryModel;
import com.torletor.topfollow.objects.DayData;
import com.torletor.topfollow.objects.GiftCode;
import com.torletor.topfollow.objects.InstallModel;
import com.torletor.topfollow.objects.InviteInfo;
import com.torletor.topfollow.objects.MainInfo;
import com.torletor.topfollow.objects.OrderModel;
import com.torletor.topfollow.objects.ResponseMessage;

import app.api.ApiService;

import app.instagram.AccountContext;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public final class DispatchCallback implements Callback {
    public final Account account;
    public final Object listener;
    public final int index;

    public DispatchCallback(Account account, Object obj, int i) {
        index = i;
        this.account = account;
        listener = obj;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int i = index;
        Account account = this.account;
        Object obj = listener;
        // The index selects the listener type and the model to parse
        switch (i) {
            case 0:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    InviteInfo inviteInfo = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), responseBody.string())), InviteInfo.class);
                    ((OnGetInviteListener) obj).onSuccess(inviteInfo);
                    return;
                } catch (Exception e) {
                    ((OnGetInviteListener) obj).onFail(null);
                    return;
                }
            case 1:
                try {
                    ResponseBody responseBody2 = (ResponseBody) response.body();
                    DayData dayData = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), responseBody2.string())), DayData.class);
                    ((OnGetDaysListener) obj).onSuccess(dayData);
                    return;
                } catch (Exception e) {
                    ((OnGetDaysListener) obj).onFail(null);
                    return;
                }
            case 2:
                try {
                    ResponseBody responseBody3 = (ResponseBody) response.body();
                    InstallModel installModel = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), responseBody3.string())), InstallModel.class);
                    ((OnGetAppsListener) obj).onSuccess(installModel);
                    return;
                } catch (Exception e) {
                    ((OnGetAppsListener) obj).onFail(null);
                    return;
                }
            case 3:
                try {
                    ResponseBody responseBody4 = (ResponseBody) response.body();
                    CategoryModel categoryModel = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), responseBody4.string())), CategoryModel.class);
                    ((OnGetCommentListener) obj).onSuccess(categoryModel);
                    return;
                } catch (Exception e) {
                    ((OnGetCommentListener) obj).onFail(null);
                    return;
                }
            case 4:
                try {
                    ResponseBody responseBody5 = (ResponseBody) response.body();
                    GiftCode giftCode = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), responseBody5.string())), GiftCode.class);
                    ((OnGetGiftCodeInfo) obj).onSuccess(giftCode);
                    return;
                } catch (Exception e) {
                    ((OnGetGiftCodeInfo) obj).onFail(null);
                    return;
                }
            case 5:
                try {
                    ResponseBody responseBody6 = (ResponseBody) response.body();
                    String string = responseBody6.string();
                    ResponseMessage responseMessage = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), string)), ResponseMessage.class);
                    if (responseMessage != null) {
                        ((OnGetMessageListener) obj).onSuccess(responseMessage);
                        return;
                    }
                    ((OnGetMessageListener) obj).onSuccess(new Gson().fromJson(new AccountContext(2).transform(string), ResponseMessage.class));
                    return;
                } catch (Exception e) {
                    ((OnGetMessageListener) obj).onFail(null);
                    return;
                }
            case 6:
                try {
                    ResponseBody responseBody7 = (ResponseBody) response.body();
                    String string2 = responseBody7.string();
                    MainInfo mainInfo = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), string2)), MainInfo.class);
                    if (mainInfo != null) {
                        ((OnGetUserListener) obj).onSuccess(mainInfo);
                        return;
                    }
                    ((OnGetUserListener) obj).onSuccess(new Gson().fromJson(new AccountContext(2).transform(string2), MainInfo.class));
                    return;
                } catch (Exception e) {
                    ((OnGetUserListener) obj).onFail(null);
                    return;
                }
            case 7:
                try {
                    ResponseBody responseBody8 = (ResponseBody) response.body();
                    OrderModel orderModel = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), responseBody8.string())), OrderModel.class);
                    ((OnGeRegisteredOrdersListener) obj).onSuccess(orderModel);
                    return;
                } catch (Exception e) {
                    ((OnGeRegisteredOrdersListener) obj).onFail(null);
                    return;
                }
            default:
                try {
                    ResponseBody responseBody9 = (ResponseBody) response.body();
                    OrderModel orderModel2 = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), responseBody9.string())), OrderModel.class);
                    ((OnGetOrderListener) obj).onSuccess(orderModel2);
                    return;
                } catch (Exception e) {
                    ((OnGetOrderListener) obj).onFail(null);
                    return;
                }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        int i = index;
        Object obj = listener;
        switch (i) {
            case 0:
                ((OnGetInviteListener) obj).onFail(null);
                return;
            case 1:
                ((OnGetDaysListener) obj).onFail(null);
                return;
            case 2:
                ((OnGetAppsListener) obj).onFail(null);
                return;
            case 3:
                ((OnGetCommentListener) obj).onFail(null);
                return;
            case 4:
                ((OnGetGiftCodeInfo) obj).onFail(null);
                return;
            case 5:
                ((OnGetMessageListener) obj).onFail(null);
                return;
            case 6:
                ((OnGetUserListener) obj).onFail(null);
                return;
            case 7:
                ((OnGeRegisteredOrdersListener) obj).onFail(null);
                return;
            default:
                ((OnGetOrderListener) obj).onFail(null);
                return;
        }
    }
}
