package com.syderix.orange;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.syderix.orange.avtivity.AddAccountALiPayActivity;
import com.syderix.orange.avtivity.ApplyForCounselorActivity;
import com.syderix.orange.avtivity.ComBoActivity;
import com.syderix.orange.avtivity.CounselorDetailActivity;
import com.syderix.orange.avtivity.CounselorListActivity;
import com.syderix.orange.avtivity.CouponsActivity;
import com.syderix.orange.avtivity.MainActivity;
import com.syderix.orange.avtivity.MyRedPacketActivity;
import com.syderix.orange.avtivity.OrderHistoryActivity;
import com.syderix.orange.avtivity.PrivilegeActivity;
import com.syderix.orange.avtivity.RechargeRecordActivity;
import com.syderix.orange.avtivity.TopUpActivity;
import com.syderix.orange.avtivity.TradeDetailActivity;
import com.syderix.orange.avtivity.VipActivity;
import com.syderix.orange.avtivity.WalletActivity;
import com.syderix.orange.avtivity.WithdrawalsActivity;
import com.syderix.orange.fragments.HomePageFragment;
import com.syderix.orange.fragments.HomePageFragment_new1;
import com.syderix.orange.im.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Wallet, VIP and counselors against the backend stand-in. Alipay is seen through a test-side
 * shadow of the stand-in's PayTask: it keeps each order text handed to Alipay and lets the stand-in
 * answer (unpaid), unless a test sets {@link PaidSwitch#paid}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MoneyTest.PaidSwitch.class, instrumentedPackages = "com.alipay.sdk.app")
public class MoneyTest extends AppTestSupport {

    /** Test-side switch over the Alipay stand-in; only these tests may answer "paid". */
    @Implements(PayTask.class)
    public static class PaidSwitch {
        /**
         * Written by whichever thread calls payV2 and read by the test thread in lastOrder, hence
         * a thread-safe list; it only grows until unpaid() or a test clears it.
         */
        static final List<String> orders = new CopyOnWriteArrayList<>();
        /**
         * volatile so a value set by the test thread is seen by the thread that calls payV2.
         */
        static volatile boolean paid;

        /**
         * The PayTask instance this shadow covers, needed to forward the unpaid case to its own
         * method.
         */
        @RealObject
        PayTask real;

        /**
         * Every order text is recorded before the branch, so lastOrder sees unpaid and paid orders
         * alike. Unpaid calls go through the StandIn reflector. Paid calls get a fixed map with
         * resultStatus 9000 and an empty result and memo, which is the answer
         * paidBranchesReloadTheProfile expects to end in the success toast.
         */
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            orders.add(orderInfo);
            if (!paid) {
                return reflector(StandIn.class, real).payV2(orderInfo, showLoading);
            }
            Map<String, String> answer = new HashMap<>();
            answer.put("resultStatus", "9000");
            answer.put("result", "");
            answer.put("memo", "");
            return answer;
        }
    }

    @ForType(PayTask.class)
    interface StandIn {
        @Direct
        Map<String, String> payV2(String orderInfo, boolean showLoading);
    }

    // This class runs in its own sandbox (it instruments the Alipay stand-in), so it starts its own
    // backend; the proxy setting is handed back to the other classes' backend afterwards.
    private static String proxyHost, proxyPort;

    /**
     * Runs before any test of this class, so it captures whatever proxy setting was in place
     * beforehand, possibly none.
     */
    @BeforeClass
    public static void keepProxy() {
        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
    }

    @AfterClass
    public static void restoreProxy() {
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
    }

    /**
     * A null value means the property was unset, and System.setProperty rejects a null value with
     * NullPointerException, so the property is cleared instead.
     */
    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /**
     * The switch and the order list are static and outlive each test, so a paid flag or orders
     * from one test would otherwise leak into the next.
     */
    @Before
    public void unpaid() {
        PaidSwitch.paid = false;
        PaidSwitch.orders.clear();
    }

    private static backend.User me() {
        return server.state().userByPhone("13800000001");
    }

    /**
     * Waits for at least one recorded order and returns the newest. If an older order is still
     * listed, the wait passes at once, which is why a test clears the list before a second
     * purchase.
     */
    private static String lastOrder() {
        await(() -> !PaidSwitch.orders.isEmpty());
        return PaidSwitch.orders.get(PaidSwitch.orders.size() - 1);
    }

    /**
     * Clicks row on from, waits for the intent that click starts for screen, and starts screen
     * with it.
     */
    private static <T extends Activity> T startFrom(Activity from, int row, Class<T> screen) {
        click(from, row);
        return start(screen, awaitStarted(from, screen));
    }

    /**
     * Throws ClassCastException if id names a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * performClick returns true only when a click listener is set, so the assert also fails if the
     * dialog's confirm button has no listener.
     */
    private static void confirmDialog() {
        Dialog dialog = awaitDialogHolding(R.id.submit_2);
        assertTrue(dialog.findViewById(R.id.submit_2).performClick());
    }

    /** The wallet as the mine tab opens it, once the tab's profile reload has stored the balance. */
    private static WalletActivity wallet() {
        MainActivity hub = start(MainActivity.class, null);
        hub.findViewById(R.id.tab_mine).performClick();
        await(() -> String.valueOf(me().balance).equals(stored("balance")));
        hub.findViewById(R.id.fragment_mine_wallet).performClick();
        WalletActivity wallet = start(WalletActivity.class, awaitStarted(hub, WalletActivity.class));
        // The wallet shows balance / 100f as a float string: 2050 shows 20.5, 1000 shows 10.0, and
        // 0 shows 0.0.
        await(() -> text(wallet, R.id.activity_my_account_money_num).equals("" + me().balance / 100f));
        return wallet;
    }

    /** The counselor list as the own profile page opens it, and the page of its first counselor. */
    private static CounselorDetailActivity firstCounselor() {
        CounselorListActivity list = start(CounselorListActivity.class, null);
        ListView rows = list.findViewById(R.id.activity_new_people_listView);
        await(() -> rows.getAdapter().getCount() == 3);
        // getView with no convertView binds a fresh row from the adapter's data; clicking its
        // photo exercises the listener the adapter sets, not a row on screen.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("林老师", text(row, R.id.item_list_new_people_nick_name));
        row.findViewById(R.id.item_list_new_people_photo1).performClick();
        CounselorDetailActivity counselor = start(CounselorDetailActivity.class, awaitStarted(list, CounselorDetailActivity.class));
        await(() -> String.valueOf(me().balance).equals(stored("balance")));
        return counselor;
    }

    @Test
    public void topUpHandsTheTypedAmountToAlipayAndUnpaidLeavesTheBalance() throws Exception {
        logIn();
        me().balance = 2050;   // the other tests leave theirs
        int balance = me().balance;
        WalletActivity wallet = wallet();
        TopUpActivity topUp = startFrom(wallet, R.id.activity_my_account_top_up_lay, TopUpActivity.class);
        // Typing 12.5 must show 12.50 in the second field, and the same 12.50 must be the order's
        // total_amount.
        setText(topUp, R.id.top_up_activity_money_num, "12.5");
        assertEquals("12.50", text(topUp, R.id.top_up_activity_money_num01));
        click(topUp, R.id.top_up_activity_sumit);
        awaitToast("支付失败");
        assertTrue(lastOrder().contains("\"total_amount\":\"12.50\",\"subject\":\"余额充值\""));
        assertEquals(balance, me().balance);
        assertFalse(topUp.isFinishing());

        // the wallet's other rows open their screens
        String yuan = "" + balance / 100f;
        // yuan is 2050 / 100f, that is 20.5, the text the withdrawal and red-packet screens must
        // show.
        WithdrawalsActivity withdraw = startFrom(wallet, R.id.activity_my_account_withdrawal_lay, WithdrawalsActivity.class);
        assertEquals(yuan, text(withdraw, R.id.my_change_num_tv));
        assertEquals("添加支付宝", text(startFrom(withdraw, R.id.activity_with_draw_title_lay, AddAccountALiPayActivity.class), R.id.toolbar_title));
        assertEquals(yuan, text(startFrom(wallet, R.id.activity_my_account_balance, MyRedPacketActivity.class), R.id.my_red_packet_num));
        backend.User other = server.state().userByPhone("13900800002");
        // These two calls create the like and the video view that the coupons and seen lists wait
        // for; without them those waits would not be met.
        PeopleTest.call(me(), "POST", "user/likes", "to_id=" + other.id);          // a like given
        PeopleTest.call(other, "POST", "user/visit-video", "visit_id=" + me().id);  // a video view received
        CouponsActivity coupons = startFrom(wallet, R.id.activity_my_account_coupons, CouponsActivity.class);
        assertEquals("优惠券", text(coupons, R.id.toolbar_title));
        ListView liked = coupons.findViewById(R.id.fragment_coupons_listView);
        // The adapter may still be null until the list loads, hence the null check before
        // counting.
        await(() -> liked.getAdapter() != null && liked.getAdapter().getCount() > 0);
        RechargeRecordActivity seen = startFrom(wallet, R.id.activity_my_account_recharge_record, RechargeRecordActivity.class);
        assertEquals("已查看", text(seen, R.id.toolbar_title));
        ListView viewers = seen.findViewById(R.id.activity_seen_listView);
        await(() -> viewers.getAdapter().getCount() > 0);
    }

    @Test
    public void vipPlansShowAndBuyingOneHandsThatPlansOrderToAlipay() {
        logIn();
        VipActivity vip = start(VipActivity.class, null);
        ListView plans = vip.findViewById(R.id.vip_list_view);
        // Three plans load; row 1 is the 3-month plan priced 78, so its order must carry 78.00.
        await(() -> plans.getAdapter().getCount() == 3);
        View second = plans.getAdapter().getView(1, null, plans);
        assertEquals("3", text(second, R.id.vip_num_3));
        assertEquals("￥78", text(second, R.id.vip_price_3));
        second.findViewById(R.id.vip_submit_0).performClick();
        awaitToast("支付失败");
        assertTrue(lastOrder().contains("\"total_amount\":\"78.00\",\"subject\":\"VIP会员3个月\""));

        // the unpaid order is not among the paid ones; the seeded one is
        OrderHistoryActivity orders = startFrom(vip, R.id.vip_submit_1, OrderHistoryActivity.class);
        ListView paid = orders.findViewById(R.id.order_list);
        await(() -> paid.getAdapter() != null);
        // The order history opened by vip_submit_1 must list only the one seeded paid order, not
        // the unpaid one just made.
        assertEquals(1, paid.getAdapter().getCount());
        assertEquals("2025-10-01", text(paid.getAdapter().getView(0, null, paid), R.id.order_detail_time));

        PrivilegeActivity invite = start(PrivilegeActivity.class, null);
        // Waits until an invite code is stored, then checks it is shown; a second launch must show
        // the same stored code.
        await(() -> !stored("rand_code").isEmpty());
        assertEquals("分享邀请码 " + stored("rand_code"), text(invite, R.id.privilege_share_send_code_tv));
        PrivilegeActivity again = start(PrivilegeActivity.class, null);
        await(() -> text(again, R.id.privilege_share_send_code_tv).equals("分享邀请码 " + stored("rand_code")));
    }

    @Test
    public void callTimeFromTheBalanceStartsTheCallAndShowsInTheWallet() {
        logIn();
        me().balance = 1000;   // just the price
        CounselorDetailActivity counselor = firstCounselor();
        // The counselor's id comes from the detail page's intent, 0 if the extra is missing; it
        // keys the stored remaining time.
        int teacher = counselor.getIntent().getIntExtra("user_id", 0);
        click(counselor, R.id.counselor_phone_iv);
        confirmDialog();
        // The stored remaining time for this counselor must reach 10, and the whole 1000 is spent.
        await(() -> stored("buy_combo_" + teacher + "_remain_time").equals("10"));
        assertEquals(0, me().balance);

        WalletActivity wallet = wallet();
        // 0 / 100f shows as 0.0.
        assertEquals("0.0", text(wallet, R.id.activity_my_account_money_num));
        TradeDetailActivity trades = startFrom(wallet, R.id.activity_my_account_deal, TradeDetailActivity.class);
        ListView rows = trades.findViewById(R.id.activity_trade_detail_listView);
        await(() -> rows.getAdapter().getCount() > 0);
        View spent = rows.getAdapter().getView(0, null, rows);
        assertEquals("支出", text(spent, R.id.trade_detail_list_item_type));
        // Row 0 must be this purchase: an expense of 10.00, the price the 1000 balance covered.
        assertEquals("-10.00", text(spent, R.id.trade_detail_list_item_money));

        // the minutes bought show on the counselor's page
        CounselorDetailActivity again = start(CounselorDetailActivity.class, counselor.getIntent());
        // A fresh detail page with the same intent must show the 10 remaining minutes.
        await(() -> text(again, R.id.counselor_phone_iv_des).contains("剩余10分钟"));
    }

    @Test
    public void twoTradesOnDaysOfOneMonthShowOneMonthHeader() {
        logIn();
        TradeDetailActivity trades = startFrom(wallet(), R.id.activity_my_account_deal, TradeDetailActivity.class);
        ListView rows = trades.findViewById(R.id.activity_trade_detail_listView);
        await(() -> rows.getAdapter().getCount() >= 2);
        // the seeded movements, newest first, are the list's last two rows
        int last = rows.getAdapter().getCount() - 1;
        // With n rows, rows n-2 and n-1 hold the two seeded movements, later before earlier. Both
        // fall in one month, so only the later row, the first of its month, shows the header, and
        // the earlier one hides it.
        View later = rows.getAdapter().getView(last - 1, null, rows);
        View earlier = rows.getAdapter().getView(last, null, rows);
        assertEquals("1月20日", text(later, R.id.trade_detail_list_item_date));
        assertEquals("1月05日", text(earlier, R.id.trade_detail_list_item_date));
        assertEquals(View.VISIBLE, later.findViewById(R.id.trade_detail_list_item_title).getVisibility());
        assertEquals("2026年01月", text(later, R.id.trade_detail_list_item_title));
        assertEquals(View.GONE, earlier.findViewById(R.id.trade_detail_list_item_title).getVisibility());
    }

    @Test
    public void tooLittleBalanceOffersTheRestByAlipay() {
        logIn();
        // 500 is half of the 1000 price, so 5 is left to pay.
        me().balance = 500;
        CounselorDetailActivity counselor = firstCounselor();
        click(counselor, R.id.counselor_phone_iv);
        confirmDialog();
        // the rest goes to Alipay with the counselor named (the stand-in refuses an order without one)
        ComBoActivity combo = start(ComBoActivity.class, awaitStarted(counselor, ComBoActivity.class));
        // The combo screen shows the missing 5, and the order must carry 5.00.
        assertEquals("5", text(combo, R.id.activity_combo_fact_num));
        click(combo, R.id.combo_activity_sumit);
        awaitToast("支付失败");
        assertTrue(lastOrder().contains("\"total_amount\":\"5.00\",\"subject\":\"语音通话套餐\""));
        // The unpaid result leaves the 500 untouched.
        assertEquals(500, me().balance);

        // no balance at all: the whole price goes to Alipay
        PaidSwitch.orders.clear();
        me().balance = 0;
        CounselorDetailActivity poor = start(CounselorDetailActivity.class, counselor.getIntent());
        // Waits until the new page has stored the zero balance, so the confirm sees it.
        await(() -> "0".equals(stored("balance")));
        click(poor, R.id.counselor_phone_iv);
        confirmDialog();
        // With nothing to spend, confirming alone must hand the full 10.00 to Alipay; no combo
        // screen is clicked.
        assertTrue(lastOrder().contains("\"total_amount\":\"10.00\",\"subject\":\"语音通话套餐\""));
    }

    @Test
    public void counselorListLoadsUpToItsLastPageThenGetsAnEmptyOne() throws Exception {
        logIn();
        CounselorListActivity list = start(CounselorListActivity.class, null);
        ListView rows = list.findViewById(R.id.activity_new_people_listView);
        await(() -> rows.getAdapter().getCount() == 3);
        View last = rows.getAdapter().getView(2, null, rows);
        assertEquals("郑老师", text(last, R.id.item_list_new_people_nick_name));
        assertEquals(View.INVISIBLE, last.findViewById(R.id.item_list_new_people_lay).getVisibility());

        // Direct requests check the paging the list relies on: page 2 reports last_page 2, and
        // page 3, past the end, returns an empty data array with a null from.
        String page2 = get("user/teacher-list?page=2");
        assertTrue(page2.contains("\"last_page\":2") && page2.contains("郑老师"));
        assertTrue(get("user/teacher-list?page=3").contains("\"data\":[],\"from\":null"));
    }

    @Test
    public void aFollowedCounselorKeepsItsIconAndTheFilterListsOnlyMen() {
        logIn();
        CounselorListActivity list = start(CounselorListActivity.class, null);
        ListView rows = list.findViewById(R.id.activity_new_people_listView);
        await(() -> rows.getAdapter().getCount() == 3);
        ImageView follow = rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_list_new_people_like);
        follow.performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("关注成功"));
        // Binding row 0 again must give the same drawable resource the clicked icon got, so the
        // followed state must come from the adapter's data, not only from the clicked view.
        ImageView rebound = rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_list_new_people_like);
        assertEquals(shadowOf(follow.getDrawable()).getCreatedFromResId(), shadowOf(rebound.getDrawable()).getCreatedFromResId());

        click(list, R.id.activity_new_people_btnAdd);
        PeopleTest.popup().findViewById(R.id.edit_data_lay_center).performClick();   // 男
        // The filter leaves only one counselor.
        await(() -> rows.getAdapter().getCount() == 1);
        View men = rows.getAdapter().getView(0, null, rows);
        assertEquals("周老师", text(men, R.id.item_list_new_people_nick_name));

        // with no man counselling any more, the men's empty first page empties the list
        backend.Profile zhou = server.state().userByPhone("13800000012").profile, wu = server.state().userByPhone("13800000014").profile;
        // Both records are set back in finally, so later tests see them counselling again even if
        // the wait fails.
        zhou.is_teacher = wu.is_teacher = 0;
        try {
            click(list, R.id.activity_new_people_btnAdd);
            PeopleTest.popup().findViewById(R.id.edit_data_lay_center).performClick();
            await(() -> rows.getAdapter().getCount() == 0);
        } finally {
            zhou.is_teacher = wu.is_teacher = 1;
        }
    }

    @Test
    public void anApplicationWaitsForReview() {
        logIn();
        backend.Profile me = me().profile;
        // The four flags are saved and put back in finally, since the test changes the shared
        // record.
        int[] kept = {me.is_video_verify, me.is_id_verify, me.is_education_verify, me.is_teacher};
        try {
            me.is_video_verify = 1;
            me.is_id_verify = -3;
            me.is_education_verify = 1;
            ApplyForCounselorActivity apply = start(ApplyForCounselorActivity.class, null);
            // Waiting for the stored -3 means the screen has loaded the changed profile before the
            // submit.
            await(() -> "-3".equals(stored("is_id_verify")));
            click(apply, R.id.activity_apply_for_counselor_summit);
            await(() -> me.is_teacher == -3);
        } finally {
            me.is_video_verify = kept[0];
            me.is_id_verify = kept[1];
            me.is_education_verify = kept[2];
            me.is_teacher = kept[3];
        }
    }

    @Test
    public void paidBranchesReloadTheProfile() {
        // Set before logging in, so every payV2 call in this test gets the fixed paid answer.
        PaidSwitch.paid = true;
        logIn();
        me().balance = 7700;
        TopUpActivity topUp = start(TopUpActivity.class, null);
        setText(topUp, R.id.top_up_activity_money_num, "20");
        click(topUp, R.id.top_up_activity_sumit);
        awaitToast("支付成功");
        await(() -> "7700".equals(stored("balance")));
        // A paid top-up closes the screen, unlike the unpaid one.
        assertTrue(topUp.isFinishing());
        assertTrue(lastOrder().contains("\"total_amount\":\"20.00\""));

        // the home pager's second page: the paid phone verification
        me().balance = 8800;
        MainActivity hub = start(MainActivity.class, null);
        HomePageFragment home = find(hub, HomePageFragment.class);
        ViewPager pager = home.getView().findViewById(R.id.fragment_homepage_view_page_f);
        // Page 1 of the home pager holds HomePageFragment_new1 as a child of the home fragment,
        // which is why find also searches child managers.
        pager.setCurrentItem(1);
        await(() -> find(hub, HomePageFragment_new1.class) != null
                && find(hub, HomePageFragment_new1.class).getView() != null);
        View page = find(hub, HomePageFragment_new1.class).getView();
        await(() -> page.findViewById(R.id.fragment_homepage_nearby1_lay).isShown());
        assertTrue(page.findViewById(R.id.fragment_homepage_nearby1_new_phone_tv).performClick());
        awaitToast("支付成功");
        await(() -> "8800".equals(stored("balance")));
        // The phone verification's order carries 299.00.
        assertTrue(lastOrder().contains("\"total_amount\":\"299.00\""));
    }

    /**
     * Searches the hub's fragments and one level of their children, returning the first instance
     * of type, or null; deeper nesting is not searched.
     */
    private static <T extends Fragment> T find(MainActivity hub, Class<T> type) {
        for (Fragment fragment : hub.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // the home pager's pages are the home fragment's children
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        return null;
    }

    /** A direct call to the backend stand-in as the logged-in user. */
    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection(Proxy.NO_PROXY);
        c.setRequestProperty("Authorization", stored("header"));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes the whole body one token. An empty body makes next() throw
            // NoSuchElementException, and an error status makes getInputStream throw.
            return s.useDelimiter("\\A").next();
        }
    }
}
