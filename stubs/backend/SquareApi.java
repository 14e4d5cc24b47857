// Stand-in for the app's REST backend: posts, comments, likes, topics, shops and activity switches (endpoint notes sections 8 and 9).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class SquareApi {
    private final Backend b;
    private final Square sq;

    private SquareApi(Backend b, Square sq) {
        this.b = b;
        this.sq = sq;
    }

    static void register(Router r, Backend b) {
        SquareApi api = new SquareApi(b, Square.of(b));
        r.get("post", Router.OPEN, api::list);
        r.post("post", Router.AUTH, api::publish);
        r.get("post/{post_id}", Router.AUTH, api::detail);
        r.delete("post/{post_id}", Router.AUTH, api::delete);
        r.delete("user/post/{post_id}", Router.AUTH, api::delete);
        r.post("post/{post_id}/like", Router.AUTH, api::like);
        r.post("thread/{post_id}/like", Router.AUTH, api::like);   // the same action under another path
        r.get("post/{post_id}/comment", Router.AUTH, api::comments);
        r.post("post/{post_id}/comment", Router.AUTH, api::comment);
        r.delete("post/{post_id}/comment/{comment_id}", Router.AUTH, api::deleteComment);
        r.post("comment/{comment_id}/like", Router.AUTH, api::likeComment);
        r.get("user/post", Router.AUTH, api::userPosts);
        r.get("user/like", Router.AUTH, api::userLikes);
        r.get("user/comment", Router.AUTH, api::userComments);
        r.get("topic", Router.OPEN, api::topics);
        r.get("shop", Router.AUTH, api::shops);
        r.get("user/reception", Router.OPEN, api::receptions);
        r.get("static/square/{name}", Router.OPEN, req -> picture(req.var("name")));
        // UserInfo's post: the count of the user's posts and the latest one
        b.addInfoPart((info, user, viewer) -> {
            List<Square.Post> own = api.sq.posts(p -> p.userId == user.id);
            JsonObject post = Json.obj("count", own.size());
            if (!own.isEmpty()) post.add("data", api.sq.postJson(own.get(0), viewer));
            info.add("post", post);
        });
    }

    /**
     * page, and one filter: user_id (that user's posts), search "topic_id:<N>", or topic_id (0 = all);
     * real_city is accepted and not used. Newest first; works anonymously.
     */
    Reply list(Request req) {
        Integer userId = req.intParam("user_id");
        String search = req.param("search", "");
        int topicId = search.startsWith("topic_id:") ? parseInt(search.substring(9)) : req.intParam("topic_id", 0);
        List<Square.Post> found = sq.posts(p -> (userId == null || p.userId == userId) && (topicId == 0 || p.topicId == topicId));
        return pagedPosts(req, found);
    }

    /**
     * topic_id (0 or absent: a text post), title (the shop), content, file_list ("a*b*c"). A check-in's
     * first of the day earns the reward its message names (the app shows a dialog for a long message).
     */
    Reply publish(Request req) {
        User u = b.user(req.userId());
        int topicId = req.intParam("topic_id", 0);
        if (topicId != 0 && sq.topic(topicId) == null) throw ApiError.invalid("话题不存在");
        String content = req.param("content", "").trim();
        String fileList = req.param("file_list", "");
        if (content.isEmpty() && fileList.trim().isEmpty()) throw ApiError.invalid("内容不能为空");
        Square.Post p = sq.addPost(u.id, topicId, req.param("title", "").trim(), content,
                Arrays.asList(fileList.split("\\*")));
        String message = topicId != 0 && sq.reward("post", u, Square.POST_REWARD)
                ? "发布成功，获得" + Square.POST_REWARD + "橙币" : "发布成功";
        return Reply.ok(message, Json.obj("data", sq.postJson(p, u.id)));
    }

    /** PostItem plus the author's profile {age, province, city}; counts a view. */
    Reply detail(Request req) {
        Square.Post p = post(req);
        p.views++;
        JsonObject item = sq.postJson(p, req.userId);
        item.add("profile", sq.profileJson(p.userId));
        return Reply.ok("", Json.obj("data", item));
    }

    /** The author only; the post's comments and likes go with it. */
    Reply delete(Request req) {
        Square.Post p = post(req);
        if (p.userId != req.userId()) throw new ApiError(403, "只能删除自己的动态");
        sq.deletePost(p.id);
        return Reply.ok("删除成功");
    }

    Reply like(Request req) {
        Square.Post p = post(req);
        return Reply.ok(sq.toggleLike(p.id, req.userId()) ? "点赞成功" : "取消点赞成功");
    }

    /** page; newest first; an unknown post has none. */
    Reply comments(Request req) {
        int postId = req.intVar("post_id");
        List<JsonElement> rows = new ArrayList<>();
        for (Square.Comment c : sq.comments(c -> c.postId == postId)) rows.add(sq.commentJson(c, req.userId));
        return paged(req, rows);
    }

    /** content, and receiver_id for a reply to that user; a top-level comment's first of the day earns a reward. */
    Reply comment(Request req) {
        Square.Post p = post(req);
        User u = b.user(req.userId());
        String content = req.param("content", "").trim();
        if (content.isEmpty()) throw ApiError.invalid("评论内容不能为空");
        int receiverId = req.intParam("receiver_id", 0);
        if (receiverId != 0 && b.user(receiverId) == null) throw ApiError.invalid("回复的用户不存在");
        Square.Comment c = sq.addComment(p.id, u.id, receiverId, content);
        String message = receiverId != 0 ? "回复成功"
                : sq.reward("comment", u, Square.COMMENT_REWARD) ? "评论成功，获得" + Square.COMMENT_REWARD + "橙币" : "评论成功";
        return Reply.ok(message, Json.obj("data", sq.commentJson(c, u.id)));
    }

    /** The comment's author only. */
    Reply deleteComment(Request req) {
        Square.Comment c = sq.comment(req.intVar("comment_id"));
        if (c == null || c.postId != req.intVar("post_id")) throw new ApiError(404, "评论不存在");
        if (c.userId != req.userId()) throw new ApiError(403, "只能删除自己的评论");
        sq.deleteComment(c.id);
        return Reply.ok("删除成功");
    }

    Reply likeComment(Request req) {
        Square.Comment c = sq.comment(req.intVar("comment_id"));
        if (c == null) throw new ApiError(404, "评论不存在");
        int uid = req.userId();
        if (c.likers.remove(uid)) return Reply.ok("取消点赞成功");
        c.likers.add(uid);
        return Reply.ok("点赞成功");
    }

    /** user_id (default: the caller), page. */
    Reply userPosts(Request req) {
        int userId = req.intParam("user_id", req.userId());
        return pagedPosts(req, sq.posts(p -> p.userId == userId));
    }

    /** The caller's liked posts, newest like first: {created_at (of the like), post}. */
    Reply userLikes(Request req) {
        List<JsonElement> rows = new ArrayList<>();
        for (Object[] like : sq.likesOf(req.userId())) {
            rows.add(Json.obj("created_at", like[1], "post", sq.postJson((Square.Post) like[0], req.userId)));
        }
        return paged(req, rows);
    }

    /** The caller's comments, newest first, each with its post. */
    Reply userComments(Request req) {
        int uid = req.userId();
        List<JsonElement> rows = new ArrayList<>();
        for (Square.Comment c : sq.comments(c -> c.userId == uid)) {
            JsonObject row = sq.commentJson(c, uid);
            row.add("post", sq.postJson(sq.post(c.postId), uid));
            rows.add(row);
        }
        return paged(req, rows);
    }

    Reply topics(Request req) {
        JsonArray list = new JsonArray();
        for (Square.Topic t : sq.topics()) list.add(sq.topicJson(t));
        return Reply.ok("", Json.obj("data", list));
    }

    /** cat_id (the topic), address (the street or district searched), page. */
    Reply shops(Request req) {
        List<JsonElement> rows = new ArrayList<>();
        for (Square.Shop s : sq.shops(req.intParam("cat_id", 0), req.param("address", "").trim())) {
            rows.add(Json.obj("id", s.id, "cat_id", s.cat_id, "name", s.name, "address", s.address,
                    "district", s.district, "street", s.street));
        }
        return paged(req, rows);
    }

    /** The activity switches in order ({name, is_status "0"/"1"}); real_city is accepted and not used. */
    Reply receptions(Request req) {
        JsonArray list = new JsonArray();
        for (Map<String, String> switchRow : sq.receptions()) list.add(Json.tree(switchRow));
        return Reply.ok("", Json.obj("data", list));
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** A seeded picture: a PNG whose colour comes from its name. */
    static Reply picture(String name) {
        return Reply.bytes("image/png", Png.solid(64, 0x404040 | (name.hashCode() & 0xbfbfbf)));
    }

    private Square.Post post(Request req) {
        Square.Post p = sq.post(req.intVar("post_id"));
        if (p == null) throw new ApiError(404, "动态不存在");
        return p;
    }

    private Reply pagedPosts(Request req, List<Square.Post> posts) {
        List<JsonElement> rows = new ArrayList<>();
        for (Square.Post p : posts) rows.add(sq.postJson(p, req.userId));
        return paged(req, rows);
    }

    /** The rows' page (param page, default 1) as the paginator at data.data. */
    private Reply paged(Request req, List<JsonElement> rows) {
        return Reply.ok("", Json.obj("data", Json.page(rows, req.intParam("page", 1), Square.PER_PAGE, b.baseUrl() + req.path)));
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw ApiError.invalid("参数格式错误：search");
        }
    }
}
