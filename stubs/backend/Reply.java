// Stand-in for the app's REST backend: what a handler answers (an envelope, or raw bytes for files).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Reply {
    int http = 200;
    int status = 200;
    String message = "";
    JsonElement data = new JsonObject();
    String contentType;   // set only for raw replies
    byte[] raw;           // set only for raw replies
    final Map<String, String> headers = new LinkedHashMap<>();

    /** {"status_code":200,"message":message,"data":data}; data may be anything Json.tree accepts. */
    static Reply ok(String message, Object data) {
        Reply r = new Reply();
        r.message = message;
        r.data = Json.tree(data);
        return r;
    }

    static Reply ok(String message) {
        return ok(message, new JsonObject());
    }

    static Reply fail(int status, String message) {
        Reply r = new Reply();
        r.status = status;
        r.message = message;
        return r;
    }

    static Reply bytes(String contentType, byte[] body) {
        Reply r = new Reply();
        r.contentType = contentType;
        r.raw = body;
        return r;
    }

    Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    Reply http(int code) {
        http = code;
        return this;
    }

    /** The envelope as JSON text. */
    String body() {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", status);
        o.addProperty("message", message);
        o.add("data", data);
        return Json.GSON.toJson(o);
    }
}
