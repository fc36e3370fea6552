/*
 * Checks the app's request and reply encoding against the in-memory backend that TestServers runs,
 * under Robolectric so that android.util.Base64 and the app database are available. The first test
 * gets ApiService's private request body by reflection and confirms its decoded text starts with
 * the account's o_h. It then sends that body to getGiftCode and unwraps the reply with the
 * account's i_h and AccountContext(1), and shows that a wrong key or a malformed reply gives null.
 * The second test round-trips AccountContext's codec, and the third checks that requests the
 * server rejects before decryption still reach the listeners with the plain status.
 */
package com.torletor.topfollow.tools;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torletor.topfollow.TestServers;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.OnGetGiftCodeInfo;
import com.torletor.topfollow.listener.OnGetMessageListener;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.GiftCode;
import com.torletor.topfollow.objects.ResponseMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiService;
import app.instagram.AccountContext;
import okhttp3.RequestBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    /** The body ApiService sends for an account (its own private builder). */
    private static RequestBody appBody(Account account) throws Exception {
        // buildBody is private and static, since it is invoked with a null receiver. The lookup
        // names its exact parameter types, so a change to that signature fails at run time with
        // NoSuchMethodException rather than at compile time.
        Method build = ApiService.class.getDeclaredMethod("buildBody", Account.class, JsonObject.class);
        build.setAccessible(true);
        return (RequestBody) build.invoke(null, account, ApiService.buildRequestParams());
    }

    private static Account storedCopy(String pk, String token, String oh) {
        // Starts from account 5100000001's row so every other column holds a working value, and
        // then overrides only pk, token and o_h.
        Account account = new Gson().fromJson(TestServers.app.accountRow("5100000001"), Account.class);
        account.setPk(pk);
        account.setToken(token);
        account.setO_h(oh);
        // The delete runs first, so a row left by an earlier run cannot collide with the add. The
        // account is read back from the database so the test uses what ApiService will later load
        // by pk.
        MyDatabase.getInstance().accountsDao().deleteAccount(pk);
        MyDatabase.getInstance().accountsDao().addAccount(account);
        return MyDatabase.getInstance().accountsDao().getAccount(pk);
    }

    @Test
    public void requestStartsWithOhAndTheReplyOpensOnlyWithTheAccountsKey() throws Exception {
        Account account = TestServers.signIn("5100000001");
        RequestBody body = appBody(account);
        Buffer sent = new Buffer();
        body.writeTo(sent);
        // AppServer.accountRequest makes the same check: it Base64-decodes the body and rejects it
        // unless the text begins with the account's o_h.
        String payload = new String(Base64.decode(sent.readUtf8(), Base64.NO_WRAP), StandardCharsets.UTF_8);
        assertTrue(payload, payload.startsWith(account.getO_h()));

        new ApiService(28);
        // The reply is Base64 of (IV || AES/CBC under i_h of Base64(json)). decryptString removes
        // the AES layer and transform removes the inner Base64.
        String reply = ApiService.serviceHolder.getService().getGiftCode(account.getToken(), body).execute().body().string();
        String json = new AccountContext(1).transform(ApiService.decryptString(account.getI_h(), reply));
        assertTrue(json, JsonParser.parseString(json).getAsJsonObject().has("code"));

        // Another account's key, a plain body, a body shorter than the IV, and none at all
        String otherKey = new Gson().fromJson(TestServers.app.accountRow("5100000002"), Account.class).getI_h();
        // Only the chained result is asserted, so either step may be the one that yields null for
        // the wrong key.
        assertNull(new AccountContext(1).transform(ApiService.decryptString(otherKey, reply)));
        assertNull(ApiService.decryptString(account.getI_h(), "{\"status\":\"invalid token\"}"));
        // Eight zero bytes are fewer than the 16-byte IV that AppServer.encrypt puts in front of
        // every reply.
        assertNull(ApiService.decryptString(account.getI_h(), Base64.encodeToString(new byte[8], Base64.NO_WRAP)));
        assertNull(ApiService.decryptString(account.getI_h(), null));
    }

    @Test
    public void payloadCodecRoundTrip() {
        AccountContext codec = new AccountContext(1);
        // ç and ☕ are multi-byte in UTF-8, so the round trip only holds if both directions use
        // UTF-8.
        String text = "ac8776a8{\"device_id\":\"çay ☕\"}null";
        String encoded = codec.encode(text);
        assertTrue(encoded.matches("[A-Za-z0-9+/=]+"));
        assertEquals(text, codec.transform(encoded));
        // Not Base64, Base64 of bytes that are not UTF-8, and null: null, so the callbacks' fallbacks run
        assertNull(codec.transform("{\"status\":\"ok\"}"));
        assertNull(codec.transform("/w=="));
        assertNull(codec.transform(null));
    }

    @Test
    public void requestTheServerCannotTellGetsThePlainStatus() {
        TestServers.start();
        Account mira = new Gson().fromJson(TestServers.app.accountRow("5100000001"), Account.class);
        // The server knows no such token, so accountRequest answers the plain status "invalid
        // token" before it reads the body.
        Account unknownToken = storedCopy("5100000097", "0000000000000000000000000000dead", mira.getO_h());
        // The token is valid but the o_h prefix cannot match, so the server answers the plain
        // status "invalid request".
        Account wrongOh = storedCopy("5100000098", mira.getToken(), "00000000000000000000000000000000");
        new ApiService(28);
        List<String> results = new ArrayList<>();
        OnGetMessageListener messages = new OnGetMessageListener() {
            @Override
            public void onSuccess(ResponseMessage message) {
                results.add(message.getStatus());
            }

            @Override
            public void onFail(String error) {
                results.add("fail");
            }
        };

        // ResponseMessage and MainInfo fall back to the plain body; the other models come through empty
        new AppHelper().setPk(unknownToken.getPk());
        // setPk runs before each request. The expected statuses show that submitCaptcha signs with
        // that stored account.
        ApiService.submitCaptcha(ApiService.buildRequestParams(), messages);
        // Each wait lets the previous callback finish before the next request is sent, which keeps
        // the order of results the same as the order of requests.
        TestServers.waitFor(() -> results.size() == 1);
        new AppHelper().setPk(wrongOh.getPk());
        ApiService.submitCaptcha(ApiService.buildRequestParams(), messages);
        TestServers.waitFor(() -> results.size() == 2);
        // GiftCode cannot be filled from a plain status body, so onSuccess receives null and
        // records "no model".
        ApiService.fetchGiftCodeInfo(unknownToken, ApiService.buildRequestParams(), new OnGetGiftCodeInfo() {
            @Override
            public void onSuccess(GiftCode code) {
                results.add(code == null ? "no model" : code.getCode());
            }

            @Override
            public void onFail(String message) {
                results.add("fail");
            }
        });
        TestServers.waitFor(() -> results.size() == 3);
        assertEquals(List.of("invalid token", "invalid request", "no model"), results);
        MyDatabase.getInstance().accountsDao().deleteAccount(unknownToken.getPk());
        MyDatabase.getInstance().accountsDao().deleteAccount(wrongOh.getPk());
    }
}
