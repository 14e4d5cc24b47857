// Stand-in for Baidu's radar service (host api.map.baidu.com, reached through the proxy setting):
// keeps each radar user's last upload (seeded users' positions from seed.json's "people") and
// answers nearby searches by great-circle distance, sorted and paged as asked.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RadarApi {
    static final String HOST = "api.map.baidu.com";

    private RadarApi() {}

    static void register(Router r, Backend b) {
        Map<String, PeopleState.Position> radar = PeopleState.of(b).radar;
        r.post(HOST + "/radar/upload", Router.OPEN, req -> {
            String id = required(req, "user_id");
            radar.remove(id);
            radar.put(id, new PeopleState.Position(number(req, "lat"), number(req, "lng"), req.param("comments", ""), Dates.now()));
            return Reply.ok("");
        });
        r.post(HOST + "/radar/clear", Router.OPEN, req -> {
            radar.remove(required(req, "user_id"));
            return Reply.ok("");
        });
        r.get(HOST + "/radar/nearby", Router.OPEN, req -> {
            String me = req.param("user_id", "");
            double lat = number(req, "lat"), lng = number(req, "lng");
            int radius = req.intParam("radius", 0);
            List<JsonObject> found = new ArrayList<>();
            for (Map.Entry<String, PeopleState.Position> e : radar.entrySet()) {
                PeopleState.Position p = e.getValue();
                int d = (int) Math.round(distance(lat, lng, p.lat, p.lng));
                String comments = p.comments != null ? p.comments : comments(b, e.getKey().substring(1));
                if (e.getKey().equals(me) || (radius > 0 && d > radius) || comments == null) continue;
                found.add(Json.obj("user_id", e.getKey(), "comments", comments, "lat", p.lat, "lng", p.lng,
                        "distance", d, "time", p.at));
            }
            int sign = "far".equals(req.param("sort")) ? -1 : 1;
            found.sort((x, y) -> sign * Integer.compare(x.get("distance").getAsInt(), y.get("distance").getAsInt()));
            int size = Math.max(1, req.intParam("page_size", 50));
            int from = Math.min(found.size(), Math.max(0, req.intParam("page", 0)) * size);
            JsonArray infos = new JsonArray();
            for (JsonObject o : found.subList(from, Math.min(found.size(), from + size))) infos.add(o);
            return Reply.ok("", Json.obj("infos", infos));
        });
    }

    /** A seeded user's upload text, as the app writes its own: nickname (commas as '，'),age,gender,avatar with '/' as '~',user id,video flag. */
    private static String comments(Backend b, String userId) {
        User u = b.user(Integer.parseInt(userId));
        if (u == null || u.profile == null) return null;
        Profile p = u.profile;
        p.derive(b.regions, b.today());
        return u.nickname.replace(",", "，") + "," + p.age + "," + p.gender + "," + b.absoluteUrl(u.avatar).replace("/", "~")
                + "," + u.id + "," + p.is_video_verify;
    }

    private static String required(Request req, String name) {
        String v = req.param(name);
        if (v == null || v.isEmpty()) throw ApiError.invalid("缺少参数：" + name);
        return v;
    }

    private static double number(Request req, String name) {
        try {
            return Double.parseDouble(required(req, name));
        } catch (NumberFormatException e) {
            throw ApiError.invalid("参数格式错误：" + name);
        }
    }

    /** Haversine distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
