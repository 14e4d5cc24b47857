// Stand-in for the app's REST backend: one parsed request (query string and body merged).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Request {
    /** A file part of a multipart body. */
    static final class Upload {
        final String field, filename, contentType;
        final byte[] bytes;

        Upload(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    final String path;                 // decoded, without leading/trailing '/', e.g. "user/profile/1000"
                                       // (through the proxy: "<host>/<path>")
    final Headers headers;
    final String token;                // lowercase hex from the Authorization header, or null
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, List<Upload>> files = new LinkedHashMap<>();
    final Map<String, String> vars = new HashMap<>();   // {name} path segments, filled by the router
    Integer userId;                    // the caller when the token is known, else null

    Request(String method, String path, Headers headers) {
        this.method = method.toUpperCase(Locale.ROOT);
        this.path = path;
        this.headers = headers == null ? new Headers() : headers;
        this.token = parseToken(this.headers.get("Authorization"));
    }

    static Request read(HttpExchange ex) throws IOException {
        String rawPath = ex.getRequestURI().getRawPath();
        StringBuilder path = new StringBuilder();
        for (String seg : (rawPath == null ? "" : rawPath).split("/")) {
            if (seg.isEmpty()) continue;
            if (path.length() > 0) path.append('/');
            path.append(decode(seg.replace("+", "%2B")));
        }
        // a request that came through the proxy setting names its host: its path starts with that host
        String host = ex.getRequestURI().getHost();
        if (host != null) path.insert(0, path.length() > 0 ? host + "/" : host);
        Request r = new Request(ex.getRequestMethod(), path.toString(), ex.getRequestHeaders());
        r.parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) r.parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body);
        return r;
    }

    // ---- accessors -------------------------------------------------------------------------

    /** The last value of a (possibly repeated) parameter, or null. */
    String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(v.size() - 1);
    }

    String param(String name, String fallback) {
        String v = param(name);
        return v == null ? fallback : v;
    }

    /** Every value of a parameter in arrival order (also accepts "name[]"). */
    List<String> params(String name) {
        List<String> all = new ArrayList<>();
        if (params.containsKey(name)) all.addAll(params.get(name));
        if (params.containsKey(name + "[]")) all.addAll(params.get(name + "[]"));
        return all;
    }

    boolean has(String name) {
        return param(name) != null;
    }

    /** An integer parameter; null when absent; 422 when not a whole number ("170.0" is fine). */
    Integer intParam(String name) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) return null;
        try {
            return new BigDecimal(v.trim()).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw ApiError.invalid("参数格式错误：" + name);
        }
    }

    int intParam(String name, int fallback) {
        Integer v = intParam(name);
        return v == null ? fallback : v;
    }

    Upload file(String name) {
        List<Upload> v = files.get(name);
        return v == null || v.isEmpty() ? null : v.get(v.size() - 1);
    }

    List<Upload> files(String name) {
        List<Upload> v = files.get(name);
        return v == null ? Collections.<Upload>emptyList() : v;
    }

    /** A {name} segment of the matched route pattern. */
    String var(String name) {
        return vars.get(name);
    }

    int intVar(String name) {
        try {
            return Integer.parseInt(vars.get(name));
        } catch (NumberFormatException e) {
            throw ApiError.invalid("参数格式错误：" + name);
        }
    }

    /** The caller's user id; answers 401 when the request has no known token. */
    int userId() {
        if (userId == null) throw ApiError.unauthorized();
        return userId;
    }

    // ---- parsing ---------------------------------------------------------------------------

    void add(String name, String value) {
        List<String> list = params.get(name);
        if (list == null) params.put(name, list = new ArrayList<>());
        list.add(value);
    }

    /** "bearer <tok>", "Bearer <tok>", "bearer [\"<tok>\"]" → "<tok>" (lowercased); anything not hex → null. */
    static String parseToken(List<String> values) {
        if (values == null) return null;
        for (String v : values) {
            if (v == null) continue;
            String t = v.trim();
            if (t.regionMatches(true, 0, "bearer", 0, 6)) t = t.substring(6);
            t = t.replaceAll("[\\s\\[\\]\"]", "");
            if (t.matches("[0-9a-fA-F]+")) return t.toLowerCase(Locale.ROOT);
        }
        return null;
    }

    void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            add(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    void parseBody(String contentType, byte[] body) {
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            String boundary = attribute(contentType, "boundary");
            if (boundary != null) parseMultipart(body, boundary);
        } else if (type.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
                    JsonElement v = en.getValue();
                    if (v.isJsonArray()) for (JsonElement item : v.getAsJsonArray()) add(en.getKey(), text(item));
                    else add(en.getKey(), text(v));
                }
            }
        } else {
            parseForm(new String(body, charset(contentType)));
        }
    }

    private static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.isJsonNull() ? null : e.toString();
    }

    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] CRLFCRLF = {'\r', '\n', '\r', '\n'};

    void parseMultipart(byte[] body, String boundary) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int p = indexOf(body, first, 0);
        if (p < 0) return;
        p += first.length;
        while (p + 1 < body.length && !(body[p] == '-' && body[p + 1] == '-')) {
            int start = indexOf(body, CRLF, p);
            if (start < 0) return;
            start += 2;
            int end = indexOf(body, next, start);
            if (end < 0) return;
            int headEnd = indexOf(body, CRLFCRLF, start);
            if (headEnd >= 0 && headEnd <= end) {
                part(new String(body, start, headEnd - start, StandardCharsets.UTF_8),
                        Arrays.copyOfRange(body, headEnd + 4, end));
            }
            p = end + next.length;
        }
    }

    private void part(String head, byte[] data) {
        String name = null, filename = null, type = null;
        for (String line : head.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                name = attribute(value, "name");
                filename = attribute(value, "filename");
            } else if (key.equals("content-type")) {
                type = value;
            }
        }
        if (name == null) return;
        if (filename != null) {
            List<Upload> list = files.get(name);
            if (list == null) files.put(name, list = new ArrayList<>());
            list.add(new Upload(name, filename, type, data));
        } else {
            add(name, new String(data, charset(type)));
        }
    }

    /** The value of `attr=value` or `attr="value"` in a header value, or null. */
    static String attribute(String header, String attr) {
        if (header == null) return null;
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + attr + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static Charset charset(String contentType) {
        String cs = attribute(contentType, "charset");
        try {
            return cs == null ? StandardCharsets.UTF_8 : Charset.forName(cs);
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
