// Stand-in for the app's REST backend: the square's state (topics, shops, posts, comments, likes, activity switches), seeded from seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One per Backend (Square.of): the public methods take the Backend's lock, as every handler runs
 * holding it. Topic ids are 1..N in seed order (the app sends a picker row + 1 as topic_id).
 */
public final class Square {
    static final int PER_PAGE = 10;
    static final int POST_REWARD = 500;
    static final int COMMENT_REWARD = 50;

    public static final class Topic {
        public int id;
        public String name, logo;
    }

    static final class Shop {
        int id, cat_id;
        String name, address, district, street;
    }

    public static final class Post {
        public int id, topicId, userId, views;
        public String title = "", content = "", createdAt, updatedAt;
        final List<Integer> attachIds = new ArrayList<>();
        public final List<String> files = new ArrayList<>();
        public final Set<Integer> likers = new LinkedHashSet<>();
    }

    public static final class Comment {
        public int id, postId, userId, receiverId;
        public String content, createdAt;
        public final Set<Integer> likers = new LinkedHashSet<>();
    }

    /** A like of a post, kept in the order made (GET user/like lists them newest first). */
    private static final class Like {
        final int postId, userId;
        final String at;

        Like(int postId, int userId, String at) {
            this.postId = postId;
            this.userId = userId;
            this.at = at;
        }
    }

    // Gson shape of the square's keys in seed.json
    private static final class Seed {
        List<Topic> topics;
        List<Shop> shops;
        List<SeedPost> posts;
        List<Map<String, String>> receptions;
    }

    private static final class SeedPost {
        String phone, topic, title, content, created_at;
        List<String> files;
        List<String> liked_by;
    }

    private final Backend b;
    private final List<Topic> topics = new ArrayList<>();
    private final List<Shop> shops = new ArrayList<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final List<Like> likes = new ArrayList<>();
    private final List<Map<String, String>> receptions = new ArrayList<>();
    private final Map<String, LocalDate> rewarded = new HashMap<>();   // "post:<uid>" / "comment:<uid>" → day
    private int nextPostId = 1, nextCommentId = 1, nextAttachId = 1;

    /** The square of this backend, made and seeded on first use. */
    public static Square of(Backend b) {
        return b.area(Square.class, Square::new);
    }

    private Square(Backend b) {
        this.b = b;
        Seed seed = b.seed(Seed.class);
        if (seed.topics != null) {
            for (Topic t : seed.topics) {
                t.id = topics.size() + 1;
                topics.add(t);
            }
        }
        if (seed.shops != null) {
            for (Shop s : seed.shops) {
                s.id = shops.size() + 1;
                shops.add(s);
            }
        }
        if (seed.receptions != null) receptions.addAll(seed.receptions);
        if (seed.posts == null) return;
        for (SeedPost s : seed.posts) {
            User author = b.userByPhone(s.phone);
            if (author == null) throw new IllegalStateException("seeded post by unknown phone " + s.phone);
            Topic topic = topicByName(s.topic);
            Post p = addPost(author.id, topic == null ? 0 : topic.id, s.title, s.content, s.files);
            if (s.created_at != null) p.createdAt = p.updatedAt = s.created_at;
            if (s.liked_by != null) {
                for (String phone : s.liked_by) toggleLike(p.id, b.userByPhone(phone).id);
            }
        }
    }

    // ---- topics, shops, switches ----------------------------------------------------------------

    public List<Topic> topics() {
        synchronized (b) {
            return new ArrayList<>(topics);
        }
    }

    Topic topic(int id) {
        return id >= 1 && id <= topics.size() ? topics.get(id - 1) : null;
    }

    private Topic topicByName(String name) {
        for (Topic t : topics) if (t.name.equals(name)) return t;
        return null;
    }

    /** The topic's shops whose street, district or address holds the searched text (all of them for ""). */
    List<Shop> shops(int catId, String address) {
        List<Shop> found = new ArrayList<>();
        for (Shop s : shops) {
            if (s.cat_id != catId) continue;
            if (address.isEmpty() || s.street.contains(address) || s.district.contains(address) || s.address.contains(address)) {
                found.add(s);
            }
        }
        return found;
    }

    List<Map<String, String>> receptions() {
        return receptions;
    }

    // ---- posts ----------------------------------------------------------------------------------

    /** A new post, first in every list; files are absolute URLs or paths served by this backend. */
    public Post addPost(int userId, int topicId, String title, String content, List<String> files) {
        synchronized (b) {
            Post p = new Post();
            p.id = nextPostId++;
            p.userId = userId;
            p.topicId = topicId;
            p.title = title == null ? "" : title;
            p.content = content == null ? "" : content;
            p.createdAt = p.updatedAt = Dates.now();
            if (files != null) {
                for (String f : files) {
                    if (f.trim().isEmpty()) continue;
                    p.files.add(f.trim());
                    p.attachIds.add(nextAttachId++);
                }
            }
            posts.put(p.id, p);
            return p;
        }
    }

    public Post post(int id) {
        synchronized (b) {
            return posts.get(id);
        }
    }

    /** Posts newest first, each kept by the filter. */
    public List<Post> posts(java.util.function.Predicate<Post> keep) {
        synchronized (b) {
            List<Post> list = new ArrayList<>();
            for (Post p : posts.values()) if (keep.test(p)) list.add(p);
            Collections.reverse(list);
            return list;
        }
    }

    /** Drops the post with its comments and likes. */
    void deletePost(int id) {
        posts.remove(id);
        comments.values().removeIf(c -> c.postId == id);
        likes.removeIf(l -> l.postId == id);
    }

    /** True when the post is now liked by the user. */
    boolean toggleLike(int postId, int userId) {
        Post p = posts.get(postId);
        if (p.likers.remove(userId)) {
            likes.removeIf(l -> l.postId == postId && l.userId == userId);
            return false;
        }
        p.likers.add(userId);
        likes.add(new Like(postId, userId, Dates.now()));
        return true;
    }

    /** [post, liked at] of the user's likes, newest first. */
    List<Object[]> likesOf(int userId) {
        List<Object[]> list = new ArrayList<>();
        for (Like l : likes) if (l.userId == userId) list.add(0, new Object[]{posts.get(l.postId), l.at});
        return list;
    }

    // ---- comments -------------------------------------------------------------------------------

    Comment addComment(int postId, int userId, int receiverId, String content) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.postId = postId;
        c.userId = userId;
        c.receiverId = receiverId;
        c.content = content;
        c.createdAt = Dates.now();
        comments.put(c.id, c);
        return c;
    }

    Comment comment(int id) {
        return comments.get(id);
    }

    void deleteComment(int id) {
        comments.remove(id);
    }

    /** Comments newest first, each kept by the filter. */
    public List<Comment> comments(java.util.function.Predicate<Comment> keep) {
        synchronized (b) {
            List<Comment> list = new ArrayList<>();
            for (Comment c : comments.values()) if (keep.test(c)) list.add(0, c);
            return list;
        }
    }

    int replies(int postId) {
        int n = 0;
        for (Comment c : comments.values()) if (c.postId == postId) n++;
        return n;
    }

    // ---- rewards --------------------------------------------------------------------------------

    /** True (and the points added) for the user's first reward of this kind today. */
    boolean reward(String kind, User u, int points) {
        LocalDate today = b.today();
        if (today.equals(rewarded.get(kind + ":" + u.id))) return false;
        rewarded.put(kind + ":" + u.id, today);
        if (u.profile != null) u.profile.orange_points += points;
        return true;
    }

    // ---- rendering ------------------------------------------------------------------------------

    JsonObject topicJson(Topic t) {
        Set<Integer> authors = new LinkedHashSet<>();
        int total = 0;
        for (Post p : posts.values()) {
            if (p.topicId != t.id) continue;
            total++;
            authors.add(p.userId);
        }
        return Json.obj("topic_id", t.id, "topic_name", t.name, "logo", b.absoluteUrl(t.logo),
                "total_post", total, "user_total", authors.size());
    }

    /** The nested user of a post or comment (no object-valued keys: the app maps it with Gson). */
    JsonObject userJson(int userId, Integer viewer) {
        User u = b.user(userId);
        OwnData.Own own = OwnData.of(b).peek(userId);
        return Json.obj("user_id", userId, "nickname", u == null ? "" : u.nickname,
                "avatar", b.absoluteUrl(u == null ? "" : u.avatar), "signature", own == null || own.signature == null ? "" : own.signature,
                "is_attention", viewer != null && b.follows(viewer, userId) ? 1 : 0);
    }

    /** PostItem of the endpoint notes, is_like and is_attention relative to the viewer. */
    JsonObject postJson(Post p, Integer viewer) {
        JsonArray attach = new JsonArray();
        for (int i = 0; i < p.files.size(); i++) {
            attach.add(Json.obj("id", p.attachIds.get(i), "filename", b.absoluteUrl(p.files.get(i)),
                    "post_id", p.id, "created_at", p.createdAt));
        }
        Topic t = topic(p.topicId);
        return Json.obj("post_id", p.id, "topic_id", p.topicId, "user_id", p.userId, "title", p.title,
                "content", p.content, "likes", p.likers.size(), "replies", replies(p.id), "views", p.views,
                "is_like", viewer != null && p.likers.contains(viewer) ? 1 : 0,
                "created_at", p.createdAt, "updated_at", p.updatedAt,
                "user", userJson(p.userId, viewer), "topic", t == null ? null : topicJson(t), "attach", attach);
    }

    /** {age, province, city} of the user's profile (zeros and "" without one). */
    JsonObject profileJson(int userId) {
        User u = b.user(userId);
        JsonObject p = u == null ? null : b.profileJson(u);
        return Json.obj("age", p == null ? 0 : p.get("age").getAsInt(),
                "province", p == null ? "" : p.get("province").getAsString(),
                "city", p == null ? "" : p.get("city").getAsString());
    }

    JsonObject commentJson(Comment c, Integer viewer) {
        User receiver = c.receiverId == 0 ? null : b.user(c.receiverId);
        JsonObject user = userJson(c.userId, viewer);
        user.add("profile", profileJson(c.userId));
        return Json.obj("comment_id", c.id, "post_id", c.postId, "user_id", c.userId, "send_id", c.userId,
                "receiver_id", c.receiverId, "receiver", receiver == null ? "" : receiver.nickname,
                "is_reply", receiver == null ? 0 : 1, "content", c.content, "likes", c.likers.size(),
                "is_like", viewer != null && c.likers.contains(viewer) ? 1 : 0,
                "created_at", c.createdAt, "updated_at", c.createdAt, "user", user);
    }
}
