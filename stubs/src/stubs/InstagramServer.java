// Replaces the Instagram API that app.instagram.AccountContext calls (under /api/v1/: sign-in, user info and search,
// user feeds, stories, follow, like, comment, photo upload, profile picture, current user, the start-up requests)
// and the image host of the profile pictures (/instagram_img/), with users, media, stories, follows, likes,
// comments and uploads kept in memory.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class InstagramServer {
    private static final Gson GSON = new Gson();
    private static final String API = "/api/v1/";
    private static final Pattern IMG = Pattern.compile("img_(\\d+)\\.jpg");
    private static final Pattern USERNAME_INFO = Pattern.compile("users/([^/]+)/usernameinfo/");
    private static final Pattern STORY = Pattern.compile("feed/user/([^/]+)/story/");
    private static final Pattern FEED = Pattern.compile("feed/user/([^/]+)/");
    private static final Pattern FOLLOW = Pattern.compile("friendships/create/([^/]+)/");
    private static final Pattern LIKE = Pattern.compile("media/([^/]+)/like/");
    private static final Pattern COMMENT = Pattern.compile("media/([^/]+)/comment/");
    private static final Pattern UPLOAD = Pattern.compile("rupload_igphoto/([A-Za-z0-9_]+)");
    private static final Pattern UPLOADED = Pattern.compile("/uploads/([A-Za-z0-9_]+)\\.jpg");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String defaultPic;
    private final Set<String> startupPaths = new LinkedHashSet<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Media> media = new ArrayList<>();
    private final List<Media> stories = new ArrayList<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private long nextCommentPk = 1790100001L;

    private static final class User {
        String pk, username, fullName, session, profilePic;
        boolean isPrivate;
        String password;
        boolean challenge, twoFactor;
        final Set<String> following = new LinkedHashSet<>();
    }

    private static final class Media {
        String pk, code, owner;
        int img;
        long takenAt;
        final Set<String> likers = new LinkedHashSet<>();
        final List<JsonObject> comments = new ArrayList<>();
    }

    private static final class Upload {
        String owner;
        byte[] jpeg;
    }

    private InstagramServer(int port) throws IOException {
        JsonObject data;
        try (InputStream in = InstagramServer.class.getResourceAsStream("/instagram.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        defaultPic = data.get("default_profile_pic").getAsString();
        for (JsonElement e : data.getAsJsonArray("startup_paths")) startupPaths.add(e.getAsString());
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.pk = o.get("pk").getAsString();
            u.username = o.get("username").getAsString();
            u.fullName = o.get("full_name").getAsString();
            u.session = o.has("session") ? o.get("session").getAsString() : null;
            u.password = o.has("password") ? o.get("password").getAsString() : null;
            u.challenge = o.has("challenge_required") && o.get("challenge_required").getAsBoolean();
            u.twoFactor = o.has("two_factor_required") && o.get("two_factor_required").getAsBoolean();
            u.isPrivate = o.get("is_private").getAsBoolean();
            u.profilePic = "instagram_img/" + o.get("profile_pic").getAsString();
            for (JsonElement f : o.getAsJsonArray("following")) u.following.add(f.getAsString());
            users.put(u.pk, u);
        }
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : data.getAsJsonArray("media")) {
            Media m = media(e.getAsJsonObject(), now);
            for (JsonElement l : e.getAsJsonObject().getAsJsonArray("likers")) m.likers.add(l.getAsString());
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("comments")) m.comments.add(c.getAsJsonObject());
            media.add(m);
        }
        for (JsonElement e : data.getAsJsonArray("stories")) stories.add(media(e.getAsJsonObject(), now));
        stories.sort((a, b) -> Long.compare(a.takenAt, b.takenAt));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "instagram-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    private static Media media(JsonObject o, long now) {
        Media m = new Media();
        m.pk = o.get("pk").getAsString();
        m.code = o.get("code").getAsString();
        m.owner = o.get("owner").getAsString();
        m.img = o.get("img").getAsInt();
        m.takenAt = now - o.get("hours_ago").getAsLong() * 3600;
        return m;
    }

    public static InstagramServer start(int port) {
        try {
            InstagramServer s = new InstagramServer(port);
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

    public static void main(String[] args) {
        InstagramServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("InstagramServer: API on http://127.0.0.1:" + s.port() + API + ", images on http://127.0.0.1:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                route(ex, body);
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the answer had already begun
            }
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, byte[] body) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Matcher m;
        if (path.startsWith("/instagram_img/") && method.equals("GET")) {
            String file = path.substring("/instagram_img/".length());
            m = IMG.matcher(file);
            if (m.matches()) {
                int n = Integer.parseInt(m.group(1));
                // Any img_N.jpg is drawn as one flat colour whose hue comes from N, whereas
                // Instagram serves the actual photo bytes, so the stub's images carry no content
                // beyond their colour.
                send(ex, 200, "image/jpeg", image(file, Color.HSBtoRGB((n * 0.618f) % 1f, 0.6f, 0.9f)));
            } else if (file.equals(defaultPic)) {
                send(ex, 200, "image/jpeg", image(file, 0xB0B0B0));
            } else {
                json(ex, 404, fail("not found"));
            }
            return;
        }
        if ((m = UPLOADED.matcher(path)).matches() && method.equals("GET")) {
            Upload u = uploads.get(m.group(1));
            if (u == null) json(ex, 404, fail("not found"));
            else send(ex, 200, "image/jpeg", u.jpeg);
            return;
        }
        if (!path.startsWith(API)) {
            json(ex, 404, fail("not found"));
            return;
        }
        String rest = path.substring(API.length());
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        if (post && rest.equals("accounts/login/")) {
            login(ex, body);
            return;
        }
        boolean known = startupPaths.contains(rest)
                || (get && (USERNAME_INFO.matcher(rest).matches() || rest.equals("users/search/") || STORY.matcher(rest).matches()
                || rest.equals("accounts/current_user/")))
                || (get && FEED.matcher(rest).matches())
                || (post && (FOLLOW.matcher(rest).matches() || LIKE.matcher(rest).matches() || COMMENT.matcher(rest).matches()))
                || (post && (UPLOAD.matcher(rest).matches() || rest.equals("accounts/change_profile_picture/")));
        if (!known) {
            json(ex, 404, fail("Page not found"));
            return;
        }
        User self = session(ex);
        if (self == null) {
            JsonObject r = new JsonObject();
            r.addProperty("message", "login_required");
            r.addProperty("require_login", true);
            r.addProperty("status", "fail");
            json(ex, 403, r);
            return;
        }
        String base = base(ex);
        if (startupPaths.contains(rest)) {
            json(ex, 200, ok());
        } else if ((m = USERNAME_INFO.matcher(rest)).matches()) {
            User u = byUsername(m.group(1));
            if (u == null) {
                json(ex, 404, fail("User not found"));
            } else {
                JsonObject r = ok();
                r.add("user", user(u, base));
                json(ex, 200, r);
            }
        } else if (rest.equals("users/search/")) {
            String q = query(ex, "q");
            q = q == null ? "" : q.trim().replace("@", "").toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (User u : users.values()) {
                if (!q.isEmpty() && (u.username.toLowerCase(Locale.ROOT).contains(q) || u.fullName.toLowerCase(Locale.ROOT).contains(q))) {
                    found.add(user(u, base));
                }
            }
            JsonObject r = ok();
            r.add("users", found);
            r.addProperty("num_results", found.size());
            json(ex, 200, r);
        } else if ((m = STORY.matcher(rest)).matches()) {
            User u = users.get(m.group(1));
            if (u == null) {
                json(ex, 404, fail("User not found"));
                return;
            }
            JsonArray items = new JsonArray();
            long dayAgo = System.currentTimeMillis() / 1000 - 24 * 3600;
            // A private account's stories are seen only by itself and its followers
            if (!u.isPrivate || u == self || self.following.contains(u.pk)) {
                for (Media s : stories) {
                    if (s.owner.equals(u.pk) && s.takenAt > dayAgo) items.add(item(s, base));
                }
            }
            JsonObject r = ok();
            r.add("items", items);
            json(ex, 200, r);
        } else if ((m = FEED.matcher(rest)).matches()) {
            User u = users.get(m.group(1));
            if (u == null) {
                json(ex, 404, fail("User not found"));
                return;
            }
            if (u.isPrivate && u != self && !self.following.contains(u.pk)) {
                json(ex, 400, fail("Not authorized to view user"));
                return;
            }
            // The user's posts, newest first, with their like and comment counts
            List<Media> posts = new ArrayList<>();
            for (Media p : media) {
                if (p.owner.equals(u.pk)) posts.add(p);
            }
            posts.sort((a, b) -> Long.compare(b.takenAt, a.takenAt));
            JsonArray items = new JsonArray();
            for (Media p : posts) {
                JsonObject o = item(p, base);
                o.addProperty("like_count", p.likers.size());
                o.addProperty("comment_count", p.comments.size());
                items.add(o);
            }
            JsonObject r = ok();
            r.add("items", items);
            json(ex, 200, r);
        } else if ((m = FOLLOW.matcher(rest)).matches()) {
            User u = users.get(m.group(1));
            if (u == null || u == self) {
                json(ex, 400, fail("User not found"));
                return;
            }
            self.following.add(u.pk);
            JsonObject status = new JsonObject();
            status.addProperty("following", true);
            JsonObject r = ok();
            r.add("friendship_status", status);
            json(ex, 200, r);
        } else if ((m = LIKE.matcher(rest)).matches() || (m = COMMENT.matcher(rest)).matches()) {
            Media p = null;
            for (Media x : media) {
                if (x.pk.equals(m.group(1))) p = x;
            }
            String text = form(new String(body, StandardCharsets.UTF_8)).get("comment_text");
            if (p == null) {
                json(ex, 400, fail("Sorry, this media has been deleted"));
            } else if (LIKE.matcher(rest).matches()) {
                p.likers.add(self.pk);
                json(ex, 200, ok());
            } else if (text == null || text.trim().isEmpty()) {
                json(ex, 400, fail("Comment is empty"));
            } else {
                JsonObject comment = new JsonObject();
                comment.addProperty("pk", String.valueOf(nextCommentPk++));
                comment.addProperty("user", self.pk);
                comment.addProperty("text", text);
                p.comments.add(comment);
                JsonObject r = ok();
                r.add("comment", comment);
                json(ex, 200, r);
            }
        } else if (rest.equals("accounts/current_user/")) {
            JsonObject r = ok();
            r.add("user", user(self, base));
            json(ex, 200, r);
        } else if ((m = UPLOAD.matcher(rest)).matches()) {
            if (body.length == 0 || ImageIO.read(new ByteArrayInputStream(body)) == null) {
                json(ex, 400, fail("Uploaded image isn't in an allowed format"));
                return;
            }
            Upload up = new Upload();
            up.owner = self.pk;
            up.jpeg = body;
            uploads.put(m.group(1), up);
            JsonObject r = ok();
            r.addProperty("upload_id", m.group(1));
            json(ex, 200, r);
        } else {
            String uploadId = form(new String(body, StandardCharsets.UTF_8)).get("upload_id");
            Upload up = uploadId == null ? null : uploads.get(uploadId);
            if (up == null || !up.owner.equals(self.pk)) {
                json(ex, 400, fail("Upload not found"));
                return;
            }
            self.profilePic = "uploads/" + uploadId + ".jpg";
            JsonObject r = ok();
            r.add("user", user(self, base));
            json(ex, 200, r);
        }
    }

    /** Whether the user pk follows target, as the follow endpoint keeps it. */
    public synchronized boolean follows(String pk, String target) {
        User u = users.get(pk);
        return u != null && u.following.contains(target);
    }

    /**
     * Signs in by username and password (a user without a password in the data file cannot); the
     * user's session comes back in the ig-set-authorization header. A flagged user meets the
     * challenge or the two-factor step instead.
     */
    private void login(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> values = form(new String(body, StandardCharsets.UTF_8));
        User u = values.get("username") == null ? null : byUsername(values.get("username"));
        if (u == null || u.password == null) {
            JsonObject r = fail("The username you entered doesn't appear to belong to an account. Please check your username and try again.");
            r.addProperty("error_type", "invalid_user");
            json(ex, 400, r);
        } else if (!u.password.equals(values.get("password"))) {
            JsonObject r = fail("The password you entered is incorrect. Please try again.");
            r.addProperty("error_type", "bad_password");
            json(ex, 400, r);
        } else if (u.challenge) {
            json(ex, 400, fail("challenge_required"));
        } else if (u.twoFactor) {
            JsonObject r = fail("two_factor_required");
            r.addProperty("two_factor_required", true);
            json(ex, 400, r);
        } else {
            if (u.session == null) u.session = UUID.randomUUID().toString().replace("-", "");
            JsonObject r = ok();
            r.add("logged_in_user", user(u, base(ex)));
            ex.getResponseHeaders().set("ig-set-authorization", "Bearer " + u.session);
            json(ex, 200, r);
        }
    }

    private User session(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        String token = auth.substring("Bearer ".length()).trim();
        for (User u : users.values()) {
            if (token.equals(u.session)) return u;
        }
        return null;
    }

    private User byUsername(String username) {
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(username)) return u;
        }
        return null;
    }

    private JsonObject user(User u, String base) {
        int followers = 0;
        for (User o : users.values()) {
            if (o.following.contains(u.pk)) followers++;
        }
        int posts = 0;
        for (Media m : media) {
            if (m.owner.equals(u.pk)) posts++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("pk", u.pk);
        o.addProperty("username", u.username);
        o.addProperty("full_name", u.fullName);
        o.addProperty("profile_pic_url", base + u.profilePic);
        o.addProperty("follower_count", followers);
        o.addProperty("following_count", u.following.size());
        o.addProperty("media_count", posts);
        o.addProperty("is_private", u.isPrivate);
        return o;
    }

    private JsonObject item(Media s, String base) {
        User owner = users.get(s.owner);
        JsonObject user = new JsonObject();
        user.addProperty("pk", owner.pk);
        user.addProperty("username", owner.username);
        user.addProperty("profile_pic_url", base + owner.profilePic);
        JsonObject candidate = new JsonObject();
        candidate.addProperty("url", base + "instagram_img/img_" + s.img + ".jpg");
        JsonArray candidates = new JsonArray();
        candidates.add(candidate);
        JsonObject versions = new JsonObject();
        versions.add("candidates", candidates);
        JsonObject o = new JsonObject();
        o.addProperty("pk", s.pk);
        o.addProperty("id", s.pk + "_" + owner.pk);
        o.addProperty("code", s.code);
        // Every post and story is reported as media_type 1, a single photo, while the real API
        // also returns other media types such as videos and carousels.
        o.addProperty("media_type", 1);
        o.addProperty("taken_at", s.takenAt);
        o.add("user", user);
        o.add("image_versions2", versions);
        return o;
    }

    /** A 64x64 JPEG of one colour, made once per file name. */
    private byte[] image(String file, int rgb) throws IOException {
        byte[] cached = images.get(file);
        if (cached != null) return cached;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        images.put(file, out.toByteArray());
        return out.toByteArray();
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
    }

    private static String query(HttpExchange ex, String key) {
        return form(ex.getRequestURI().getRawQuery()).get(key);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> values = new HashMap<>();
        if (s == null || s.isEmpty()) return values;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                values.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("status", "ok");
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("message", message);
        r.addProperty("status", "fail");
        return r;
    }

    private static void json(HttpExchange ex, int code, JsonObject o) throws IOException {
        send(ex, code, "application/json", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
