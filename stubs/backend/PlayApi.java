// Stand-in for the app's REST backend: daily check-in, the prize wheels, the game ranking and the
// game page (its fixed host reached through the proxy setting), steps, the brain test and feedback
// (endpoint notes sections 5, 14-17 and 19).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class PlayApi {
    /** Orange coins the day's first check-in adds. */
    static final int SIGN_POINTS = 20;
    /** A spin's cost as the raffle screen states it: 500 coins with 3 spins a day, else 100. */
    static final int SPIN_COST = 500;
    static final int SPIN_COST_VERIFIED = 100;
    static final String GAME_PAGE = "game/001.html";

    private final Backend b;
    private final PlayState s;

    private PlayApi(Backend b) {
        this.b = b;
        this.s = PlayState.of(b);
    }

    static void register(Router r, Backend b) {
        PlayApi api = new PlayApi(b);
        r.get("user/sign", Router.AUTH, api::signStatus);
        r.post("user/sign", Router.AUTH, api::sign);
        r.get("luck", Router.AUTH, req -> Reply.ok("", Json.obj("data", api.s.prizes)));
        r.post("luck", Router.AUTH, api::spin);
        r.get("vip-luck", Router.AUTH, req -> Reply.ok("", Json.obj("data", api.s.vipPrizes)));
        r.get("user/game-rank", Router.AUTH, api::gameRank);
        r.get("203.0.113.10/g", Router.AUTH, req -> Reply.ok("", Json.obj("data", b.absoluteUrl(GAME_PAGE))));
        r.get(GAME_PAGE, Router.OPEN, req -> Reply.bytes("text/html; charset=utf-8", gamePage()));
        r.get("user/step", Router.AUTH, api::stepRanking);
        r.post("user/step", Router.AUTH, api::postSteps);
        r.get("user/step/{user_id}", Router.AUTH, api::stepHistory);
        r.get("brain/test", Router.OPEN, api::questions);
        r.post("user/brain/test", Router.AUTH, api::brainScore);
        r.post("user/feed", Router.AUTH, api::feed);
    }

    // ---- check-in ------------------------------------------------------------------------------

    /** date ("yyyy-MM-dd", default today) → data.is_sign. */
    Reply signStatus(Request req) {
        LocalDate day = req.has("date") ? Dates.parseDay(req.param("date")) : b.today();
        if (day == null) throw ApiError.invalid("日期格式错误");
        return Reply.ok("", Json.obj("is_sign", s.signed(req.userId(), day) ? 1 : 0));
    }

    /** The day's first check-in adds SIGN_POINTS; any check-in answers the total, data.orange_points. */
    Reply sign(Request req) {
        Profile p = profile(req);
        boolean first = s.sign(req.userId(), b.today());
        if (first) p.orange_points += SIGN_POINTS;
        return Reply.ok(first ? "签到成功" : "今日已签到", Json.obj("orange_points", p.orange_points));
    }

    // ---- prize wheel ---------------------------------------------------------------------------

    /** luck_id names the prize won; the spin costs as the screen states; answers the new total as top-level points. */
    Reply spin(Request req) {
        Profile p = profile(req);
        Integer id = req.intParam("luck_id");
        PlayState.Prize prize = null;
        for (PlayState.Prize candidate : s.prizes) if (id != null && candidate.id == id) prize = candidate;
        if (prize == null) throw ApiError.invalid("奖品不存在");
        int cost = p.is_id_verify == 1 || p.is_video_verify == 1 ? SPIN_COST_VERIFIED : SPIN_COST;
        if (p.orange_points < cost) throw ApiError.invalid("橙币不足");
        p.orange_points += Integer.parseInt(prize.points) - cost;
        JsonObject body = Json.obj("status_code", 200, "message", "恭喜抽中" + prize.luck_name,
                "data", Json.obj("luck_name", prize.luck_name), "points", p.orange_points);
        return Reply.bytes("application/json; charset=utf-8", Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    // ---- games ---------------------------------------------------------------------------------

    /** Every game score, best first: data.data[] = {score, rank, user}. */
    Reply gameRank(Request req) {
        List<int[]> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : s.gameScores.entrySet()) rows.add(new int[]{e.getKey(), e.getValue()});
        rows.sort((x, y) -> Integer.compare(y[1], x[1]));
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            list.add(Json.obj("score", rows.get(i)[1], "rank", i + 1, "user", userCard(rows.get(i)[0])));
        }
        return Reply.ok("", Json.obj("data", list));
    }

    private static byte[] gamePage() {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>点橙子</title>"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body style=\"text-align:center\">"
                + "<h2>点橙子</h2><p>30秒内点得越多，得分越高</p><p>得分：<span id=\"s\">0</span>　剩余：<span id=\"t\">30</span>秒</p>"
                + "<button id=\"o\" style=\"font-size:48px\">🍊</button><script>"
                + "var s=0,t=30,go=false,o=document.getElementById('o');"
                + "o.onclick=function(){if(t<=0)return;if(!go){go=true;var k=setInterval(function(){t--;"
                + "document.getElementById('t').textContent=t;if(t<=0)clearInterval(k);},1000);}"
                + "s++;document.getElementById('s').textContent=s;};</script></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    // ---- steps ---------------------------------------------------------------------------------

    /**
     * is_rank, date ("yyyy-MM-dd", default yesterday: the steps page shows it under 昨日排行 with
     * yesterday's date) → the day's ranking, data.data[] = {step_total, rank, date, user}.
     */
    Reply stepRanking(Request req) {
        LocalDate day = req.has("date") ? Dates.parseDay(req.param("date")) : b.today().minusDays(1);
        if (day == null) throw ApiError.invalid("日期格式错误");
        JsonArray list = new JsonArray();
        List<int[]> rows = s.ranking(day);
        for (int i = 0; i < rows.size(); i++) list.add(stepRow(day, rows.get(i), i + 1));
        return Reply.ok("", Json.obj("data", list));
    }

    /** step_total = today's steps so far; replaces the caller's total of the day. */
    Reply postSteps(Request req) {
        Integer total = req.intParam("step_total");
        if (total == null || total < 0) throw ApiError.invalid("步数有误");
        s.setSteps(b.today(), req.userId(), total);
        return Reply.ok("上传成功");
    }

    /** The days the user walked on, newest first, each with that day's winner: data.data[] = {first}. */
    Reply stepHistory(Request req) {
        int id = req.intVar("user_id");
        if (b.user(id) == null) throw ApiError.invalid("用户不存在");
        JsonArray list = new JsonArray();
        for (LocalDate day : s.daysOf(id)) list.add(Json.obj("first", stepRow(day, s.ranking(day).get(0), 1)));
        return Reply.ok("", Json.obj("data", list));
    }

    private JsonObject stepRow(LocalDate day, int[] row, int rank) {
        return Json.obj("step_total", row[1], "rank", rank, "date", day.toString(), "user", userCard(row[0]));
    }

    // ---- brain test ----------------------------------------------------------------------------

    /** test_type_id 1 (学识), 2 (生活), 3 (时尚) → its questions, data.data[]. */
    Reply questions(Request req) {
        List<PlayState.Question> list = s.questions.get(req.intParam("test_type_id", 0));
        if (list == null) throw ApiError.invalid("测试类型不存在");
        return Reply.ok("", Json.obj("data", list));
    }

    /** brain_test_value = the three scores ("aHbHc", "a,b,c" or "[a,b,c]"), each 0..100; stored in the profile. */
    Reply brainScore(Request req) {
        Profile p = profile(req);
        String raw = req.param("brain_test_value", "").replaceAll("[\\[\\]\\s]", "");
        List<String> parts = Arrays.asList(raw.split("[H,]"));
        if (parts.size() != 3) throw ApiError.invalid("测试分数格式错误");
        int[] scores = new int[3];
        for (int i = 0; i < 3; i++) {
            if (!parts.get(i).matches("\\d{1,3}")) throw ApiError.invalid("测试分数格式错误");
            scores[i] = Integer.parseInt(parts.get(i));
            if (scores[i] > 100) throw ApiError.invalid("测试分数格式错误");
        }
        p.brain_test_value = scores;
        return Reply.ok("提交成功");
    }

    // ---- feedback ------------------------------------------------------------------------------

    /** content, filename = uploaded file URLs joined by "*", or "0" without a picture. */
    Reply feed(Request req) {
        String content = req.param("content", "").trim();
        if (content.isEmpty()) throw ApiError.invalid("请输入反馈内容");
        String filename = req.param("filename", "0").trim();
        List<String> files = filename.isEmpty() || filename.equals("0")
                ? Collections.emptyList() : Arrays.asList(filename.split("\\*"));
        s.addFeedback(new PlayState.Feedback(req.userId(), content, files, Dates.now()));
        return Reply.ok("反馈成功");
    }

    // ---- helpers -------------------------------------------------------------------------------

    private Profile profile(Request req) {
        return ProfileApi.own(b, req);
    }

    private JsonObject userCard(int id) {
        User u = b.user(id);
        return Json.obj("user_id", id, "nickname", u.nickname, "avatar", b.absoluteUrl(u.avatar));
    }
}
