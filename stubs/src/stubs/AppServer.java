// Replaces the app's own backend (ApiUtils.BASE_URL): the *.php endpoints of RetrofitInterface and the
// requestCaptcha.php page, with accounts, balances, gifts, coupons, invite codes, orders and tasks kept in memory.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AppServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String BAD_REQUEST = "error: bad request";

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Map<String, Acc> byPk = new LinkedHashMap<>();
    private final Map<String, Acc> byToken = new LinkedHashMap<>();
    /** Orders of other Instagram users that the accounts work on as tasks (pk, owner, order_type, user_pk, media_pk, comment). */
    private final List<JsonObject> taskOrders = new ArrayList<>();

    /** One account's server-side state; row holds the app-side fields of its accounts table. */
    private static final class Acc {
        JsonObject row;
        String pk, token, oh, ih, captcha, inviteCode;
        int coin, gem, followCount, isVip, streak, invitedCount, earnedCrystals;
        boolean block, invited;
        LocalDate lastDailyCoin, lastGift, lastGiftCode;
        final Set<String> coupons = new HashSet<>();
        final Set<String> installGifts = new HashSet<>();
        final Set<String> captchaTokens = new HashSet<>();
        final List<JsonObject> orders = new ArrayList<>();
        JsonObject task;
        final Set<String> doneTasks = new HashSet<>();
    }

    private AppServer(int port) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("/app-server.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Acc a = new Acc();
            a.row = o.getAsJsonObject("row");
            a.pk = a.row.get("pk").getAsString();
            a.token = a.row.get("token").getAsString();
            a.oh = a.row.get("o_h").getAsString();
            a.ih = a.row.get("i_h").getAsString();
            a.coin = o.get("coin").getAsInt();
            a.gem = o.get("gem").getAsInt();
            a.followCount = o.get("follow_count").getAsInt();
            a.isVip = o.get("is_vip").getAsInt();
            a.block = o.get("block").getAsBoolean();
            a.captcha = o.get("captcha").isJsonNull() ? null : o.get("captcha").getAsString();
            a.inviteCode = o.get("invite_code").getAsString();
            if (o.has("orders")) {
                for (JsonElement r : o.getAsJsonArray("orders")) a.orders.add(r.getAsJsonObject());
            }
            byPk.put(a.pk, a);
            byToken.put(a.token, a);
        }
        for (JsonElement e : data.getAsJsonArray("task_orders")) taskOrders.add(e.getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static AppServer start(int port) {
        try {
            AppServer s = new AppServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The account's row for the app's accounts table, with its current balances, as JSON; null for an unknown pk. */
    public synchronized String accountRow(String pk) {
        Acc a = byPk.get(pk);
        if (a == null) return null;
        JsonObject row = a.row.deepCopy();
        row.addProperty("coin", a.coin);
        row.addProperty("gem", a.gem);
        row.addProperty("follow_count", a.followCount);
        row.addProperty("is_vip", a.isVip);
        return GSON.toJson(row);
    }

    /** Replaces a top-level entry of the data ("update", "alert", ...) with the given JSON. */
    public synchronized void setData(String entry, String json) {
        data.add(entry, JsonParser.parseString(json));
    }

    public static void main(String[] args) {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("AppServer on http://127.0.0.1:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                route(ex, name, body);
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", "server error");
            } catch (IOException ignored) {
                // the answer had already begun
            }
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String name, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        switch (name) {
            case "requestCaptcha.php":
                captchaPage(ex);
                return;
            case "getSettings.php":
                if (!method.equals("POST")) break;
                send(ex, 200, "application/json", GSON.toJson(data.getAsJsonObject("settings")));
                return;
            case "getMainSettings.php":
                if (!method.equals("POST")) break;
                // The body is the device parameters in plain text (t1, t2, t3, t4)
                JsonObject device = parseObject(new String(body, StandardCharsets.UTF_8));
                if (device == null || !device.has("t1") || !device.has("t2")) {
                    send(ex, 400, "application/json", status("invalid request").toString());
                } else {
                    send(ex, 200, "application/json", GSON.toJson(data.getAsJsonObject("settings")));
                }
                return;
            case "login.php":
                if (!method.equals("POST")) break;
                // The sign-in's body is only the parameters, encrypted under an IV the stub does not know
                send(ex, 200, "application/json", status(BAD_REQUEST).toString());
                return;
            case "getSelfInfo.php":
            case "getInviteData.php":
            case "getDays.php":
            case "checkDailyGift.php":
            case "getInstallApps.php":
            case "getComments.php":
            case "getGiftCode.php":
            case "setInviteCode.php":
            case "giftCode.php":
            case "getInstallGift.php":
            case "setOrder.php":
            case "verifyCaptcha.php":
            case "upgradeVip.php":
            case "getOrders.php":
            case "getTasks.php":
            case "doneTask.php":
                if (!method.equals("POST")) break;
                accountRequest(ex, name, body);
                return;
            default:
                send(ex, 404, "text/plain", "not found");
                return;
        }
        send(ex, 405, "text/plain", "method not allowed");
    }

    private void accountRequest(HttpExchange ex, String name, byte[] body) throws IOException {
        Acc a = byToken.get(ex.getRequestHeaders().getFirst("token"));
        if (a == null) {
            send(ex, 200, "application/json", status("invalid token").toString());
            return;
        }
        // body = Base64(o_h + encrypted parameters)
        String payload;
        try {
            payload = new String(Base64.getDecoder().decode(new String(body, StandardCharsets.US_ASCII).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            payload = null;
        }
        if (payload == null || !payload.startsWith(a.oh)) {
            send(ex, 200, "application/json", status("invalid request").toString());
            return;
        }
        JsonObject params = readParams(payload.substring(a.oh.length()));
        JsonObject result;
        switch (name) {
            case "getSelfInfo.php":
                result = selfInfo(a);
                break;
            case "getInviteData.php":
                result = inviteData(a);
                break;
            case "getDays.php":
                result = days(a);
                break;
            case "checkDailyGift.php":
                result = checkDailyGift(a);
                break;
            case "getInstallApps.php":
                result = installApps();
                break;
            case "getComments.php":
                result = comments();
                break;
            case "getGiftCode.php":
                result = giftCodeInfo();
                break;
            case "setInviteCode.php":
                result = params == null ? status(BAD_REQUEST) : setInviteCode(a, params);
                break;
            case "giftCode.php":
                result = params == null ? status(BAD_REQUEST) : redeemCoupon(a, params);
                break;
            case "getInstallGift.php":
                result = params == null ? status(BAD_REQUEST) : installGift(a, params);
                break;
            case "setOrder.php":
                result = params == null ? status(BAD_REQUEST) : setOrder(a, params);
                break;
            case "upgradeVip.php":
                result = upgradeVip(a);
                break;
            case "getOrders.php":
                result = orders(a);
                break;
            case "getTasks.php":
                result = nextTask(a);
                break;
            case "doneTask.php":
                result = doneTask(a);
                break;
            default:
                result = params == null ? status(BAD_REQUEST) : verifyCaptcha(a, params);
                break;
        }
        send(ex, 200, "text/plain", encrypt(a, GSON.toJson(result)));
    }

    /**
     * The parameters are AES/CBC ciphertext (Base64) under the app's key and IV. They can be read only when the
     * data file names both ("request_key", "request_iv", Base64); it names neither, so this gives null.
     */
    private JsonObject readParams(String encrypted) {
        if (!data.has("request_key") || !data.has("request_iv")) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(Base64.getDecoder().decode(data.get("request_key").getAsString()), "AES"),
                    new IvParameterSpec(Base64.getDecoder().decode(data.get("request_iv").getAsString())));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(encrypted));
            return parseObject(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** Base64 of (random IV || AES/CBC(i_h, Base64(json))): what ApiService.decryptString and AccountContext(1) undo. */
    private static String encrypt(Acc a, String json) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(a.ih), "AES"), new IvParameterSpec(iv));
            byte[] inner = Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
            byte[] ct = cipher.doFinal(inner);
            byte[] out = new byte[iv.length + ct.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(ct, 0, out, iv.length, ct.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject selfInfo(Acc a) {
        if (a.captcha != null) {
            JsonObject r = status("captcha");
            r.addProperty("captcha_type", a.captcha);
            r.addProperty("captcha_key", data.get("captcha_key").getAsString());
            return r;
        }
        int daily = 0;
        LocalDate today = LocalDate.now();
        if (!a.block && !today.equals(a.lastDailyCoin)) {
            a.lastDailyCoin = today;
            daily = data.get("daily_coin").getAsInt();
            a.coin += daily;
        }
        JsonObject account = balances(a);
        account.addProperty("follow_count", a.followCount);
        account.addProperty("is_vip", a.isVip);
        account.addProperty("block", a.block);
        account.addProperty("daily_coin", daily);
        JsonObject r = status("ok");
        r.add("account", account);
        r.add("settings", data.getAsJsonObject("settings").deepCopy());
        // The data file's own entries, in the form of MainInfo.Update and MainInfo.Alert (null there)
        r.add("update", data.get("update").deepCopy());
        r.add("alert", data.get("alert").deepCopy());
        return r;
    }

    private JsonObject inviteData(Acc a) {
        JsonObject r = status("ok");
        r.addProperty("invited", a.invited);
        r.addProperty("invite_code", a.inviteCode);
        r.addProperty("invited_count", a.invitedCount);
        r.addProperty("earned_crystals", a.earnedCrystals);
        return r;
    }

    /** Days claimed in the running streak: it breaks when a day is missed and starts over after the last day. */
    private int streak(Acc a) {
        LocalDate today = LocalDate.now();
        if (a.lastGift == null) return 0;
        if (a.lastGift.equals(today)) return a.streak;
        if (a.lastGift.equals(today.minusDays(1)) && a.streak < data.getAsJsonArray("days").size()) return a.streak;
        return 0;
    }

    private JsonObject days(Acc a) {
        JsonObject r = new JsonObject();
        r.addProperty("daily_bonus", streak(a));
        r.add("dayItems", data.getAsJsonArray("days").deepCopy());
        return r;
    }

    private JsonObject checkDailyGift(Acc a) {
        LocalDate today = LocalDate.now();
        if (today.equals(a.lastGift)) return status("already received today");
        int day = streak(a) + 1;
        a.coin += Integer.parseInt(data.getAsJsonArray("days").get(day - 1).getAsJsonObject().get("coin").getAsString());
        a.streak = day;
        a.lastGift = today;
        return ok(a);
    }

    private JsonObject installApps() {
        JsonObject r = new JsonObject();
        r.add("programs", data.getAsJsonArray("install_apps").deepCopy());
        return r;
    }

    private JsonObject comments() {
        JsonObject r = new JsonObject();
        r.add("categories", data.getAsJsonArray("comment_categories").deepCopy());
        return r;
    }

    private String todaysGiftCode() {
        JsonArray codes = data.getAsJsonObject("gift_code").getAsJsonArray("codes");
        return codes.get((int) (LocalDate.now().toEpochDay() % codes.size())).getAsString();
    }

    private JsonObject giftCodeInfo() {
        JsonObject r = new JsonObject();
        r.addProperty("code", todaysGiftCode());
        return r;
    }

    /** The code field takes today's gift code (once a day) or another account's invite code (once). */
    private JsonObject setInviteCode(Acc a, JsonObject params) {
        String code = string(params, "code");
        if (code == null || code.trim().isEmpty()) return status(BAD_REQUEST);
        code = code.trim();
        LocalDate today = LocalDate.now();
        if (code.equalsIgnoreCase(todaysGiftCode())) {
            if (today.equals(a.lastGiftCode)) return status("gift code already used today");
            a.lastGiftCode = today;
            a.coin += data.getAsJsonObject("gift_code").get("coin").getAsInt();
            return ok(a);
        }
        Acc owner = null;
        for (Acc o : byPk.values()) {
            if (o.inviteCode.equalsIgnoreCase(code)) owner = o;
        }
        if (owner == null) return status("invalid code");
        if (owner == a) return status("you can't use your own code");
        if (a.invited) return status("you have already used an invite code");
        JsonObject invite = data.getAsJsonObject("invite");
        a.invited = true;
        a.coin += invite.get("coin").getAsInt();
        owner.invitedCount++;
        owner.gem += invite.get("gem").getAsInt();
        owner.earnedCrystals += invite.get("gem").getAsInt();
        return ok(a);
    }

    private JsonObject redeemCoupon(Acc a, JsonObject params) {
        String code = string(params, "code");
        if (code == null) return status(BAD_REQUEST);
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("code").getAsString().equalsIgnoreCase(code.trim())) {
                if (!a.coupons.add(c.get("code").getAsString())) return status("coupon already used");
                a.coin += c.get("coin").getAsInt();
                a.gem += c.get("gem").getAsInt();
                return ok(a);
            }
        }
        return status("invalid coupon");
    }

    private JsonObject installGift(Acc a, JsonObject params) {
        String id = string(params, "app_id");
        for (JsonElement e : data.getAsJsonArray("install_apps")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(id)) {
                if (!a.installGifts.add(id)) return status("gift already received");
                a.coin += p.get("gift_coin").getAsInt();
                return ok(a);
            }
        }
        return status("app not found");
    }

    private JsonObject setOrder(Acc a, JsonObject params) {
        if (a.captcha != null) {
            JsonObject r = status("captcha");
            r.addProperty("captcha_type", a.captcha);
            r.addProperty("captcha_key", data.get("captcha_key").getAsString());
            return r;
        }
        String type = string(params, "order_type");
        String by = string(params, "by");
        int count;
        try {
            count = params.get("order_count").getAsInt();
        } catch (Exception e) {
            return status(BAD_REQUEST);
        }
        // Story views ("seen") are priced like likes, as MoreCoinPage shows them
        String fee = type == null ? null : type.equals("seen") ? "like_fee" : type + "_fee";
        JsonObject settings = data.getAsJsonObject("settings");
        if (fee == null || !settings.has(fee) || count <= 0 || !("coin".equals(by) || "gem".equals(by))) return status(BAD_REQUEST);
        int price = count * settings.get(fee).getAsInt();
        if (by.equals("coin")) {
            if (a.coin < price) return status("not enough coin");
            a.coin -= price;
        } else {
            if (a.gem < price) return status("not enough gem");
            a.gem -= price;
        }
        JsonObject order = new JsonObject();
        order.addProperty("username", string(params, "username"));
        order.addProperty("order_count", String.valueOf(count));
        order.addProperty("order_receive", "0");
        order.addProperty("order_type", type);
        order.addProperty("image_url", string(params, "image_url"));
        order.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        order.addProperty("status", "0");
        a.orders.add(order);
        return ok(a);
    }

    /** Charges the settings' vip_fee in gems and makes the account VIP. */
    private JsonObject upgradeVip(Acc a) {
        if (a.isVip == 1) return status("already vip");
        int fee = data.getAsJsonObject("settings").get("vip_fee").getAsInt();
        if (a.gem < fee) return status("not enough gem");
        a.gem -= fee;
        a.isVip = 1;
        JsonObject r = ok(a);
        r.getAsJsonObject("account").addProperty("is_vip", a.isVip);
        return r;
    }

    /** The account's own orders, newest first. */
    private JsonObject orders(Acc a) {
        JsonArray list = new JsonArray();
        for (int i = a.orders.size() - 1; i >= 0; i--) list.add(a.orders.get(i).deepCopy());
        JsonObject r = new JsonObject();
        r.add("orders", list);
        return r;
    }

    /**
     * Gives the account its next task: an order of another user that it has not done and that is still short of its
     * count, looking after the task it was last given, so that a task left unreported gives way to the next one.
     */
    private JsonObject nextTask(Acc a) {
        int start = a.task == null ? 0 : taskOrders.indexOf(a.task) + 1;
        a.task = null;
        for (int i = 0; i < taskOrders.size() && a.task == null; i++) {
            JsonObject o = taskOrders.get((start + i) % taskOrders.size());
            if (!o.get("owner").getAsString().equals(a.pk) && !a.doneTasks.contains(o.get("pk").getAsString())
                    && o.get("order_receive").getAsInt() < o.get("order_count").getAsInt()) {
                a.task = o;
            }
        }
        JsonArray list = new JsonArray();
        if (a.task != null) list.add(a.task.deepCopy());
        JsonObject r = new JsonObject();
        r.add("orders", list);
        return r;
    }

    /** Credits the account's current task: one more received on the order, and the coins of its type's fee. */
    private JsonObject doneTask(Acc a) {
        JsonObject o = a.task;
        if (o == null) return status("no task");
        a.task = null;
        a.doneTasks.add(o.get("pk").getAsString());
        int received = o.get("order_receive").getAsInt() + 1;
        o.addProperty("order_receive", String.valueOf(received));
        o.addProperty("status", received < o.get("order_count").getAsInt() ? "1" : "2");
        a.coin += data.getAsJsonObject("settings").get(o.get("order_type").getAsString() + "_fee").getAsInt();
        return ok(a);
    }

    /** Accepts a one-time token that this account's captcha page handed out, and lifts its captcha flag. */
    private JsonObject verifyCaptcha(Acc a, JsonObject params) {
        String token = string(params, "token");
        if ("web".equals(string(params, "type")) && token != null && a.captchaTokens.remove(token)) {
            a.captcha = null;
            return status("ok");
        }
        return status("captcha failed");
    }

    private void captchaPage(HttpExchange ex) throws IOException {
        String token = null;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("token=")) token = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
            }
        }
        Acc a = token == null ? null : byToken.get(token);
        if (a == null) {
            send(ex, 403, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><p>Invalid token.</p></body></html>");
            return;
        }
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        String once = hex(b);
        a.captchaTokens.add(once);
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>Verification</title><script>function verify(){Android.onVerified(\"" + once + "\");}</script></head>"
                + "<body><p>Confirm that you are not a robot.</p><button id=\"verify\" onclick=\"verify()\">I'm not a robot</button></body></html>");
    }

    private static JsonObject status(String status) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        return r;
    }

    private static JsonObject balances(Acc a) {
        JsonObject account = new JsonObject();
        account.addProperty("coin", a.coin);
        account.addProperty("gem", a.gem);
        return account;
    }

    private static JsonObject ok(Acc a) {
        JsonObject r = status("ok");
        r.add("account", balances(a));
        return r;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject parseObject(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
