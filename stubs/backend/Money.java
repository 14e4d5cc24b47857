// Stand-in for the app's REST backend: the money area's state (VIP plans, call plans, payment orders,
// account movements, bought call minutes, invite codes), seeded from the "money" key of seed.json.
package backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Money {
    /** Movement types as the app signs them: 1, 3, 4 spend (-), 2 recharge (+), 5 withdrawal (-), 6 income (+). */
    static final int SPEND = 1, RECHARGE = 2;
    /** Bought call minutes lapse an hour after the last purchase (the app's own rule). */
    static final long CALL_TIME_VALID_SECONDS = 3600;

    /** A VIP plan: months and price in yuan; ids are 1..N in list order. */
    static final class Plan {
        int plan_id, plan_time, plan_price;
    }

    /** Call time with a counselor: plan 1 audio, 2 video; price in cents. */
    static final class CallPlan {
        int plan_id, price, minutes;
        String kind;
    }

    /** A payment order handed to Alipay; pay_at stays null (nothing here marks an order paid). */
    static final class Order {
        String order_no, kind, created_at, pay_at;
        int user_id, amount, plan_id, teacher_id;
    }

    /** One row of the account's history; total_amount in cents. */
    static final class Movement {
        int user_id, type, total_amount;
        String created_at;
    }

    /** Minutes left with one counselor. */
    static final class CallTime {
        int audio_time, video_time;
        String updated_at;
    }

    // Gson shape of seed.json's "money" key
    private static final class Seed {
        SeedMoney money;
    }

    private static final class SeedMoney {
        List<Plan> vip_plans;
        List<CallPlan> call_plans;
        List<SeedRow> movements, vip_orders;
    }

    private static final class SeedRow {
        String phone, order_no, created_at, pay_at;
        int type, total_amount, plan_id;
    }

    private final Backend b;
    final List<Plan> plans = new ArrayList<>();
    final List<CallPlan> callPlans = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Movement> movements = new ArrayList<>();
    private final Map<String, CallTime> callTimes = new HashMap<>();   // "user:teacher"
    private final Map<Integer, String> inviteCodes = new HashMap<>();
    private int nextOrder = 1;

    Money(Backend b) {
        this.b = b;
        SeedMoney seed = b.seed(Seed.class).money;
        if (seed == null) return;
        if (seed.vip_plans != null) plans.addAll(seed.vip_plans);
        if (seed.call_plans != null) callPlans.addAll(seed.call_plans);
        if (seed.movements != null) {
            for (SeedRow row : seed.movements) {
                record(b.userByPhone(row.phone).id, row.type, row.total_amount).created_at = row.created_at;
            }
        }
        if (seed.vip_orders != null) {
            for (SeedRow row : seed.vip_orders) {
                Order o = order(b.userByPhone(row.phone).id, "vip", plan(row.plan_id).plan_price * 100);
                o.plan_id = row.plan_id;
                o.order_no = row.order_no;
                o.created_at = o.pay_at = row.pay_at;
            }
        }
    }

    Plan plan(int id) {
        return id >= 1 && id <= plans.size() ? plans.get(id - 1) : null;
    }

    CallPlan callPlan(int id) {
        for (CallPlan p : callPlans) if (p.plan_id == id) return p;
        return null;
    }

    /** A new unpaid order of the given kind and amount (cents). */
    Order order(int userId, String kind, int amount) {
        Order o = new Order();
        o.order_no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", nextOrder++);
        o.user_id = userId;
        o.kind = kind;
        o.amount = amount;
        o.created_at = Dates.now();
        orders.add(o);
        return o;
    }

    /** The user's orders of a kind, oldest first. */
    List<Order> orders(int userId, String kind) {
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) if (o.user_id == userId && o.kind.equals(kind)) mine.add(o);
        return mine;
    }

    Movement record(int userId, int type, int amount) {
        Movement m = new Movement();
        m.user_id = userId;
        m.type = type;
        m.total_amount = amount;
        m.created_at = Dates.now();
        movements.add(m);
        return m;
    }

    /** The user's history, newest first. */
    List<Movement> movements(int userId) {
        List<Movement> mine = new ArrayList<>();
        for (Movement m : movements) if (m.user_id == userId) mine.add(0, m);
        return mine;
    }

    /** Minutes left with the counselor, or null when none were ever bought. */
    CallTime callTime(int userId, int teacherId) {
        return callTimes.get(userId + ":" + teacherId);
    }

    /** Adds a plan's minutes; minutes that have lapsed are dropped first. */
    CallTime addMinutes(int userId, int teacherId, CallPlan plan) {
        CallTime t = callTimes.get(userId + ":" + teacherId);
        LocalDateTime now = LocalDateTime.now();
        if (t == null || LocalDateTime.parse(t.updated_at.replace(' ', 'T')).plusSeconds(CALL_TIME_VALID_SECONDS).isBefore(now)) {
            t = new CallTime();
            callTimes.put(userId + ":" + teacherId, t);
        }
        if ("video".equals(plan.kind)) t.video_time += plan.minutes;
        else t.audio_time += plan.minutes;
        t.updated_at = Dates.stamp(now);
        return t;
    }

    /** The user's invite code, made on first ask and kept. */
    String inviteCode(int userId) {
        String code = inviteCodes.get(userId);
        if (code == null) {
            do code = b.hex(3).toUpperCase(); while (inviteCodes.containsValue(code));
            inviteCodes.put(userId, code);
        }
        return code;
    }
}
