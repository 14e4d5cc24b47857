// Stand-in for 163's news pages on 3g.163.com (endpoint notes section 19), reached through the proxy setting: the channel lists (JSONP), the articles and their pictures, computed from the news items in seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NewsApi {
    static final String HOST = "3g.163.com";
    private static final Pattern RANGE = Pattern.compile("(\\d+)-(\\d+)\\.html");
    private static final Pattern ARTICLE = Pattern.compile("(\\w+)\\.html");

    // Gson shape of the news key in seed.json
    private static final class Seed {
        List<Item> news;
    }

    /** One article of a channel; skipType non-empty marks a kind the app does not open (a photo set). */
    private static final class Item {
        String channel, docid, title, source, ptime, skipType = "";
        List<String> paragraphs = new ArrayList<>();
    }

    private final List<Item> items = new ArrayList<>();   // newest first within a channel, as seeded

    private NewsApi(Backend b) {
        Seed seed = b.seed(Seed.class);
        if (seed.news != null) items.addAll(seed.news);
    }

    static void register(Router r, Backend b) {
        NewsApi api = new NewsApi(b);
        r.get(HOST + "/touch/reconstruct/article/list/{channel}/{range}", Router.OPEN, api::list);
        r.get(HOST + "/news/article/{file}", Router.OPEN, api::article);
        r.get(HOST + "/photo/{file}", Router.OPEN, req -> SquareApi.picture(req.var("file")));
    }

    /** "{start}-{count}.html" of a channel, as 163's JSONP: artiList({"<channel>":[...]}); past the end: []. */
    Reply list(Request req) {
        Matcher m = RANGE.matcher(req.var("range"));
        if (!m.matches()) throw new ApiError(404, "页面不存在", 404);
        int start = Integer.parseInt(m.group(1));
        int count = Integer.parseInt(m.group(2));
        String channel = req.var("channel");
        List<Item> inChannel = new ArrayList<>();
        for (Item i : items) if (i.channel.equals(channel)) inChannel.add(i);
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(inChannel.size(), start + count); i++) {
            Item item = inChannel.get(i);
            String digest = item.paragraphs.isEmpty() ? "" : item.paragraphs.get(0);
            list.add(Json.obj("docid", item.docid, "title", item.title, "digest", digest, "source", item.source,
                    "ptime", item.ptime, "imgsrc", picture(item), "url", url(item), "skipType", item.skipType,
                    "commentCount", 0));
        }
        JsonObject body = Json.obj(channel, list);
        return text("application/javascript; charset=utf-8", "artiList(" + Json.GSON.toJson(body) + ")");
    }

    /** The article page with what the app scrapes: .title, .js-time and div.content (pictures in data-src). */
    Reply article(Request req) {
        Matcher m = ARTICLE.matcher(req.var("file"));
        Item item = null;
        if (m.matches()) for (Item i : items) if (i.docid.equals(m.group(1))) item = i;
        if (item == null) throw new ApiError(404, "页面不存在", 404);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(item.title)).append("</title></head><body><article>")
                .append("<h1 class=\"title\">").append(escape(item.title)).append("</h1>")
                .append("<div class=\"info\"><span class=\"js-time\">").append(item.ptime).append("</span> <span class=\"source\">")
                .append(escape(item.source)).append("</span></div><div class=\"content\">");
        for (String p : item.paragraphs) html.append("<p>").append(escape(p)).append("</p>");
        html.append("<p><img data-src=\"").append(picture(item)).append("\"></p></div></article></body></html>");
        return text("text/html; charset=utf-8", html.toString());
    }

    private static String url(Item item) {
        return "http://" + HOST + "/news/article/" + item.docid + ".html";
    }

    private static String picture(Item item) {
        return "http://" + HOST + "/photo/" + item.docid + ".png";
    }

    private static Reply text(String type, String body) {
        return Reply.bytes(type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
