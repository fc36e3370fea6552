package app.instagram;

import android.graphics.Bitmap;
import android.util.Base64;

import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.InstagramBaseListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.IGResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Kind 1 is the payload codec of the app server, kind 2 the one of the code's own strings, and
 * getInstance() the Instagram client of the signed-in account. The client's calls are
 * synchronous: callers run them on worker threads, and the listener is called on that thread.
 */
public final class AccountContext {
    private static AccountContext instance;
    private static final OkHttpClient httpClient = new OkHttpClient();

    public final int kind;
    // The account a client from forAccount sends as; null for the signed-in one
    private Account account;

    public AccountContext(int kind) {
        this.kind = kind;
    }

    public static AccountContext getInstance() {
        if (instance == null) {
            instance = new AccountContext(0);
        }
        return instance;
    }

    // The Instagram client of a given account, for the task service's accounts
    public static AccountContext forAccount(Account account) {
        AccountContext context = new AccountContext(0);
        context.account = account;
        return context;
    }

    // Kind 1: the request payload as Base64 of its UTF-8 bytes
    public String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String transform(String s) {
        if (kind == 2) {
            return s; // a stand-in that decodes nothing
        }
        // Kind 1: the inverse of encode; null when s is null or not Base64 of UTF-8 text
        if (s == null) {
            return null;
        }
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(Base64.decode(s, Base64.NO_WRAP))).toString();
        } catch (IllegalArgumentException | CharacterCodingException e) {
            return null;
        }
    }

    public void getUserInfo(String username, InstagramBaseListener listener) {
        get("users/" + username + "/usernameinfo/", listener);
    }

    public void searchUsers(String query, InstagramBaseListener listener) {
        HttpUrl url = HttpUrl.get(url("users/search/")).newBuilder().addQueryParameter("q", query).build();
        send(new Request.Builder().url(url), listener);
    }

    public void getUserStories(String pk, InstagramBaseListener listener) {
        get("feed/user/" + pk + "/story/", listener);
    }

    public void getUserFeed(String pk, InstagramBaseListener listener) {
        get("feed/user/" + pk + "/", listener);
    }

    public void getCurrentUser(InstagramBaseListener listener) {
        get("accounts/current_user/?edit=true", listener);
    }

    // Signs in with no session yet (no Authorization header); a success carries the new session in
    // its ig-set-authorization header
    public void login(String username, String password, String userAgent, String deviceId, InstagramBaseListener listener) {
        Request request = new Request.Builder().url(url("accounts/login/"))
                .post(new FormBody.Builder().add("username", username).add("password", password).build())
                .header("User-Agent", userAgent)
                .header("X-IG-Device-ID", deviceId)
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            String body = response.body().string();
            if (response.isSuccessful()) {
                IGResponse igResponse = new IGResponse();
                igResponse.setBody(body);
                igResponse.setAuthorization(response.header("ig-set-authorization"));
                listener.success(igResponse);
            } else {
                listener.fail(body);
            }
        } catch (IOException e) {
            listener.fail(null);
        }
    }

    public void follow(String pk, InstagramBaseListener listener) {
        post("friendships/create/" + pk + "/", new FormBody.Builder().add("user_id", pk).build(), listener);
    }

    public void like(String mediaPk, InstagramBaseListener listener) {
        post("media/" + mediaPk + "/like/", new FormBody.Builder().add("media_id", mediaPk).build(), listener);
    }

    public void comment(String mediaPk, String text, InstagramBaseListener listener) {
        post("media/" + mediaPk + "/comment/", new FormBody.Builder().add("comment_text", text).build(), listener);
    }

    public void uploadPhoto(Bitmap bitmap, InstagramBaseListener listener) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        String uploadId = String.valueOf(System.currentTimeMillis());
        post("rupload_igphoto/" + uploadId, RequestBody.create(MediaType.parse("application/octet-stream"), out.toByteArray()), listener);
    }

    public void configureProfilePicture(String uploadId, InstagramBaseListener listener) {
        post("accounts/change_profile_picture/", new FormBody.Builder().add("upload_id", uploadId).build(), listener);
    }

    // The start-up requests of the Instagram app; their answers are not read

    public void syncLauncher() {
        post("launcher/sync/", new FormBody.Builder().build(), null);
    }

    public void syncQe() {
        post("qe/sync/", new FormBody.Builder().build(), null);
    }

    public void getTimelineFeed() {
        post("feed/timeline/", new FormBody.Builder().build(), null);
    }

    public void getReelsTray() {
        post("feed/reels_tray/", new FormBody.Builder().build(), null);
    }

    public void getDirectInbox() {
        get("direct_v2/inbox/", null);
    }

    public void getNewsInbox() {
        get("news/inbox/", null);
    }

    public void getBadgeNotifications() {
        post("notifications/badge/", new FormBody.Builder().build(), null);
    }

    public void prefillContactPoint() {
        post("accounts/contact_point_prefill/", new FormBody.Builder().build(), null);
    }

    public void getZeroRatingToken() {
        get("zr/token/result/", null);
    }

    public void fetchLoomConfig() {
        get("loom/fetch_config/", null);
    }

    public void getPresenceDisabled() {
        get("accounts/get_presence_disabled/", null);
    }

    public void getDirectPresence() {
        get("direct_v2/get_presence/", null);
    }

    public void getTopicalExplore() {
        get("discover/topical_explore/", null);
    }

    public void bootstrapUsers() {
        get("scores/bootstrap/users/", null);
    }

    public void getLinkDownloadInfo() {
        get("users/arlink_download_info/", null);
    }

    public void getBlockedMedia() {
        get("media/blocked/", null);
    }

    public void writeSupportedCapabilities() {
        post("creatives/write_supported_capabilities/", new FormBody.Builder().build(), null);
    }

    public void batchFetchPromotions() {
        post("qp/batch_fetch/", new FormBody.Builder().build(), null);
    }

    public void getBanyan() {
        get("banyan/banyan/", null);
    }

    public void getViewableStatuses() {
        get("status/get_viewable_statuses/", null);
    }

    public void storePushPermissions() {
        post("notifications/store_client_push_permissions/", new FormBody.Builder().build(), null);
    }

    public void getAccountFamily() {
        get("multiple_accounts/get_account_family/", null);
    }

    public void getLinkageStatus() {
        get("linked_accounts/get_linkage_status/", null);
    }

    private static String url(String path) {
        return System.getProperty("topfollow.instagram_url", "https://i.instagram.com/api/v1/") + path;
    }

    private void get(String path, InstagramBaseListener listener) {
        send(new Request.Builder().url(url(path)), listener);
    }

    private void post(String path, RequestBody body, InstagramBaseListener listener) {
        send(new Request.Builder().url(url(path)).post(body), listener);
    }

    // Sends as the client's account (the signed-in one unless from forAccount); a 2xx answer goes
    // to success, any other to fail with its body, and a failed connection to fail(null)
    private void send(Request.Builder builder, InstagramBaseListener listener) {
        Account account = this.account != null ? this.account : MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
        Request request = builder
                .header("User-Agent", account.getUser_agent())
                .header("Authorization", "Bearer " + account.getAuth())
                .header("X-IG-Device-ID", account.getDevice_id())
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            String body = response.body().string();
            if (listener == null) {
                return;
            }
            if (response.isSuccessful()) {
                IGResponse igResponse = new IGResponse();
                igResponse.setBody(body);
                listener.success(igResponse);
            } else {
                listener.fail(body);
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.fail(null);
            }
        }
    }
}
