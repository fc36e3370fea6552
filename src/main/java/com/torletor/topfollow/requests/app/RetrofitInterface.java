package com.torletor.topfollow.requests.app;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The app server's endpoints. Every body is text/plain; the account's endpoints also send its token.
 */
public interface RetrofitInterface {
    @POST("getSettings.php")
    Call<ResponseBody> getSettings(@Body RequestBody body);

    @POST("getMainSettings.php")
    Call<ResponseBody> getMainSettings(@Body RequestBody body);

    @POST("getSelfInfo.php")
    Call<ResponseBody> getSelfInfo(@Header("token") String token, @Body RequestBody body);

    @POST("getInviteData.php")
    Call<ResponseBody> getInviteData(@Header("token") String token, @Body RequestBody body);

    @POST("setInviteCode.php")
    Call<ResponseBody> setInviteCode(@Header("token") String token, @Body RequestBody body);

    @POST("checkDailyGift.php")
    Call<ResponseBody> checkDailyGift(@Header("token") String token, @Body RequestBody body);

    @POST("getInstallGift.php")
    Call<ResponseBody> getInstallGift(@Header("token") String token, @Body RequestBody body);

    @POST("giftCode.php")
    Call<ResponseBody> giftCode(@Header("token") String token, @Body RequestBody body);

    @POST("getDays.php")
    Call<ResponseBody> getDays(@Header("token") String token, @Body RequestBody body);

    @POST("getInstallApps.php")
    Call<ResponseBody> getInstallApps(@Header("token") String token, @Body RequestBody body);

    @POST("getComments.php")
    Call<ResponseBody> getComments(@Header("token") String token, @Body RequestBody body);

    @POST("getGiftCode.php")
    Call<ResponseBody> getGiftCode(@Header("token") String token, @Body RequestBody body);

    @POST("verifyCaptcha.php")
    Call<ResponseBody> verifyCaptcha(@Header("token") String token, @Body RequestBody body);

    @POST("setOrder.php")
    Call<ResponseBody> setOrder(@Header("token") String token, @Body RequestBody body);

    @POST("login.php")
    Call<ResponseBody> login(@Body RequestBody body);

    @POST("upgradeVip.php")
    Call<ResponseBody> upgradeVip(@Header("token") String token, @Body RequestBody body);

    @POST("getOrders.php")
    Call<ResponseBody> getOrders(@Header("token") String token, @Body RequestBody body);

    @POST("getTasks.php")
    Call<ResponseBody> getTasks(@Header("token") String token, @Body RequestBody body);

    @POST("doneTask.php")
    Call<ResponseBody> doneTask(@Header("token") String token, @Body RequestBody body);
}
