// Stand-in for the app's REST backend: profile endpoints (endpoint notes section 5).
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;

final class ProfileApi {
    private final Backend b;

    private ProfileApi(Backend b) {
        this.b = b;
    }

    static void register(Router r, Backend b) {
        ProfileApi api = new ProfileApi(b);
        r.post("user/profile", Router.AUTH, api::save);
        r.get("user/profile/{user_id}", Router.AUTH, api::userInfo);
        r.get("user/profile", Router.AUTH, api::userInfo);
    }

    /**
     * UserInfo (endpoint notes section 3) of the user named by the path or by user_id, by default
     * the caller: LoginUser's fields, and the keys the app needs present: profile (null until saved),
     * extend, video, signature, post, albums, likes.
     */
    Reply userInfo(Request req) {
        int id = req.var("user_id") != null ? req.intVar("user_id") : req.intParam("user_id", req.userId());
        User u = b.user(id);
        if (u == null) throw ApiError.invalid("用户不存在");
        JsonObject info = b.loginUser(u);
        if (!info.has("profile")) info.add("profile", null);
        info.add("extend", info.get("profile").isJsonNull() ? null : Json.obj("school", "", "industry", "", "work", "",
                "origin_place", "", "position_status", 0, "house_status", -1, "car_status", -1));
        info.add("video", null);
        info.add("signature", null);
        info.add("post", Json.obj("count", 0));
        info.add("albums", new com.google.gson.JsonArray());
        info.addProperty("likes", 0);
        b.completeInfo(info, u, req.userId);
        return Reply.ok("", Json.obj("user_info", info));
    }

    /**
     * Updates only the fields present; creates the profile on first save. Everything is checked
     * before anything changes. Answers data.user_info = the FLAT profile row (plus nickname).
     */
    Reply save(Request req) {
        User u = b.user(req.userId());
        Profile old = u.profile;

        String nickname = req.param("nickname");
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.length() > 30) throw ApiError.invalid("昵称太长");
        }
        String birthday = null;
        if (req.has("birthday")) {
            LocalDate d = Dates.parseDay(req.param("birthday"));
            if (d == null || d.isAfter(b.today())) throw ApiError.invalid("生日格式错误");
            birthday = d.toString();
        }
        Integer gender = ranged(req, "gender", 0, 2);
        Integer height = ranged(req, "height", 0, 300);
        Integer weight = ranged(req, "weight", 0, 500);
        Integer income = ranged(req, "income", 0, 5);      // index into the app's income labels
        Integer education = ranged(req, "education", 0, 5);
        Integer marriage = ranged(req, "marriage", 0, 3);
        Integer findStatus = ranged(req, "find_status", 0, 3);
        String name = req.param("name");
        if (name != null) name = name.trim();
        String idCard = req.param("id_card");
        if (idCard != null) {
            idCard = idCard.trim().toUpperCase();
            if (!idCard.matches("\\d{17}[\\dX]")) throw ApiError.invalid("身份证号格式错误");
        }

        // Regions: a changed province without a city (or city without a county) clears the level below.
        int oldProvince = old == null ? 0 : old.province_id;
        int oldCity = old == null ? 0 : old.city_id;
        int oldCounty = old == null ? 0 : old.county_id;
        Integer p = req.intParam("province_id"), c = req.intParam("city_id"), k = req.intParam("county_id");
        int province = p != null ? p : oldProvince;
        int city = c != null ? c : (province == oldProvince ? oldCity : 0);
        int county = k != null ? k : (city == oldCity ? oldCounty : 0);
        if (!b.regions.consistent(province, city, county)) throw ApiError.invalid("地区信息有误");

        Profile pr = old != null ? old : b.attachProfile(u, new Profile());
        if (nickname != null) u.nickname = nickname;
        if (birthday != null) pr.birthday = birthday;
        if (gender != null) pr.gender = gender;
        if (height != null) pr.height = height;
        if (weight != null) pr.weight = weight;
        if (income != null) pr.income = income;
        if (education != null) pr.education = String.valueOf(education);
        if (marriage != null) pr.marriage = marriage;
        if (findStatus != null) pr.find_status = findStatus;
        if (name != null) pr.name = name;
        if (idCard != null) pr.id_card = idCard;
        pr.province_id = province;
        pr.city_id = city;
        pr.county_id = county;
        pr.updated_at = u.updatedAt = Dates.now();

        JsonObject row = b.profileJson(u);
        row.addProperty("nickname", u.nickname);
        return Reply.ok("保存成功", Json.obj("user_info", row));
    }

    static Integer ranged(Request req, String key, int min, int max) {
        Integer v = req.intParam(key);
        if (v != null && (v < min || v > max)) throw ApiError.invalid("参数超出范围：" + key);
        return v;
    }

    /** The caller's profile; none yet: 请先完善资料. */
    static Profile own(Backend b, Request req) {
        Profile p = b.user(req.userId()).profile;
        if (p == null) throw ApiError.invalid("请先完善资料");
        return p;
    }
}
