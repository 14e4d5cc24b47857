// Stand-in for the app's REST backend: people endpoints (endpoint notes sections 7 and 8): browse
// lists, follows, visits, video views, blacklist, likes with the daily quota, greetings, reports,
// and the UserInfo keys they keep.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wires the people endpoints into the Router, and each handler works the same way: it resolves
 * users through Backend, reads or changes the shared PeopleState, and answers JSON, except that
 * follows are kept in Backend itself. The list endpoints build all their rows and then cut out one
 * page through page(). The info part, registered with Backend, adds likes, the video and the
 * viewer's follow and greet flags to UserInfo, and records a profile visit whenever another
 * signed-in user views it. The like endpoint is capped per day by dailyLikes, which reads the
 * liker's verification flags.
 */
final class PeopleApi {
    static final int PER_PAGE = 20;
    /** Staff accounts the app leaves out of people lists (endpoint notes 1.1). */
    private static final List<Integer> STAFF = java.util.Arrays.asList(109, 110, 116);
    /** The placeholder clip served for the seeded videos: an MP4 holding only its ftyp box. */
    private static final byte[] CLIP = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private final Backend b;
    private final PeopleState s;

    private PeopleApi(Backend b) {
        this.b = b;
        this.s = PeopleState.of(b);
    }

    static void register(Router r, Backend b) {
        PeopleApi api = new PeopleApi(b);
        r.get("user/real-city", Router.OPEN, api::realCity);
        r.get("user/new-people", Router.AUTH, api::newPeople);
        r.get("static/video/{name}", Router.OPEN, req -> {
            if (!api.s.hasVideo("static/video/" + req.var("name"))) throw new ApiError(404, "文件不存在", 404);
            return Reply.bytes("video/mp4", CLIP);
        });
        r.get("user/check-new", Router.AUTH, req -> Reply.ok("", Json.obj("is_show", "0".equals(b.setting("new_people_show")) ? 0 : 1)));
        r.post("user/attention", Router.AUTH, api::toggleFollow);
        r.get("user/attention", Router.AUTH, api::follows);
        r.get("user/visit", Router.AUTH, api::visits);
        r.get("user/visit-video", Router.AUTH, api::videoVisits);
        r.post("user/visit-video", Router.AUTH, req -> {
            api.s.visitVideo(req.userId(), api.other(req, "visit_id").id);
            return Reply.ok("");
        });
        r.get("user/black", Router.AUTH, api::blacks);
        r.post("user/black", Router.AUTH, api::black);
        r.delete("user/black/{id}", Router.AUTH, api::unblack);
        r.post("user/likes", Router.AUTH, api::like);
        r.get("user/likes", Router.AUTH, api::likes);
        r.post("user/greet", Router.AUTH, req -> {
            api.s.greet(req.userId(), api.other(req, "attention_id").id);
            return Reply.ok("打招呼成功");
        });
        r.post("user/report", Router.AUTH, api::report);
        b.addInfoPart(api::info);
    }

    /** likes, video, profile.is_attention / is_greet for the viewer; a view by another user is a visit. */
    private void info(JsonObject info, User user, Integer viewer) {
        info.addProperty("likes", s.likes(null, user.id));
        String video = s.video(user.id);
        if (video != null) info.add("video", Json.obj("video_url", b.absoluteUrl(video)));
        if (info.get("profile").isJsonObject()) {
            JsonObject p = info.getAsJsonObject("profile");
            p.addProperty("is_attention", viewer != null && b.follows(viewer, user.id) ? 1 : 0);
            p.addProperty("is_greet", viewer != null && s.greeted(viewer, user.id) ? 1 : 0);
        }
        if (viewer != null && viewer != user.id) s.visit(viewer, user.id);
    }

    // ---- browse ------------------------------------------------------------------------------

    /** Profile rows of the other users (of the given city and gender), with user, video and the viewer's flags. */
    Reply realCity(Request req) {
        int gender = req.intParam("gender", 0);
        Integer city = req.intParam("real_city");
        List<JsonElement> rows = new ArrayList<>();
        for (User u : others(req.userId, gender)) {
            JsonObject row = b.profileJson(u);
            if (city != null && !row.get("real_city").getAsString().equals(String.valueOf(city))) continue;
            row.add("user", Json.obj("user_id", u.id, "nickname", u.nickname, "avatar", b.absoluteUrl(u.avatar)));
            String video = s.video(u.id);
            row.add("video", Json.obj("video_url", video == null ? "" : b.absoluteUrl(video)));
            row.addProperty("is_attention", req.userId != null && b.follows(req.userId, u.id) ? 1 : 0);
            row.addProperty("is_greet", req.userId != null && s.greeted(req.userId, u.id) ? 1 : 0);
            rows.add(row);
        }
        return Reply.ok("", Json.obj("data", page(req, rows, req.intParam("limit", PER_PAGE))));
    }

    /** The other users with a profile, newest account first. */
    Reply newPeople(Request req) {
        List<User> users = others(req.userId(), req.intParam("gender", 0));
        Collections.reverse(users);
        List<JsonElement> rows = new ArrayList<>();
        for (User u : users) rows.add(card(u, req.userId()));
        return Reply.ok("", Json.obj("data", page(req, rows, req.intParam("limit", PER_PAGE))));
    }

    /** Users with a profile other than the viewer and the staff, of the gender (0 = any), oldest first. */
    private List<User> others(Integer viewer, int gender) {
        List<User> out = new ArrayList<>();
        for (User u : b.users()) {
            if (u.profile == null || STAFF.contains(u.id) || (viewer != null && u.id == viewer)) continue;
            if (gender == 0 || u.profile.gender == gender) out.add(u);
        }
        return out;
    }

    /** PersonCard of the endpoint notes, relative to the viewer. */
    private JsonObject card(User u, int viewer) {
        JsonObject p = b.profileJson(u);
        int following = b.follows(viewer, u.id) ? 1 : 0;
        String video = s.video(u.id);
        return Json.obj(
                "user", Json.obj("user_id", u.id, "nickname", u.nickname, "avatar", b.absoluteUrl(u.avatar), "updated_at", u.updatedAt),
                "is_attention", following, "likes", s.likes(null, u.id),
                "video", video == null ? JsonNull.INSTANCE : Json.obj("video_url", b.absoluteUrl(video)),
                "profile", p == null ? new JsonObject() : Json.obj("age", p.get("age"), "height", p.get("height"),
                        "gender", p.get("gender"), "is_attention", following, "constellation", p.get("constellation")));
    }

    // ---- follows -----------------------------------------------------------------------------

    Reply toggleFollow(Request req) {
        int me = req.userId();
        User other = other(req, "attention_id");
        if (other.id == me) throw ApiError.invalid("不能关注自己");
        if (b.unfollow(me, other.id)) return Reply.ok("取消关注成功");
        b.follow(me, other.id);
        return Reply.ok("关注成功");
    }

    /** type 0: whom the user follows; type 1: who follows the user; latest first. */
    Reply follows(Request req) {
        int me = req.intParam("attention_id", req.userId());
        boolean followers = req.intParam("type", 0) == 1;
        List<List<Integer>> pairs = b.followPairs();
        Collections.reverse(pairs);
        List<JsonElement> rows = new ArrayList<>();
        for (List<Integer> pair : pairs) {
            if (pair.get(followers ? 1 : 0) != me) continue;
            User follower = b.user(pair.get(0)), followed = b.user(pair.get(1));
            User shown = followers ? follower : followed;
            JsonObject profile = b.profileJson(shown);
            if (profile != null) profile.addProperty("is_attention", b.follows(me, shown.id) ? 1 : 0);
            rows.add(Json.obj("attention", brief(followed), "user", brief(follower),
                    "attention_profile", profile == null ? JsonNull.INSTANCE : profile,
                    "post", Json.obj("title", "", "user", brief(followed))));
        }
        return Reply.ok("", Json.obj("data", page(req, rows, PER_PAGE)));
    }

    // ---- visits ------------------------------------------------------------------------------

    Reply visits(Request req) {
        List<JsonElement> rows = new ArrayList<>();
        for (PeopleState.Visit v : s.visitsOf(req.userId())) {
            User u = b.user(v.visitor);
            JsonObject p = b.profileJson(u);
            rows.add(Json.obj("user_id", u.id, "created_at", v.createdAt, "updated_at", v.updatedAt,
                    "user", Json.obj("phone", u.phone, "avatar", b.absoluteUrl(u.avatar), "email", u.email,
                            "nickname", u.nickname, "profile", p == null ? JsonNull.INSTANCE : p)));
        }
        return Reply.ok("", Json.obj("data", page(req, rows, PER_PAGE)));
    }

    Reply videoVisits(Request req) {
        List<JsonElement> rows = new ArrayList<>();
        for (PeopleState.Visit v : s.videoVisitsOf(req.userId())) {
            JsonObject row = card(b.user(v.visitor), req.userId());
            row.addProperty("visit_id", v.visitor);
            rows.add(row);
        }
        return Reply.ok("", Json.obj("data", page(req, rows, PER_PAGE)));
    }

    // ---- blacklist ---------------------------------------------------------------------------

    Reply blacks(Request req) {
        JsonArray rows = new JsonArray();
        for (PeopleState.Black x : s.blacksOf(req.userId())) rows.add(Json.obj("id", x.id, "user", brief(b.user(x.target))));
        return Reply.ok("", Json.obj("data", rows));
    }

    Reply black(Request req) {
        User other = other(req, "black_user_id");
        if (other.id == req.userId()) throw ApiError.invalid("不能拉黑自己");
        return Reply.ok(s.black(req.userId(), other.id) == null ? "已拉黑该用户" : "拉黑成功");
    }

    /** The row id in the path may be 0; black_user_id names the user. */
    Reply unblack(Request req) {
        User other = other(req, "black_user_id");
        if (!s.unblack(req.userId(), other.id)) throw ApiError.invalid("未拉黑该用户");
        return Reply.ok("取消拉黑成功");
    }

    // ---- likes -------------------------------------------------------------------------------

    /** One like a day for the unverified, 5 once video-verified, 10 once ID-verified. */
    static int dailyLikes(Profile p) {
        if (p != null && p.is_id_verify == 1) return 10;
        if (p != null && p.is_video_verify == 1) return 5;
        return 1;
    }

    Reply like(Request req) {
        User me = b.user(req.userId());
        User other = other(req, "to_id");
        if (other.id == me.id) throw ApiError.invalid("不能给自己点赞");
        if (s.likesGivenOn(me.id, b.today()) >= dailyLikes(me.profile)) throw ApiError.invalid("今日点赞次数已用完");
        s.like(me.id, other.id, b.today());
        return Reply.ok("点赞成功");
    }

    /** Without to_id: the people I liked; with to_id: the people who liked that user. Latest first. */
    Reply likes(Request req) {
        Integer to = req.intParam("to_id");
        int me = req.userId();
        Map<Integer, String> latest = new LinkedHashMap<>();   // other user → latest like time
        for (PeopleState.Like l : s.likes()) {
            if (to == null ? l.from == me : l.to == to) latest.putIfAbsent(to == null ? l.to : l.from, l.at);
        }
        List<JsonElement> rows = new ArrayList<>();
        for (Map.Entry<Integer, String> e : latest.entrySet()) {
            User u = b.user(e.getKey());
            JsonObject p = b.profileJson(u);
            JsonObject about = p == null ? Json.obj("age", 0, "gender", 0, "constellation", "")
                    : Json.obj("age", p.get("age"), "gender", p.get("gender"), "constellation", p.get("constellation"));
            if (to == null) {
                rows.add(Json.obj("to", Json.obj("user_id", u.id, "avatar", b.absoluteUrl(u.avatar), "nickname", u.nickname,
                        "updated_at", e.getValue()), "other", about, "likes", s.likes(me, u.id)));
            } else {
                rows.add(Json.obj("user", brief(u), "profile", about, "updated_at", e.getValue(),
                        "likes", s.likes(u.id, to), "other_likes", s.likes(to, u.id)));
            }
        }
        return Reply.ok("", Json.obj("data", page(req, rows, PER_PAGE)));
    }

    // ---- reports -----------------------------------------------------------------------------

    Reply report(Request req) {
        User other = other(req, "receiver_id");
        s.report(new PeopleState.Report(req.userId(), other.id, req.intParam("type", 0),
                req.param("content", ""), req.param("filename", ""), Dates.now()));
        return Reply.ok("举报成功");
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** The user named by the parameter; 422 when absent or unknown. */
    private User other(Request req, String param) {
        Integer id = req.intParam(param);
        User u = id == null ? null : b.user(id);
        if (u == null) throw ApiError.invalid("用户不存在");
        return u;
    }

    private JsonObject brief(User u) {
        return Json.obj("user_id", u.id, "avatar", b.absoluteUrl(u.avatar), "nickname", u.nickname);
    }

    /** Laravel's paginator over the rows for the request's page. */
    private JsonObject page(Request req, List<JsonElement> rows, int perPage) {
        return Json.page(rows, req.intParam("page", 1), perPage, b.baseUrl() + req.path);
    }
}
