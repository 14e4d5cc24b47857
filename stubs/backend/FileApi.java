// Stand-in for the app's REST backend: uploads (endpoint notes section 13) and the files they keep.
package backend;

import com.google.gson.JsonArray;

import java.net.URLConnection;

final class FileApi {
    private FileApi() {}

    static void register(Router r, Backend b) {
        r.post("upload", Router.OPEN, req -> {
            JsonArray urls = new JsonArray();
            for (Request.Upload f : req.files("attach_lists[]")) urls.add(b.storeFile(f.filename, f.bytes));
            if (urls.size() == 0) throw ApiError.invalid("请选择文件");
            return Reply.ok("上传成功", Json.obj("files", urls));
        });
        r.get("files/{name}", Router.OPEN, req -> serve(b, req.var("name")));
    }

    /** A kept file by its name, with the type its name tells. */
    static Reply serve(Backend b, String name) {
        byte[] bytes = b.file(name);
        if (bytes == null) throw new ApiError(404, "文件不存在", 404);
        String type = URLConnection.guessContentTypeFromName(name);
        return Reply.bytes(type == null ? "application/octet-stream" : type, bytes);
    }
}
