// Stand-in for the app's REST backend: verifications (endpoint notes sections 6, 13 and 18): ID card,
// diploma, the Zhima pages, the verification videos, and Qiniu's upload host (the app's qiniu
// library posts to http://upload.qiniu.com, reached through the proxy setting).
package backend;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

final class VerifyApi {
    static final int PENDING = -3;      // submitted, waiting for review
    static final String[] QINIU_HOSTS = {"upload.qiniu.com", "up.qiniu.com"};

    private final Backend b;
    private final OwnData data;

    private VerifyApi(Backend b, OwnData data) {
        this.b = b;
        this.data = data;
    }

    static void register(Router r, Backend b, OwnData data) {
        VerifyApi api = new VerifyApi(b, data);
        r.post("user/card", Router.AUTH, api::card);
        r.post("user/education", Router.AUTH, api::education);
        r.get("user/credit/url", Router.AUTH, req -> api.zhimaUrl(req, "credit"));
        r.get("user/zmxy/url", Router.AUTH, req -> api.zhimaUrl(req, "score"));
        r.get("zhima/{ticket}", Router.OPEN, api::zhimaPage);
        r.post("user/open-video", Router.AUTH, api::openVideo);
        r.post("user/video", Router.AUTH, api::video);
        r.get("qiniu/token", Router.OPEN, api::qiniuToken);
        for (String host : QINIU_HOSTS) r.post(host, Router.OPEN, api::qiniuUpload);
        r.get("qiniu/{key}", Router.OPEN, api::qiniuFile);
        r.post("user/new-video", Router.AUTH, api::newVideo);
        b.addInfoPart(api::info);
    }

    /** UserInfo's video, and the profile's open-video switch and new-video review state. */
    void info(JsonObject info, User u, Integer viewer) {
        OwnData.Own o = data.peek(u.id);
        if (o == null) return;
        info.add("video", o.videoUrl == null ? null : Json.obj("video_url", o.videoUrl));
        if (info.get("profile").isJsonObject()) {
            JsonObject p = info.getAsJsonObject("profile");
            p.addProperty("is_video", o.isVideo);
            p.addProperty("is_new_video_verify", o.newVideoUrl == null ? 0 : PENDING);
        }
    }

    private Profile profile(Request req) {
        return ProfileApi.own(b, req);
    }

    /** file_list = the two ID-card pictures' URLs, "a*b"; the ID then waits for review. */
    Reply card(Request req) {
        Profile p = profile(req);
        List<String> files = OwnProfileApi.split(req.param("file_list"));
        if (files.size() != 2) throw ApiError.invalid("请上传身份证正反面照片");
        if (p.is_id_verify == 1) throw ApiError.invalid("您已通过身份认证");
        data.of(p.user_id).cardFiles = files;
        p.is_id_verify = PENDING;
        return Reply.ok("上传成功");
    }

    Reply education(Request req) {
        Profile p = profile(req);
        String url = req.param("education_url", "").trim();
        if (url.isEmpty()) throw ApiError.invalid("请上传学历证书照片");
        if (p.is_education_verify == 1) throw ApiError.invalid("您已通过学历认证");
        data.of(p.user_id).educationUrl = url;
        p.is_education_verify = PENDING;
        return Reply.ok("上传成功");
    }

    /** data.data = the Zhima page for this user (what Alipay opens); it needs the real name. */
    Reply zhimaUrl(Request req, String kind) throws java.io.UnsupportedEncodingException {
        Profile p = profile(req);
        String name = req.param("name", "").trim();
        if (name.isEmpty()) throw ApiError.invalid("请先填写真实姓名");
        String ticket = b.hex(12);
        data.zhimaTickets.put(ticket, kind + ":" + p.user_id);
        String url = b.absoluteUrl("zhima/" + ticket) + "?name=" + URLEncoder.encode(name, "UTF-8");
        return Reply.ok("", Json.obj("data", url));
    }

    /** The Zhima page: authorising it certifies the user (credit) or hands over the score (score). */
    Reply zhimaPage(Request req) {
        String grant = data.zhimaTickets.remove(req.var("ticket"));
        if (grant == null) throw new ApiError(404, "页面已失效", 404);
        String[] kind = grant.split(":");
        Profile p = b.user(Integer.parseInt(kind[1])).profile;
        String done;
        if (kind[0].equals("credit")) {
            p.is_zmxy = 1;
            done = "芝麻认证已完成";
        } else {
            String score = b.setting("zm_score");
            p.zm_score = score == null ? 0 : Integer.parseInt(score);
            done = "芝麻分已授权：" + p.zm_score;
        }
        String html = "<html><body><p>" + done + "</p></body></html>";
        return Reply.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    Reply openVideo(Request req) {
        Integer open = ProfileApi.ranged(req, "is_video", 0, 1);
        if (open == null) throw ApiError.invalid("参数缺失：is_video");
        data.of(req.userId()).isVideo = open;
        return Reply.ok(open == 1 ? "已开启视频展示" : "已关闭视频展示");
    }

    /** The first verification video (multipart "video"): kept, and the verification waits for review. */
    Reply video(Request req) {
        Profile p = profile(req);
        if (p.is_video_verify == 1) throw ApiError.invalid("您已通过视频认证");
        Request.Upload f = req.file("video");
        if (f == null || f.bytes.length == 0) throw ApiError.invalid("请录制视频");
        data.of(p.user_id).videoUrl = b.storeFile(f.filename, f.bytes);
        PeopleState.of(b).setVideo(p.user_id, data.of(p.user_id).videoUrl);   // the lists show it too
        p.is_video_verify = PENDING;
        return Reply.ok("视频上传成功，等待审核");
    }

    /**
     * A token for one upload, in Qiniu's form "<access key>:<signature>:<url-safe base64 policy>"
     * (the library reads the policy's scope and deadline); the key to upload under and the name to
     * register it by.
     */
    Reply qiniuToken(Request req) {
        String key = b.hex(10) + ".mp4";
        String policy = Json.obj("scope", "videos:" + key, "deadline", System.currentTimeMillis() / 1000 + 3600).toString();
        String token = "stand-in:" + b.hex(20) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        String uploadName = b.hex(10);
        data.qiniuTokens.put(token, new OwnData.QiniuToken(key, uploadName));
        return Reply.ok("", Json.obj("token", token, "filename", key, "upload_name", uploadName));
    }

    /** Qiniu's form upload: token, key, file; answers Qiniu's {hash, key} with an X-Reqid. */
    Reply qiniuUpload(Request req) {
        OwnData.QiniuToken t = data.qiniuTokens.get(req.param("token", ""));
        if (t == null) throw new ApiError(401, "invalid token", 401);
        if (!t.key.equals(req.param("key"))) throw new ApiError(403, "key doesn't match with scope", 403);
        Request.Upload f = req.file("file");
        if (f == null) throw new ApiError(400, "file is empty", 400);
        data.qiniuFiles.put(t.key, f.bytes);
        String answer = Json.obj("hash", Backend.md5(t.key + f.bytes.length), "key", t.key).toString();
        return Reply.bytes("application/json", answer.getBytes(StandardCharsets.UTF_8)).header("X-Reqid", b.hex(8));
    }

    Reply qiniuFile(Request req) {
        byte[] bytes = data.qiniuFiles.get(req.var("key"));
        if (bytes == null) throw new ApiError(404, "文件不存在", 404);
        return Reply.bytes("video/mp4", bytes);
    }

    /** video = the upload_name of an upload done with a Qiniu token; the new video waits for review. */
    Reply newVideo(Request req) {
        Profile p = profile(req);
        String key = data.keyOfUploadName(req.param("video", ""));
        if (key == null || !data.qiniuFiles.containsKey(key)) throw ApiError.invalid("视频未上传");
        data.of(p.user_id).newVideoUrl = b.absoluteUrl("qiniu/" + key);
        return Reply.ok("视频已提交，等待审核");
    }
}
