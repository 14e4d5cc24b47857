// Stand-in for the app's REST backend: wallet, VIP, counselors and invite code (endpoint notes
// sections 11, 12 and 17). Payment orders are answered as raw Alipay order text and stay unpaid.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class MoneyApi {
    static final int HISTORY_PER_PAGE = 10;
    static final int TEACHERS_PER_PAGE = 4;

    private final Backend b;
    private final Money money;

    private MoneyApi(Backend b) {
        this.b = b;
        this.money = new Money(b);
    }

    static void register(Router r, Backend b) {
        MoneyApi api = new MoneyApi(b);
        r.post("user/recharge", Router.AUTH, api::recharge);
        r.get("user/recharge", Router.AUTH, api::history);
        r.get("user/vip", Router.AUTH, api::plans);
        r.post("user/vip", Router.AUTH, api::buyVip);
        r.get("user/vip/order", Router.AUTH, api::vipOrders);
        r.get("user/privilege", Router.AUTH, req -> Reply.ok("", Json.obj("data", api.money.inviteCode(req.userId()))));
        r.get("user/teacher-list", Router.AUTH, api::teachers);
        r.post("user/to-teacher", Router.AUTH, api::apply);
        r.get("user/order-time/{teacher_id}", Router.AUTH, api::callTime);
        r.post("user/order-time", Router.AUTH, api::buyCallTime);
    }

    // ---- wallet --------------------------------------------------------------------------------

    /** recharge_money = cents as a float ("1250.0"): an unpaid recharge order. */
    Reply recharge(Request req) {
        int amount = cents(req, "recharge_money");
        return orderText(money.order(req.userId(), "recharge", amount), "余额充值");
    }

    /** The account's movements, newest first, paged. */
    Reply history(Request req) {
        List<JsonObject> rows = new ArrayList<>();
        for (Money.Movement m : money.movements(req.userId())) {
            rows.add(Json.obj("created_at", m.created_at, "type", m.type, "total_amount", m.total_amount));
        }
        return Reply.ok("", Json.obj("data", Json.page(rows, req.intParam("page", 1), HISTORY_PER_PAGE, b.baseUrl() + req.path)));
    }

    // ---- VIP -----------------------------------------------------------------------------------

    Reply plans(Request req) {
        return Reply.ok("", Json.obj("data", money.plans));
    }

    /** plan_id = the plan's place in the list, from 1: an unpaid order for its price. */
    Reply buyVip(Request req) {
        Money.Plan plan = money.plan(req.intParam("plan_id", 0));
        if (plan == null) throw ApiError.invalid("套餐不存在");
        Money.Order o = money.order(req.userId(), "vip", plan.plan_price * 100);
        o.plan_id = plan.plan_id;
        return orderText(o, "VIP会员" + plan.plan_time + "个月");
    }

    /** The user's paid VIP orders (orders made here stay unpaid, so only seeded ones show). */
    Reply vipOrders(Request req) {
        JsonArray rows = new JsonArray();
        for (Money.Order o : money.orders(req.userId(), "vip")) {
            if (o.pay_at == null) continue;
            Money.Plan plan = money.plan(o.plan_id);
            rows.add(Json.obj("order_no", o.order_no, "pay_at", o.pay_at, "plan_price", plan.plan_price, "plan_time", plan.plan_time));
        }
        return Reply.ok("", Json.obj("data", rows));
    }

    // ---- counselors ----------------------------------------------------------------------------

    /** Certified counselors (profile.is_teacher 1, of the gender asked, if any) by id, paged; is_attention is the caller's follow. */
    Reply teachers(Request req) {
        int gender = req.intParam("gender", 0);   // 1 men, 2 women, 0 all
        List<JsonObject> rows = new ArrayList<>();
        for (User u : b.users()) {
            if (u.profile == null || u.profile.is_teacher != 1) continue;
            if (gender != 0 && u.profile.gender != gender) continue;
            rows.add(Json.obj(
                    "user", Json.obj("user_id", u.id, "avatar", b.absoluteUrl(u.avatar), "nickname", u.nickname, "updated_at", u.updatedAt),
                    "is_attention", b.follows(req.userId(), u.id) ? 1 : 0));
        }
        return Reply.ok("", Json.obj("data", Json.page(rows, req.intParam("page", 1), TEACHERS_PER_PAGE, b.baseUrl() + req.path)));
    }

    /** An application marks the profile as waiting for review (is_teacher -3). */
    Reply apply(Request req) {
        Profile p = ProfileApi.own(b, req);
        if (p.is_teacher == 1) return Reply.ok("您已是认证咨询师");
        p.is_teacher = -3;
        return Reply.ok("请耐心等待审核");
    }

    /** data is a top-level array: the minutes left with the counselor, or empty. */
    Reply callTime(Request req) {
        JsonArray data = new JsonArray();
        Money.CallTime t = money.callTime(req.userId(), req.intVar("teacher_id"));
        if (t != null) data.add(Json.tree(t));
        return Reply.ok("", data);
    }

    /**
     * Three callers (endpoint notes section 12): balance as whole cents pays from the balance and
     * answers JSON; balance as a float ("1000.0") or recharge_money (with the key " plan_id") asks
     * for an Alipay order, answered as raw order text.
     */
    Reply buyCallTime(Request req) {
        User u = b.user(req.userId());
        Integer planId = req.intParam(req.has("plan_id") ? "plan_id" : " plan_id");
        Money.CallPlan plan = planId == null ? null : money.callPlan(planId);
        if (plan == null) throw ApiError.invalid("套餐不存在");
        User teacher = b.user(req.intParam("teacher_id", 0));
        if (teacher == null || teacher.profile == null || teacher.profile.is_teacher != 1) throw ApiError.invalid("咨询师不存在");
        String subject = (plan.kind.equals("video") ? "视频" : "语音") + "通话套餐";
        if (req.has("recharge_money") || req.param("balance", "").contains(".")) {
            Money.Order o = money.order(u.id, "order-time", cents(req, req.has("recharge_money") ? "recharge_money" : "balance"));
            o.plan_id = plan.plan_id;
            o.teacher_id = teacher.id;
            return orderText(o, subject);
        }
        if (req.intParam("balance", 0) != plan.price) throw ApiError.invalid("金额与套餐不符");
        if (u.balance < plan.price) throw ApiError.invalid("余额不足");
        u.balance -= plan.price;
        money.record(u.id, Money.SPEND, plan.price);
        return Reply.ok("购买成功", money.addMinutes(u.id, teacher.id, plan));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** A positive amount in cents from a float parameter ("29900.0"). */
    private static int cents(Request req, String name) {
        try {
            int amount = new BigDecimal(req.param(name, "").trim()).setScale(0, RoundingMode.HALF_UP).intValueExact();
            if (amount > 0) return amount;
        } catch (ArithmeticException | NumberFormatException e) {
            // answered below
        }
        throw ApiError.invalid("请输入正确的金额");
    }

    /** The whole body is the order text the app hands to Alipay's payV2. */
    private static Reply orderText(Money.Order o, String subject) {
        String text = "biz_content={\"out_trade_no\":\"" + o.order_no + "\",\"total_amount\":\""
                + String.format("%d.%02d", o.amount / 100, o.amount % 100) + "\",\"subject\":\"" + subject
                + "\"}&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + o.created_at + "&version=1.0";
        return Reply.bytes("text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
