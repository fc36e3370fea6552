package app.api;

import android.os.Build;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import app.instagram.AccountContext;

import com.google.gson.JsonObject;
import com.torletor.topfollow.app.MyApplication;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnGeRegisteredOrdersListener;
import com.torletor.topfollow.listener.OnGetAppsListener;
import com.torletor.topfollow.listener.OnGetCommentListener;
import com.torletor.topfollow.listener.OnGetDaysListener;
import com.torletor.topfollow.listener.OnGetGiftCodeInfo;
import com.torletor.topfollow.listener.OnGetMessageListener;
import com.torletor.topfollow.listener.OnGetOrderListener;
import com.torletor.topfollow.listener.OnGetSettingsListener;
import com.torletor.topfollow.listener.OnLoginListener;
import com.torletor.topfollow.listener.OnSetOrderListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.requests.app.RetrofitInterface;
import com.torletor.topfollow.tools.ApiUtils;
import com.torletor.topfollow.tools.DispatchCallback;
import com.torletor.topfollow.tools.OrderCallback;
import com.torletor.topfollow.tools.ResponseCallback;
import com.torletor.topfollow.tools.StringDecoder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import payload.PayloadBuilder;
import retrofit2.Retrofit;

/**
 * The app server's client. Kind 28 is the main API and kind 27 the fallback settings API; both
 * share one static holder of the Retrofit client.
 */
public class ApiService {
    public static ApiService serviceHolder;

    private final int kind;
    private Retrofit retrofit;

    public ApiService() {
        this(28);
    }

    public ApiService(int kind) {
        this.kind = kind;
        // The holder is built once with the mss stored at that time; setting it to null makes the
        // next construction build it again.
        if (serviceHolder == null) {
            String mss = new AppHelper().getMss();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("mss", mss).build()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiUtils.BASE_URL)
                    .client(client)
                    .callbackExecutor(ContextCompat.getMainExecutor(MyApplication.getContext()))
                    .build();
            serviceHolder = this;
        }
    }

    public RetrofitInterface getService() {
        return retrofit.create(RetrofitInterface.class);
    }

    public static JsonObject buildRequestParams() {
        JsonObject params = new JsonObject();
        params.addProperty("device_id", new AppHelper().getAndroidId());
        return params;
    }

    public static JsonObject buildDeviceParams() {
        JsonObject params = new JsonObject();
        params.addProperty("t1", Build.MANUFACTURER + " " + Build.MODEL);
        params.addProperty("t2", String.valueOf(Build.VERSION.SDK_INT));
        return params;
    }

    // The settings are asked for in plain text, before any account is known
    public void fetchSettings(JsonObject params, OnGetSettingsListener listener) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), params.toString());
        if (kind == 27) {
            serviceHolder.getService().getMainSettings(body).enqueue(new ResponseCallback(this, 3, listener));
        } else {
            serviceHolder.getService().getSettings(body).enqueue(new ResponseCallback(this, 0, listener));
        }
    }

    public static void submitOrder(Account account, JsonObject params, OnSetOrderListener listener) {
        serviceHolder.getService().setOrder(account.getToken(), buildBody(account, params))
                .enqueue(new OrderCallback(account, listener, 3));
    }

    // The sign-in has no account yet: no token, and the body is the encrypted parameters alone
    public static void login(JsonObject params, OnLoginListener listener) {
        serviceHolder.getService().login(RequestBody.create(MediaType.parse("text/plain"), String.valueOf(encrypt(params))))
                .enqueue(new ResponseCallback(serviceHolder, 1, listener));
    }

    public static void submitCaptcha(JsonObject params, OnGetMessageListener listener) {
        Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
        serviceHolder.getService().verifyCaptcha(account.getToken(), buildBody(account, params))
                .enqueue(new DispatchCallback(account, listener, 5));
    }

    public static void fetchComments(Account account, JsonObject params, OnGetCommentListener listener) {
        serviceHolder.getService().getComments(account.getToken(), buildBody(account, params))
                .enqueue(new DispatchCallback(account, listener, 3));
    }

    public static void fetchDays(Account account, JsonObject params, OnGetDaysListener listener) {
        serviceHolder.getService().getDays(account.getToken(), buildBody(account, params))
                .enqueue(new DispatchCallback(account, listener, 1));
    }

    public static void fetchInstallApps(Account account, JsonObject params, OnGetAppsListener listener) {
        serviceHolder.getService().getInstallApps(account.getToken(), buildBody(account, params))
                .enqueue(new DispatchCallback(account, listener, 2));
    }

    public static void fetchGiftCodeInfo(Account account, JsonObject params, OnGetGiftCodeInfo listener) {
        serviceHolder.getService().getGiftCode(account.getToken(), buildBody(account, params))
                .enqueue(new DispatchCallback(account, listener, 4));
    }

    public static void upgradeVip(Account account, JsonObject params, OnSetOrderListener listener) {
        serviceHolder.getService().upgradeVip(account.getToken(), buildBody(account, params))
                .enqueue(new OrderCallback(account, listener, 5));
    }

    public static void fetchOrders(Account account, JsonObject params, OnGeRegisteredOrdersListener listener) {
        serviceHolder.getService().getOrders(account.getToken(), buildBody(account, params))
                .enqueue(new DispatchCallback(account, listener, 7));
    }

    // The account's next task: an order of another account that this one has not done yet
    public static void fetchTasks(Account account, JsonObject params, OnGetOrderListener listener) {
        serviceHolder.getService().getTasks(account.getToken(), buildBody(account, params))
                .enqueue(new DispatchCallback(account, listener, 8));
    }

    public static void doneTask(Account account, JsonObject params, OnSetOrderListener listener) {
        serviceHolder.getService().doneTask(account.getToken(), buildBody(account, params))
                .enqueue(new OrderCallback(account, listener, 4));
    }

    /**
     * A response for an account is Base64 of a 16-byte IV followed by the AES/CBC ciphertext under
     * the account's key. Returns null when it can't be read, so the callbacks' fallbacks run.
     */
    public static String decryptString(String key, String body) {
        try {
            byte[] data = Base64.decode(body, Base64.NO_WRAP);
            SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(data, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // The request body, built as the activities build it inline: the parameters AES/CBC encrypted
    // after the account's o_h, through the payload encoder
    private static RequestBody buildBody(Account account, JsonObject params) {
        MediaType mediaType = MediaType.parse("text/plain");
        AccountContext encoder = new AccountContext(1);
        String encrypted = encrypt(params);
        return RequestBody.create(mediaType, encoder.encode(PayloadBuilder.combine(account.getO_h(), encrypted)));
    }

    // The parameters AES/CBC encrypted with the app's key, Base64; null when that fails
    private static String encrypt(JsonObject params) {
        String plain = params.toString();
        String encrypted = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(StringDecoder.getAesKey(), Base64.NO_WRAP), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(StringDecoder.deriveBytes(2, ApiUtils.getAppToken()));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            encrypted = new String(Base64.encode(cipher.doFinal(plain.getBytes()), Base64.DEFAULT));
        } catch (Exception ignored) {
        }
        return encrypted;
    }
}
