// Stand-in for the app's REST backend: one's own page (endpoint notes sections 5 and 18): extended
// data, avatar (and the fixed image hosts the app puts before the answered key), album, signature.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class OwnProfileApi {
    /** Hosts the app puts before the key that user/avatar answers (endpoint notes section 19). */
    static final String[] IMAGE_HOSTS = {"images.example", "avatar-cdn.example", "cdn.example", "avatars.example"};
    /** The picture the own page shows as its album's "add" cell, on images.example. */
    static final String ADD_CELL = "1528191367hGliSF.png";
    private static final byte[] ADD_CELL_PNG = Png.solid(120, 0xE0E0E0);
    static final int NEW_AVATAR_POINTS = 2000;
    static final int SIGNATURE_MAX = 30;

    private final Backend b;
    private final OwnData data;

    private OwnProfileApi(Backend b, OwnData data) {
        this.b = b;
        this.data = data;
    }

    static void register(Router r, Backend b) {
        OwnData data = OwnData.of(b);
        OwnProfileApi api = new OwnProfileApi(b, data);
        r.post("user/profile/extend", Router.AUTH, api::extend);
        r.post("user/avatar", Router.AUTH, api::avatar);
        r.post("user/new-avatar", Router.AUTH, api::newAvatar);
        r.post("user/album", Router.AUTH, api::addAlbum);
        r.delete("user/album/{id}", Router.AUTH, api::deleteAlbum);
        r.post("user/signature", Router.AUTH, api::signature);
        for (String host : IMAGE_HOSTS) r.get(host + "/{key}", Router.OPEN, api::hostPicture);
        b.addInfoPart(api::info);
        VerifyApi.register(r, b, data);
    }

    /** UserInfo keys extend (when there is a profile), signature and albums. */
    void info(JsonObject info, User u, Integer viewer) {
        OwnData.Own o = data.peek(u.id);
        if (o == null) return;
        if (u.profile != null) info.add("extend", Json.tree(o.extend));
        info.add("signature", o.signature == null ? null : Json.obj("content", o.signature));
        JsonArray albums = new JsonArray();
        for (OwnData.Photo p : o.albums) albums.add(Json.obj("id", p.id, "filename", p.filename));
        info.add("albums", albums);
    }

    /** Only the fields present change; the codes are the app's list positions. */
    Reply extend(Request req) {
        User u = b.user(req.userId());
        if (u.profile == null) throw ApiError.invalid("请先完善资料");
        Integer position = ProfileApi.ranged(req, "position_status", 0, 5);
        Integer house = ProfileApi.ranged(req, "house_status", 0, 4);
        Integer car = ProfileApi.ranged(req, "car_status", 0, 2);
        OwnData.Extend e = data.of(u.id).extend;
        e.school = text(req, "school", e.school);
        e.industry = text(req, "industry", e.industry);
        e.work = text(req, "work", e.work);
        e.origin_place = text(req, "origin_place", e.origin_place);
        if (position != null) e.position_status = position;
        if (house != null) e.house_status = house;
        if (car != null) e.car_status = car;
        u.updatedAt = Dates.now();
        return Reply.ok("添加用户信息成功", e);
    }

    /** The last "avatar" part becomes the avatar at once; answers its key (the app adds its host). */
    Reply avatar(Request req) {
        User u = b.user(req.userId());
        if (u.profile != null && u.profile.is_video_verify == 1) throw ApiError.invalid("已通过视频认证，更换头像需审核");
        String key = keep(req);
        u.avatar = "files/" + key;
        u.updatedAt = Dates.now();
        return Reply.ok("头像上传成功", Json.obj("avatar", key));
    }

    /** A verified user's new avatar: costs the points and waits for review. */
    Reply newAvatar(Request req) {
        User u = b.user(req.userId());
        if (u.profile == null) throw ApiError.invalid("请先完善资料");
        if (u.profile.orange_points < NEW_AVATAR_POINTS) throw ApiError.invalid("更换头像需消耗2000橙币，您的橙币不足");
        String key = keep(req);
        u.profile.orange_points -= NEW_AVATAR_POINTS;
        data.of(u.id).newAvatar = key;
        return Reply.ok("更换头像成功，等待审核", Json.obj("avatar", key));
    }

    /** file_list = the upload's URLs joined with "*". */
    Reply addAlbum(Request req) {
        int id = req.userId();
        List<String> files = split(req.param("file_list"));
        if (files.isEmpty()) throw ApiError.invalid("请选择图片");
        JsonArray added = new JsonArray();
        for (String f : files) {
            OwnData.Photo p = data.addPhoto(id, f);
            added.add(Json.obj("id", p.id, "filename", p.filename));
        }
        return Reply.ok("上传成功", Json.obj("albums", added));
    }

    Reply deleteAlbum(Request req) {
        OwnData.Own o = data.peek(req.userId());
        int photo = req.intVar("id");
        if (o == null || !o.albums.removeIf(p -> p.id == photo)) throw ApiError.invalid("照片不存在");
        return Reply.ok("删除成功");
    }

    Reply signature(Request req) {
        String content = req.param("content", "").trim();
        if (content.isEmpty()) throw ApiError.invalid("请输入内容");
        if (content.length() > SIGNATURE_MAX) throw ApiError.invalid("签名不能超过30个字");
        data.of(req.userId()).signature = content;
        return Reply.ok("发布成功", Json.obj("content", content));
    }

    /** "<host>/<key>": a kept file by its key, or the album's add cell. */
    Reply hostPicture(Request req) {
        String key = req.var("key");
        if (ADD_CELL.equals(key) && req.path.startsWith("images.example/")) return Reply.bytes("image/png", ADD_CELL_PNG);
        return FileApi.serve(b, key);
    }

    /** Keeps the last "avatar" part; answers its name under files/. */
    private String keep(Request req) {
        Request.Upload f = req.file("avatar");
        if (f == null || f.bytes.length == 0) throw ApiError.invalid("请选择头像");
        String url = b.storeFile(f.filename, f.bytes);
        return url.substring(url.lastIndexOf('/') + 1);
    }

    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        if (list == null) return out;
        for (String s : list.split("\\*")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static String text(Request req, String key, String old) {
        String v = req.param(key);
        return v == null ? old : v.trim();
    }
}
