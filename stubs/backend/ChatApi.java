// Stand-in for the app's REST backend: chat groups and join requests (endpoint notes section 10)
// and the random match (section 8). Groups live in the chat service too (the server API stand-in
// io.rong.RongCloud), which gives them their ids and delivers group messages to their members.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.rong.RongCloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ChatApi {
    static final int PER_PAGE = 15;

    private final Backend b;
    private final ChatState s = new ChatState();

    private ChatApi(Backend b) {
        this.b = b;
    }

    static void register(Router r, Backend b) {
        ChatApi api = new ChatApi(b);
        // the path's id 1 is a dummy: the group is always in group_id
        r.get("user/chat-group", Router.AUTH, api::groups);
        r.post("user/chat-group", Router.AUTH, api::create);
        r.get("user/chat-group/{id}", Router.AUTH, api::detail);
        r.put("user/chat-group/{id}", Router.AUTH, api::edit);
        r.delete("user/chat-group/{id}", Router.AUTH, api::dissolve);
        r.delete("user/chat-group-member/{id}", Router.AUTH, api::leave);
        r.post("user/chat-group-member-request", Router.AUTH, api::apply);
        r.get("user/chat-group-member-request", Router.AUTH, api::requests);
        r.put("user/chat-group-member-request/{request_id}", Router.AUTH, api::answer);
        r.get("user/chat-group-member-request-unread", Router.AUTH, api::unread);
        r.post("user/match", Router.AUTH, api::match);
    }

    // ---- groups --------------------------------------------------------------------------------

    /** My groups, or with is_all=1 every group; newest first, paged; data = [paginator]. */
    Reply groups(Request req) {
        int me = req.userId();
        boolean all = req.intParam("is_all", 0) == 1;
        List<JsonObject> rows = new ArrayList<>();
        for (ChatState.Group g : s.groups.values()) {
            if (all || g.members.contains(me)) rows.add(groupRow(g, me));
        }
        Collections.reverse(rows);
        return Reply.ok("", list(Json.page(rows, req.intParam("page", 1), PER_PAGE, b.baseUrl() + req.path)));
    }

    /** group_name, logo (an uploaded file's URL), location; the caller owns the new group. */
    Reply create(Request req) {
        int me = req.userId();
        String name = req.param("group_name", "").trim();
        if (name.isEmpty()) throw ApiError.invalid("请输入群名称");
        ChatState.Group g = new ChatState.Group();
        g.id = Integer.parseInt(RongCloud.getInstance().createGroup(String.valueOf(me), name));
        g.owner = me;
        g.name = name;
        g.logo = req.param("logo", "");
        g.location = emptyToNull(req.param("location"));
        g.createdAt = Dates.now();
        g.members.add(me);
        s.groups.put(g.id, g);
        return Reply.ok("创建成功", list(Json.obj("group_id", g.id, "group_name", g.name)));
    }

    /** The group with its members (the owner first); data = [group]. */
    Reply detail(Request req) {
        int me = req.userId();
        ChatState.Group g = group(req);
        JsonObject row = groupRow(g, me);
        JsonArray members = new JsonArray();
        for (int id : g.members) {
            User u = b.user(id);
            members.add(Json.obj("user_id", id, "nickname", u.nickname, "avatar", b.absoluteUrl(u.avatar)));
        }
        row.add("group_members", members);
        return Reply.ok("", list(row));
    }

    /** The owner renames it, or changes its logo or location. */
    Reply edit(Request req) {
        ChatState.Group g = owned(req);
        String name = req.param("group_name");
        if (name != null && name.trim().isEmpty()) throw ApiError.invalid("请输入群名称");
        if (name != null) g.name = name.trim();
        String logo = req.param("logo");
        // an unchanged logo comes back as the tail of its URL
        if (logo != null && !g.logo.endsWith(logo)) g.logo = logo.contains("://") ? logo : b.absoluteUrl(logo);
        if (req.has("location")) g.location = emptyToNull(req.param("location"));
        RongCloud.getInstance().refreshGroup(String.valueOf(g.id), g.name);
        return Reply.ok("修改成功");
    }

    /** The owner dissolves it; its join requests go with it. */
    Reply dissolve(Request req) {
        ChatState.Group g = owned(req);
        s.groups.remove(g.id);
        s.requests.values().removeIf(jr -> jr.groupId == g.id);
        RongCloud.getInstance().dismissGroup(String.valueOf(g.id));
        return Reply.ok("群组已解散");
    }

    /** The caller leaves; the owner can only dissolve. */
    Reply leave(Request req) {
        int me = req.userId();
        ChatState.Group g = group(req);
        if (g.owner == me) throw ApiError.invalid("群主不能退出群组");
        if (!g.members.remove(me)) throw ApiError.invalid("你不是该群成员");
        RongCloud.getInstance().quitGroup(String.valueOf(me), String.valueOf(g.id));
        return Reply.ok("已退出群组");
    }

    // ---- join requests -------------------------------------------------------------------------

    /** The caller asks to join; the group's owner sees it (and one more unread) in the request list. */
    Reply apply(Request req) {
        int me = req.userId();
        ChatState.Group g = group(req);
        if (g.members.contains(me)) throw ApiError.invalid("你已经是群成员");
        for (ChatState.JoinRequest jr : s.requests.values()) {
            if (jr.groupId == g.id && jr.userId == me && jr.isAgree == 0) throw ApiError.invalid("已申请，请等待群主处理");
        }
        ChatState.JoinRequest jr = new ChatState.JoinRequest();
        jr.id = ++s.lastRequestId;
        jr.groupId = g.id;
        jr.userId = me;
        jr.createdAt = Dates.now();
        s.requests.put(jr.id, jr);
        return Reply.ok("申请成功");
    }

    /** Requests to join the groups the caller owns, newest first, all states; listing them reads them. */
    Reply requests(Request req) {
        int me = req.userId();
        List<JsonObject> rows = new ArrayList<>();
        for (ChatState.JoinRequest jr : s.requests.values()) {
            ChatState.Group g = s.groups.get(jr.groupId);
            if (g.owner != me) continue;
            jr.read = true;
            User u = b.user(jr.userId);
            rows.add(Json.obj("id", jr.id, "user_id", jr.userId, "group_id", g.id, "is_agree", jr.isAgree,
                    "created_at", jr.createdAt,
                    "user", Json.obj("user_id", u.id, "nickname", u.nickname, "avatar", b.absoluteUrl(u.avatar)),
                    "group", Json.obj("group_id", g.id, "group_name", g.name)));
        }
        Collections.reverse(rows);
        return Reply.ok("", list(Json.page(rows, req.intParam("page", 1), PER_PAGE, b.baseUrl() + req.path)));
    }

    /** The owner agrees (is_agree=1: the applicant becomes a member) or refuses (2) a pending request. */
    Reply answer(Request req) {
        int me = req.userId();
        ChatState.JoinRequest jr = s.requests.get(req.intVar("request_id"));
        if (jr == null || s.groups.get(jr.groupId).owner != me) throw ApiError.invalid("申请不存在");
        int agree = req.intParam("is_agree", 0);
        if (agree != 1 && agree != 2) throw ApiError.invalid("参数超出范围：is_agree");
        if (jr.isAgree != 0) throw ApiError.invalid("该申请已处理");
        jr.isAgree = agree;
        jr.read = true;
        if (agree == 1) {
            s.groups.get(jr.groupId).members.add(jr.userId);
            RongCloud.getInstance().joinGroup(String.valueOf(jr.userId), String.valueOf(jr.groupId));
            return Reply.ok("已同意");
        }
        return Reply.ok("已拒绝");
    }

    /** How many pending requests to the caller's groups the caller has not listed yet. */
    Reply unread(Request req) {
        int me = req.userId();
        int n = 0;
        for (ChatState.JoinRequest jr : s.requests.values()) {
            if (!jr.read && jr.isAgree == 0 && s.groups.get(jr.groupId).owner == me) n++;
        }
        return Reply.ok("", Json.obj("unread", n));
    }

    // ---- random match --------------------------------------------------------------------------

    /**
     * is_cancel=1 leaves the queue. Otherwise the caller is paired with the user who matched them
     * while they waited, else with the longest-waiting other user (who is told on their next ask);
     * with nobody waiting the caller joins the queue and the answer is 匹配失败.
     */
    Reply match(Request req) {
        int me = req.userId();
        Integer other = s.matchedBy.remove(me);
        if (req.intParam("is_cancel", 0) == 1) {
            s.waiting.remove((Integer) me);
            return Reply.ok("已取消匹配");
        }
        for (int i = 0; other == null && i < s.waiting.size(); i++) {
            if (s.waiting.get(i) != me) {
                other = s.waiting.remove(i);
                s.matchedBy.put(other, me);
            }
        }
        if (other == null) {
            if (!s.waiting.contains(me)) s.waiting.add(me);
            return Reply.fail(422, "匹配失败");
        }
        s.waiting.remove((Integer) me);
        User u = b.user(other);
        JsonObject user = Json.obj("user_id", u.id, "nickname", u.nickname, "avatar", b.absoluteUrl(u.avatar));
        return Reply.ok("匹配成功", Json.obj("data", Json.obj("user", user)));
    }

    // ---- helpers -------------------------------------------------------------------------------

    private JsonObject groupRow(ChatState.Group g, int viewer) {
        JsonObject row = Json.obj("group_id", g.id, "group_name", g.name, "logo", g.logo, "user_id", g.owner,
                "location", g.location, "member_count", g.members.size(),
                "is_join", g.members.contains(viewer) ? 1 : 0, "created_at", g.createdAt);
        row.add("group", Json.obj("group_id", g.id, "group_name", g.name, "logo", g.logo));
        return row;
    }

    private ChatState.Group group(Request req) {
        Integer id = req.intParam("group_id");
        ChatState.Group g = id == null ? null : s.groups.get(id);
        if (g == null) throw ApiError.invalid("群组不存在");
        return g;
    }

    private ChatState.Group owned(Request req) {
        ChatState.Group g = group(req);
        if (g.owner != req.userId()) throw ApiError.invalid("只有群主可以操作");
        return g;
    }

    /** data as a one-element array, as the app reads chat-group answers. */
    private static JsonArray list(JsonObject first) {
        JsonArray a = new JsonArray();
        a.add(first);
        return a;
    }

    private static String emptyToNull(String text) {
        return text == null || text.trim().isEmpty() ? null : text.trim();
    }
}
