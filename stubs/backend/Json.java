// Stand-in for the app's REST backend: JSON helpers shared by every endpoint.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class Json {
    /** Keeps null fields (the app needs some keys present even when null) and leaves '=' and '<' unescaped. */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {}

    /** obj("k1", v1, "k2", v2, ...): values may be JsonElements, strings, numbers, beans, lists, arrays or null. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], tree(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonElement tree(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    /** Laravel's paginator over the rows for a page (1-based; past the end: no rows), its page links on url. */
    static JsonObject page(List<? extends JsonElement> rows, int page, int perPage, String url) {
        int p = Math.max(1, page), size = Math.max(1, perPage);
        int last = Math.max(1, (rows.size() + size - 1) / size);
        int from = Math.min(rows.size(), (p - 1) * size), to = Math.min(rows.size(), from + size);
        JsonArray data = new JsonArray();
        for (JsonElement row : rows.subList(from, to)) data.add(row);
        return obj("current_page", p, "data", data, "from", to > from ? from + 1 : null, "to", to > from ? to : null,
                "last_page", last, "per_page", size, "total", rows.size(),
                "next_page_url", p < last ? url + "?page=" + (p + 1) : null, "prev_page_url", p > 1 ? url + "?page=" + (p - 1) : null);
    }
}
