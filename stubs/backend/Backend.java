// Stand-in for the app's REST backend: all in-memory state (users, profiles, tokens, SMS codes, settings).
package backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Every public method is synchronized; the server also runs each handler while holding this object's lock. */
public final class Backend {
    static final String SEED = "/backend/seed.json";
    static final String REGIONS = "/backend/data.json";
    static final String DEFAULT_AVATAR = "static/avatar.png";
    static final long SMS_TTL_MILLIS = 10 * 60 * 1000L;
    static final int SMS_MAX_TRIES = 5;
    private static final Set<Integer> RESERVED_IDS = new HashSet<>(Arrays.asList(109, 110, 116));

    private static final class Sms {
        final String code;
        final long expiresAt;
        int wrongTries;

        Sms(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    // Gson shape of seed.json
    private static final class Seed {
        Map<String, String> settings;
        List<SeedUser> users;
    }

    private static final class SeedUser {
        String phone, password, nickname, avatar, email;
        int balance;
        Profile profile;
    }

    final Regions regions;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String> settings = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<List<Integer>> follows = new LinkedHashSet<>();   // [follower, followed], in order made
    private final List<InfoPart> infoParts = new ArrayList<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private JsonObject seed;
    private int nextUserId = 1000;
    private int nextProfileId = 1;
    private String baseUrl = "http://127.0.0.1/";

    /** Fresh state from /backend/seed.json and /backend/data.json on the class path. */
    public Backend() {
        regions = Regions.load(REGIONS);
        loadSeed();
    }

    private void loadSeed() {
        InputStream in = Backend.class.getResourceAsStream(SEED);
        if (in == null) throw new IllegalStateException("seed file " + SEED + " is not on the class path");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            this.seed = Json.GSON.fromJson(r, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
        Seed seed = seed(Seed.class);
        if (seed.settings != null) settings.putAll(seed.settings);
        if (seed.users == null) return;
        for (SeedUser s : seed.users) {
            User u = createUser(s.phone);
            if (s.password != null) u.passwordMd5 = md5(s.password);
            if (s.nickname != null) u.nickname = s.nickname;
            if (s.avatar != null) u.avatar = s.avatar;
            if (s.email != null) u.email = s.email;
            u.balance = s.balance;
            if (s.profile != null) {
                attachProfile(u, s.profile);
                s.profile.derive(regions, today());
            }
        }
    }

    /** The keys of seed.json that the Gson class names (each area reads its own keys). */
    <T> T seed(Class<T> keys) {
        return Json.GSON.fromJson(seed, keys);
    }

    /** An area's state for this backend, made on first use (areas that read each other's state). */
    synchronized <T> T area(Class<T> type, java.util.function.Function<Backend, T> make) {
        Object state = areas.get(type);
        if (state == null) areas.put(type, state = make.apply(this));
        return type.cast(state);
    }

    // ---- settings ------------------------------------------------------------------------------

    public synchronized String setting(String key) {
        return settings.get(key);
    }

    public synchronized void setSetting(String key, String value) {
        settings.put(key, value);
    }

    public synchronized String minVersion() {
        String v = settings.get("min_version");
        return v == null ? "1.0.0" : v;
    }

    public synchronized void setMinVersion(String version) {
        settings.put("min_version", version);
    }

    // ---- users and tokens ----------------------------------------------------------------------

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** A new account with no password and no profile; ids start at 1000 and skip the staff ids. */
    synchronized User createUser(String phone) {
        while (RESERVED_IDS.contains(nextUserId) || users.containsKey(nextUserId)) nextUserId++;
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.chatToken = hex(16);
        u.createdAt = u.updatedAt = Dates.now();
        users.put(u.id, u);
        return u;
    }

    synchronized Profile attachProfile(User u, Profile p) {
        p.id = nextProfileId++;
        p.user_id = u.id;
        if (p.created_at == null) p.created_at = Dates.now();
        if (p.updated_at == null) p.updated_at = p.created_at;
        u.profile = p;
        return p;
    }

    /** Issues a fresh API token for the user (what a login does); older tokens stay valid. */
    public synchronized String issueToken(int userId) {
        if (!users.containsKey(userId)) throw new IllegalArgumentException("no user " + userId);
        String t = hex(20);
        tokens.put(t, userId);
        return t;
    }

    /** The user id behind a token, or null. */
    public synchronized Integer userIdForToken(String token) {
        return token == null ? null : tokens.get(token.toLowerCase());
    }

    // ---- SMS codes -----------------------------------------------------------------------------

    /** The last code sent to this phone and not yet used up, or null. */
    public synchronized String smsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone, new Sms(code, System.currentTimeMillis() + SMS_TTL_MILLIS));
        return code;
    }

    /** True when the code matches the live code for the phone, which is then used up; too many wrong tries burn it. */
    synchronized boolean useSms(String phone, String code) {
        Sms s = phone == null ? null : sms.get(phone);
        if (s == null) return false;
        if (System.currentTimeMillis() > s.expiresAt) {
            sms.remove(phone);
            return false;
        }
        if (!s.code.equals(code == null ? "" : code.trim())) {
            if (++s.wrongTries >= SMS_MAX_TRIES) sms.remove(phone);
            return false;
        }
        sms.remove(phone);
        return true;
    }

    // ---- rendering -----------------------------------------------------------------------------

    synchronized void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    public synchronized String baseUrl() {
        return baseUrl;
    }

    /** Absolute URL for a stored media path ("" = default avatar). */
    synchronized String absoluteUrl(String path) {
        if (path == null || path.isEmpty()) path = DEFAULT_AVATAR;
        if (path.contains("://")) return path;
        return baseUrl + path.replaceFirst("^/+", "");
    }

    LocalDate today() {
        return LocalDate.now();
    }

    /** The profile row as JSON (derived fields refreshed), or null when the user has none. */
    synchronized JsonObject profileJson(User u) {
        if (u.profile == null) return null;
        u.profile.derive(regions, today());
        return Json.GSON.toJsonTree(u.profile).getAsJsonObject();
    }

    /** LoginUser of the endpoint notes: user fields, plus "profile" only when the user has one. */
    synchronized JsonObject loginUser(User u) {
        JsonObject o = Json.obj(
                "user_id", u.id, "phone", u.phone, "avatar", absoluteUrl(u.avatar),
                "email", u.email, "remember_token", u.rememberToken,
                "created_at", u.createdAt, "updated_at", u.updatedAt,
                "token", u.chatToken, "nickname", u.nickname, "balance", u.balance);
        JsonObject p = profileJson(u);
        if (p != null) o.add("profile", p);
        return o;
    }

    /** What the app calls a complete profile: nickname, avatar, birthday and province all non-empty. */
    public synchronized boolean profileComplete(int userId) {
        User u = users.get(userId);
        if (u == null || u.profile == null) return false;
        u.profile.derive(regions, today());
        return !u.nickname.isEmpty() && !absoluteUrl(u.avatar).isEmpty()
                && !u.profile.birthday.isEmpty() && !u.profile.province.isEmpty();
    }

    // ---- files ---------------------------------------------------------------------------------

    /** Keeps an uploaded file and answers the absolute URL it is served at. */
    synchronized String storeFile(String filename, byte[] bytes) {
        String ext = filename == null || filename.lastIndexOf('.') < 0 ? "" : filename.substring(filename.lastIndexOf('.'));
        String name = hex(8) + ext.toLowerCase();
        files.put(name, bytes);
        return absoluteUrl("files/" + name);
    }

    /** A stored file by its name under files/, or null. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    // ---- follows -------------------------------------------------------------------------------

    public synchronized boolean follows(int follower, int followed) {
        return follows.contains(Arrays.asList(follower, followed));
    }

    /** True when the follow is new. */
    synchronized boolean follow(int follower, int followed) {
        return follows.add(Arrays.asList(follower, followed));
    }

    /** True when there was a follow to drop. */
    synchronized boolean unfollow(int follower, int followed) {
        return follows.remove(Arrays.asList(follower, followed));
    }

    /** Every [follower, followed] pair, oldest first. */
    synchronized List<List<Integer>> followPairs() {
        return new ArrayList<>(follows);
    }

    // ---- user info -----------------------------------------------------------------------------

    /** Adds or replaces keys of a UserInfo answer (endpoint notes section 3); viewer may be null. */
    interface InfoPart {
        void add(JsonObject info, User user, Integer viewer);
    }

    /** Each area of endpoints registers the UserInfo keys it keeps the state of. */
    synchronized void addInfoPart(InfoPart part) {
        infoParts.add(part);
    }

    synchronized void completeInfo(JsonObject info, User user, Integer viewer) {
        for (InfoPart part : infoParts) part.add(info, user, viewer);
    }

    // ---- helpers -------------------------------------------------------------------------------

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    /** Lowercase hex MD5 of the UTF-8 text, as the app sends passwords. */
    public static String md5(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
