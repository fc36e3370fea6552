/*
 * Retrofit callback that turns one server reply into a typed model and hands it to one of several
 * listener interfaces, chosen by the index given at construction. For each index the body text
 * goes through ApiService.decryptString with the account's I_h value, then
 * AccountContext(1).transform, then Gson into the model that listener expects. Indexes 5 and 6 add
 * a second attempt on the raw body when the first parse yields null. The listener is stored as
 * Object and cast inside each branch, so the caller must pair each index with the matching
 * listener type or a ClassCastException follows.
 */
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
    /**
     * Supplies the I_h value that every branch passes to ApiService.decryptString.
     */
    public final Account account;
    /**
     * Cast according to index: 0 invite, 1 days, 2 apps, 3 comment, 4 gift code, 5 message, 6
     * user, 7 registered orders, and any other value the order listener.
     */
    public final Object listener;
    /**
     * Fixed at construction; it selects both the model class and the listener cast in onResponse
     * and in onFailure.
     */
    public final int index;

    public DispatchCallback(Account account, Object listener, int index) {
        this.index = index;
        this.account = account;
        this.listener = listener;
    }

    /**
     * A read, decryption or parse error in any branch is caught and reported as onFail(null). The
     * listener therefore cannot tell a bad payload from an empty one.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        // The index selects the listener type and the model to parse
        switch (index) {
            // Index 0 parses InviteInfo for an OnGetInviteListener.
            case 0:
                try {
                    // Retrofit gives a null body for non-2xx replies, so string() throws and the
                    // branch reports onFail(null). HTTP errors therefore end on the same path as
                    // parse errors.
                    ResponseBody responseBody = (ResponseBody) response.body();
                    InviteInfo inviteInfo = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), responseBody.string())), InviteInfo.class);
                    ((OnGetInviteListener) listener).onSuccess(inviteInfo);
                    return;
                } catch (Exception e) {
                    ((OnGetInviteListener) listener).onFail(null);
                    return;
                }
            // Index 1 follows the same steps as index 0 but parses DayData.
            case 1:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    DayData dayData = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), responseBody.string())), DayData.class);
                    ((OnGetDaysListener) listener).onSuccess(dayData);
                    return;
                } catch (Exception e) {
                    ((OnGetDaysListener) listener).onFail(null);
                    return;
                }
            // Index 2 parses InstallModel for an OnGetAppsListener.
            case 2:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    InstallModel installModel = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), responseBody.string())), InstallModel.class);
                    ((OnGetAppsListener) listener).onSuccess(installModel);
                    return;
                } catch (Exception e) {
                    ((OnGetAppsListener) listener).onFail(null);
                    return;
                }
            // Index 3 parses CategoryModel, but it reports to an OnGetCommentListener.
            case 3:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    CategoryModel categoryModel = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), responseBody.string())), CategoryModel.class);
                    ((OnGetCommentListener) listener).onSuccess(categoryModel);
                    return;
                } catch (Exception e) {
                    ((OnGetCommentListener) listener).onFail(null);
                    return;
                }
            // Index 4 parses GiftCode for an OnGetGiftCodeInfo listener.
            case 4:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    GiftCode giftCode = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), responseBody.string())), GiftCode.class);
                    ((OnGetGiftCodeInfo) listener).onSuccess(giftCode);
                    return;
                } catch (Exception e) {
                    ((OnGetGiftCodeInfo) listener).onFail(null);
                    return;
                }
            case 5:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    // The text is kept in a local because ResponseBody.string() consumes the
                    // stream, and the fallback below needs the same text a second time.
                    String body = responseBody.string();
                    ResponseMessage responseMessage = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), body)), ResponseMessage.class);
                    // Gson returns null for null or empty input. When the decrypted path gives
                    // nothing, the undecrypted body is parsed instead after
                    // AccountContext(2).transform.
                    if (responseMessage != null) {
                        ((OnGetMessageListener) listener).onSuccess(responseMessage);
                        return;
                    }
                    ((OnGetMessageListener) listener).onSuccess(new Gson().fromJson(new AccountContext(2).transform(body), ResponseMessage.class));
                    return;
                } catch (Exception e) {
                    ((OnGetMessageListener) listener).onFail(null);
                    return;
                }
            case 6:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    // Read once for the same reason as in index 5: the fallback parse needs the
                    // raw text again.
                    String body = responseBody.string();
                    MainInfo mainInfo = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), body)), MainInfo.class);
                    // Same two-step parse as index 5, producing MainInfo for an OnGetUserListener.
                    // A null from both attempts reaches onSuccess as null.
                    if (mainInfo != null) {
                        ((OnGetUserListener) listener).onSuccess(mainInfo);
                        return;
                    }
                    ((OnGetUserListener) listener).onSuccess(new Gson().fromJson(new AccountContext(2).transform(body), MainInfo.class));
                    return;
                } catch (Exception e) {
                    ((OnGetUserListener) listener).onFail(null);
                    return;
                }
            // Index 7 and the default branch both parse OrderModel but cast to different listener
            // interfaces.
            case 7:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    OrderModel orderModel = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), responseBody.string())), OrderModel.class);
                    ((OnGeRegisteredOrdersListener) listener).onSuccess(orderModel);
                    return;
                } catch (Exception e) {
                    ((OnGeRegisteredOrdersListener) listener).onFail(null);
                    return;
                }
            // Any index outside 0 to 7 lands here, including negative values.
            default:
                try {
                    ResponseBody responseBody = (ResponseBody) response.body();
                    OrderModel orderModel = new Gson().fromJson(new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), responseBody.string())), OrderModel.class);
                    ((OnGetOrderListener) listener).onSuccess(orderModel);
                    return;
                } catch (Exception e) {
                    ((OnGetOrderListener) listener).onFail(null);
                    return;
                }
        }
    }

    /**
     * Called for transport-level failures where no HTTP reply arrived. The throwable is dropped
     * and onFail always gets null, using the same index-to-listener mapping as onResponse.
     */
    @Override
    public final void onFailure(Call call, Throwable throwable) {
        switch (index) {
            case 0:
                ((OnGetInviteListener) listener).onFail(null);
                return;
            case 1:
                ((OnGetDaysListener) listener).onFail(null);
                return;
            case 2:
                ((OnGetAppsListener) listener).onFail(null);
                return;
            case 3:
                ((OnGetCommentListener) listener).onFail(null);
                return;
            case 4:
                ((OnGetGiftCodeInfo) listener).onFail(null);
                return;
            case 5:
                ((OnGetMessageListener) listener).onFail(null);
                return;
            case 6:
                ((OnGetUserListener) listener).onFail(null);
                return;
            case 7:
                ((OnGeRegisteredOrdersListener) listener).onFail(null);
                return;
            default:
                ((OnGetOrderListener) listener).onFail(null);
                return;
        }
    }
}
