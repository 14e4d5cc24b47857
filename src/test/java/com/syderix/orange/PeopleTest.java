/*
 * Robolectric tests of finding and dealing with other people: the home lists and their gender
 * filter, the new-people pages, the nearby list, a person's page (follow, like quota, greet,
 * video, call, report), the follow, visitor and like lists, the blacklist, the report screen's
 * picture limit, and backend rules called over HTTP. Its `logInAs` skips the login screen: it
 * calls `logIn` and then writes the stored keys itself, with a token from `server.state()`. Checks
 * read `server.state()` and `PeopleState`, and the screen text gathered by `texts`, which lays
 * views out first so that lists bind their rows. `fragment` finds the hub's fragments at most one
 * level down.
 */
package com.syderix.orange;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.PeopleState;
import backend.User;

import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.avtivity.MainActivity;
import com.syderix.orange.avtivity.MeTo_ToMeActivity;
import com.syderix.orange.avtivity.NewPeopleActivity;
import com.syderix.orange.avtivity.PersonalPraiseActivity;
import com.syderix.orange.avtivity.PersonalVideoActivity;
import com.syderix.orange.avtivity.PhotoWallActivity;
import com.syderix.orange.avtivity.RecentlyActivity;
import com.syderix.orange.avtivity.ReportActivity;
import com.syderix.orange.avtivity.SeenActivity;
import com.syderix.orange.avtivity.Visit_FollowActivity;
import com.syderix.orange.fragments.HomePageFragment_left;
import com.syderix.orange.fragments.HomePageFragment_new1;
import com.syderix.orange.fragments.MyFragment;
import com.syderix.orange.fragments.NewsFragment;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** People: browse lists, a person's page, and the lists of follows, visitors and likes. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends AppTestSupport {

    /** J6: 推荐 shows seeded people, the gender filter narrows it to women; the pager's 新人 page and 新人 show rows. */
    @Test
    public void browsePeople() {
        logInAs("13900800009");   // 静怡, ID-verified: the second home page lists new people, the 13 men
        MainActivity hub = start(MainActivity.class, null);
        // The 推荐 list lives in the left home fragment, found among the hub's fragments.
        View list = fragment(hub, HomePageFragment_left.class).getView();
        // Both seeded names must show before the filter is changed.
        await(() -> texts(list).contains("晓雯") && texts(list).contains("阿杰"));

        click(hub, R.id.btnAdd);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_for_publish_list_view);
        // Row 2 of the filter dialog is the choice that keeps only women.
        choices.performItemClick(null, 2, 2);
        await(() -> texts(list).contains("晓雯") && !texts(list).contains("阿杰"));

        ((ViewPager) hub.findViewById(R.id.fragment_homepage_view_page_f)).setCurrentItem(1);
        View second = fragment(hub, HomePageFragment_new1.class).getView();
        // The pager's second page binds asynchronously, so the test waits for at least two seeded
        // nicknames.
        await(() -> seeded(texts(second.findViewById(R.id.activity_new_people_listView))) >= 2);
        // an odd list: the oldest has the last row to himself, the cell beside him hidden
        ListView pairs = second.findViewById(R.id.activity_new_people_listView);
        // The adapter builds the last row directly, so the check doesn't depend on that row being
        // on screen.
        View last = pairs.getAdapter().getView(pairs.getAdapter().getCount() - 1, null, pairs);
        // INVISIBLE, not GONE, keeps the empty cell's space next to the last person.
        assertEquals(View.INVISIBLE, last.findViewById(R.id.item_list_new_people_lay).getVisibility());

        click(hub, R.id.fragment_homepage_nearby1);
        NewPeopleActivity newPeople = start(NewPeopleActivity.class, awaitStarted(hub, NewPeopleActivity.class));
        ListView grid = newPeople.findViewById(R.id.activity_new_people_listView);
        await(() -> seeded(texts(grid)) >= 2);
        View lastNew = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        assertEquals(View.INVISIBLE, lastNew.findViewById(R.id.item_list_new_people_lay).getVisibility());
    }

    /** J6 附近 and the woman filter: a woman's own upload passes it, and only women are listed. */
    @Test
    public void nearbyWomen() {
        logInAs("13900800009");   // 静怡, no seeded position: only her own upload puts her on the radar
        LocalStorage.set("nickname", "静,怡");   // a comma in the name leaves the upload's other fields in place
        RecentlyActivity mine = start(RecentlyActivity.class, null);
        // Her own nearby list loading shows that her position upload has been made; then the
        // screen is closed.
        await(() -> seeded(texts(mine.findViewById(R.id.fragment_homapage_right_listView))) > 0);
        mine.finish();

        // Switches back to the default user, who asks for women only.
        logIn();
        LocalStorage.set("select_sex", "woman");
        MainActivity hub = start(MainActivity.class, null);
        click(hub, R.id.fragment_homepage_nearby);
        RecentlyActivity nearby = start(RecentlyActivity.class, awaitStarted(hub, RecentlyActivity.class));
        View list = nearby.findViewById(R.id.fragment_homapage_right_listView);
        // The comma in the stored name comes back as a full-width comma, and the other fields
        // still show her.
        await(() -> texts(list).contains("静，怡") && texts(list).contains("晓雯"));
        assertFalse(texts(list).contains("阿杰"));
    }

    /** 附近 asking for men where only a woman is near: the first result adds nobody, and the list holds only its city row. */
    @Test
    public void nearbyMenWhereOnlyAWomanIs() {
        // Sets the latitude the location lookup reports; `finally` clears it, so later tests get
        // the default.
        System.setProperty("baidu.location.lat", "-45.0");
        try {
            User she = logInAs("13900800009");
            start(RecentlyActivity.class, null);   // her upload puts her there
            await(() -> {
                try {
                    // Waits until the radar's nearby query lists her id.
                    return call(she, "GET", "api.map.baidu.com/radar/nearby", "lat=-45.0&lng=121.544&radius=1000")
                            .contains("\"user_id\":\"2" + she.id + "\"");
                } catch (IOException e) {
                    // The await lambda can't throw a checked IOException, so it is rethrown
                    // unchecked.
                    throw new UncheckedIOException(e);
                }
            });
            logIn();
            LocalStorage.set("select_sex", "man");
            // Started without an intent; it reads "select_sex" from storage.
            RecentlyActivity nearby = start(RecentlyActivity.class, null);
            ListView list = nearby.findViewById(R.id.fragment_homapage_right_listView);
            await(() -> list.getAdapter() != null);
            // Only the city row is left, since the one nearby user is a woman.
            assertEquals(1, list.getAdapter().getCount());
        } finally {
            System.clearProperty("baidu.location.lat");
        }
    }

    /** J7: from a 推荐 row, the person's page: profile, follow, like past the quota, greet, video, call, report. */
    @Test
    public void personPage() throws IOException {
        User me = logInAs("13900800006");    // 浩然, unverified: one like a day
        User her = server.state().userByPhone("13900800005");
        // A view onto the server's state for visits, likes, greetings and reports; it is used both
        // to act and to check.
        PeopleState people = PeopleState.of(server.state());
        MainActivity hub = start(MainActivity.class, null);
        RecyclerView rows = fragment(hub, HomePageFragment_left.class).getView().findViewById(R.id.rv_content);
        await(() -> texts(rows).contains(her.nickname));
        // Opens the person's page from her row, the way a user would.
        rowWith(rows, her.nickname).performClick();
        HomePageForPersonalActivity page = start(HomePageForPersonalActivity.class, awaitStarted(hub, HomePageForPersonalActivity.class));
        View screen = page.getWindow().getDecorView();
        // The height text with its spaces shows that her profile has loaded; the visit record
        // shows that the view reached the server.
        await(() -> texts(screen).contains(" " + her.profile.height + "cm ") && visited(people.visitsOf(her.id), me));

        click(page, R.id.homepage_for_personal_follow);
        awaitToast("关注成功");
        assertTrue(server.state().follows(me.id, her.id));

        click(page, R.id.personal_praise_layout_praise_area);
        // The first like counts.
        await(() -> people.likes(me.id, her.id) == 1);
        click(page, R.id.personal_praise_layout_praise_area);
        // The second like shows the quota dialog with its rules link instead of counting.
        await(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("马上了解点赞规则"));
        ShadowDialog.getLatestDialog().dismiss();
        click(page, R.id.personal_praise_layout_praise_area);
        awaitToast("今天点赞次数已用完，通过视频认证后可增加点赞次数");
        // After the third tap, the like count stays at 1.
        assertTrue(people.likes(me.id, her.id) == 1);

        click(page, R.id.homepage_for_personal_hi);
        await(() -> people.greeted(me.id, her.id));
        click(page, R.id.home_page_for_personal_show_video);
        await(() -> visited(people.videoVisitsOf(her.id), me));
        PersonalVideoActivity video = start(PersonalVideoActivity.class, awaitStarted(page, PersonalVideoActivity.class));
        assertEquals(server.url() + "static/video/" + her.phone + ".mp4", stored("video_url"));   // the player's path
        // The video URL must also answer 200 when fetched.
        assertEquals(200, ((HttpURLConnection) new URL(stored("video_url")).openConnection()).getResponseCode());
        click(video, R.id.homepage_for_personal_play);
        click(page, R.id.homepage_for_personal_audio);
        // The call button leaves "match_call_time" at "0" in `http.LocalStorage`, a different
        // class from the app's LocalStorage used elsewhere.
        assertTrue("0".equals(http.LocalStorage.get("match_call_time").toString()));

        click(page, R.id.toolbar_sub_pic_pw1);
        popup().findViewById(R.id.item_more_pop_report).performClick();
        ActivityController<ReportActivity> report = Robolectric.buildActivity(ReportActivity.class, awaitStarted(page, ReportActivity.class)).setup();
        // The report count before submitting, so the new report sits at this index.
        int reports = people.reports().size();
        setText(report.get(), R.id.report_des, "广告骚扰");
        click(report.get(), R.id.radio_1);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture());
        // Delivers the photo wall's reply, code 100 with one picture.
        report.newIntent(new Intent().putExtra("code", 100).putStringArrayListExtra("paths", paths));
        click(report.get(), R.id.report_summit);
        awaitToast("举报成功");
        PeopleState.Report sent = people.reports().get(reports);
        // radio_1 goes to the server as type 0, and the upload is stored under /files/.
        assertTrue(sent.receiver == her.id && sent.type == 0 && sent.filename.contains("/files/"));
    }

    /**
     * J16: a follow, a visit, a like and a video view made through the app show in the other
     * user's lists, reached from the mine and messages tabs.
     */
    @Test
    public void followerAndVisitorLists() {
        User fan = logInAs("13900800002");
        User star = server.state().userByPhone("13900800003");
        // The page is opened directly with the extras the lists pass, not from a list row.
        HomePageForPersonalActivity page = start(HomePageForPersonalActivity.class, new Intent()
                .putExtra("is_black", 0).putExtra("title_or_null", "title")
                .putExtra("confirm_title", star.nickname).putExtra("user_id", star.id));
        await(() -> texts(page.getWindow().getDecorView()).contains(" " + star.profile.height + "cm "));
        click(page, R.id.homepage_for_personal_follow);
        awaitToast("关注成功");
        click(page, R.id.personal_praise_layout_praise_area);
        click(page, R.id.home_page_for_personal_show_video);
        // Waits until both the video view and the like are on the server before switching users.
        await(() -> visited(PeopleState.of(server.state()).videoVisitsOf(star.id), fan)
                && PeopleState.of(server.state()).likes(fan.id, star.id) == 1);

        logInAs(star.phone);
        MainActivity hub = start(MainActivity.class, null);
        hub.findViewById(R.id.tab_mine).performClick();
        // "visit0" is written when the mine tab's data loads, so its presence means the tab is
        // ready.
        await(() -> !stored("visit0").isEmpty());
        View mine = fragment(hub, MyFragment.class).getView();
        // `performClick` returns true only when a click listener ran, so each row must have one.
        assertTrue(mine.findViewById(R.id.fragment_mine_follow).performClick());
        MeTo_ToMeActivity follows = start(MeTo_ToMeActivity.class, awaitStarted(hub, MeTo_ToMeActivity.class));
        // The right-hand side of the follow screen lists the people who follow her.
        click(follows, R.id.me_to_right);
        await(() -> texts(follows.getWindow().getDecorView()).contains(fan.nickname));
        assertTrue(mine.findViewById(R.id.fragment_mine_visit_lay).performClick());
        Visit_FollowActivity visitors = start(Visit_FollowActivity.class, awaitStarted(hub, Visit_FollowActivity.class));
        await(() -> texts(visitors.getWindow().getDecorView()).contains(fan.nickname));
        assertTrue(mine.findViewById(R.id.s3_mine_like).performClick());
        PersonalPraiseActivity likes = start(PersonalPraiseActivity.class, awaitStarted(hub, PersonalPraiseActivity.class));
        ViewPager pages = likes.getSupportFragmentManager().findFragmentById(R.id.s2_praise_fragment)
                .getView().findViewById(R.id.personal_praise_viewpage);
        // Page 1 of the likes pager is where likes from others show.
        pages.setCurrentItem(1);
        await(() -> texts(likes.getWindow().getDecorView()).contains(fan.nickname));

        // The seen list is reached from the messages tab.
        hub.findViewById(R.id.tab_news).performClick();
        await(() -> fragment(hub, NewsFragment.class).getView() != null);
        assertTrue(fragment(hub, NewsFragment.class).getView().findViewById(R.id.news_seen).performClick());
        SeenActivity seen = start(SeenActivity.class, awaitStarted(hub, SeenActivity.class));
        await(() -> texts(seen.getWindow().getDecorView()).contains(fan.nickname));
    }

    /** Rule: black from a person's page, then unblack from the mine tab's 我的黑名单; follow works again. */
    @Test
    public void blackThenUnblack() {
        User me = logInAs("13900800008");
        User her = server.state().userByPhone("13900800007");
        PeopleState people = PeopleState.of(server.state());
        HomePageForPersonalActivity page = start(HomePageForPersonalActivity.class, new Intent()
                .putExtra("is_black", 0).putExtra("title_or_null", "title")
                .putExtra("confirm_title", her.nickname).putExtra("user_id", her.id));
        click(page, R.id.toolbar_sub_pic_pw1);
        popup().findViewById(R.id.item_more_pop_black).performClick();
        awaitToast("拉黑成功");
        assertTrue(people.blacked(me.id, her.id));

        MainActivity hub = start(MainActivity.class, null);
        hub.findViewById(R.id.tab_mine).performClick();
        await(() -> fragment(hub, MyFragment.class).getView() != null);
        assertTrue(fragment(hub, MyFragment.class).getView().findViewById(R.id.s3_mine_black).performClick());
        Visit_FollowActivity blacklist = start(Visit_FollowActivity.class, awaitStarted(hub, Visit_FollowActivity.class));
        ListView rows = blacklist.findViewById(R.id.news_resent_visit_pullList);
        await(() -> texts(rows).contains(her.nickname));
        // The blacklist row is clicked as position 0 to open her page.
        rows.performItemClick(rowWith(rows, her.nickname), 0, 0);
        HomePageForPersonalActivity blacked = start(HomePageForPersonalActivity.class, awaitStarted(blacklist, HomePageForPersonalActivity.class));
        click(blacked, R.id.toolbar_sub_pic_pw1);
        popup().findViewById(R.id.item_more_pop_black).performClick();
        awaitToast("取消拉黑成功");
        assertFalse(people.blacked(me.id, her.id));

        // Waits for her profile to load again after unblacking, before trying to follow.
        await(() -> texts(blacked.getWindow().getDecorView()).contains(" " + her.profile.height + "cm "));
        click(blacked, R.id.homepage_for_personal_follow);
        awaitToast("关注成功");
        assertTrue(server.state().follows(me.id, her.id));
        click(blacked, R.id.homepage_for_personal_follow);   // back as it was
        awaitToast("取消关注成功");
    }

    /** ReportActivity: with two pictures chosen, tapping the last one and picking more keeps both. */
    @Test
    public void reportKeepsTwoPictures() {
        logIn();
        // Built with no intent and kept as a controller for the two `newIntent` replies.
        ActivityController<ReportActivity> report = Robolectric.buildActivity(ReportActivity.class).setup();
        String first = picture(), second = picture();
        report.newIntent(picked(first, second));
        GridView grid = report.get().findViewById(R.id.report_commit_pic);
        // Position 1, the last of two pictures, opens the picker rather than a preview.
        grid.performItemClick(null, 1, 1);   // the last picture opens the picker
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        awaitStarted(report.get(), PhotoWallActivity.class);
        // The third picture arrives while two are already chosen.
        report.newIntent(picked(picture()));
        ListAdapter shown = grid.getAdapter();
        // The first two stay in order, the third is dropped, and the limit toast shows.
        assertEquals(Arrays.asList(first, second), Arrays.asList(shown.getItem(0), shown.getItem(1)));
        assertEquals(2, shown.getCount());
        awaitToast("最多可上传2张图片。");
    }

    /** Rules: the daily like quota by verification, unfollow, and an empty page past the end. */
    @Test
    public void rules() throws Exception {
        User plain = server.state().userByPhone("13900800010");     // unverified: 1 a day
        User verified = server.state().userByPhone("13900800004");  // ID-verified: 10 a day
        User other = server.state().userByPhone("13900800009");
        // The unverified user's second like of the day is refused.
        assertTrue(call(plain, "POST", "user/likes", "to_id=" + other.id).contains("点赞成功"));
        assertTrue(call(plain, "POST", "user/likes", "to_id=" + other.id).contains("今日点赞次数已用完"));
        // The ID-verified user gets ten likes, and the eleventh is refused.
        for (int i = 0; i < 10; i++) {
            assertTrue(call(verified, "POST", "user/likes", "to_id=" + other.id).contains("点赞成功"));
        }
        assertTrue(call(verified, "POST", "user/likes", "to_id=" + other.id).contains("今日点赞次数已用完"));
        assertTrue(call(other, "GET", "user/likes", "to_id=" + other.id).contains("\"likes\":10"));

        // The same call toggles: the first follows and the second unfollows.
        assertTrue(call(plain, "POST", "user/attention", "attention_id=" + other.id).contains("\"关注成功\""));
        assertTrue(call(plain, "POST", "user/attention", "attention_id=" + other.id).contains("\"取消关注成功\""));
        assertFalse(server.state().follows(plain.id, other.id));

        // A page far past the end answers with an empty data array.
        assertTrue(call(plain, "GET", "user/new-people", "page=999&limit=30&gender=0").contains("\"data\":[]"));
        assertTrue(call(plain, "GET", "user/real-city", "page=999&gender=0&limit=21").contains("\"data\":[]"));
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Leaves a seeded user logged in, with the keys a log-in stores. */
    static User logInAs(String phone) {
        // The base log-in runs first, then the keys below override its user.
        logIn();
        User user = server.state().userByPhone(phone);
        // Key and value pairs: even indexes are keys, the next index holds the value.
        Object[] keys = {"header", "bearer [\"" + server.state().issueToken(user.id) + "\"]", "user_id", user.id,
                "phone", user.phone, "nickname", user.nickname, "avatar", user.avatar, "rong_token", user.chatToken,
                "gender", user.profile.gender, "age", user.profile.age, "province", user.profile.province,
                "city", user.profile.city, "real_city", user.profile.city_id,
                "is_video_verify", user.profile.is_video_verify, "is_id_verify", user.profile.is_id_verify};
        // Steps by two over the pairs; the array must have an even length.
        for (int i = 0; i < keys.length; i += 2) {
            LocalStorage.set((String) keys[i], keys[i + 1]);
        }
        return user;
    }

    /** The popup the screen showed last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A request to the backend stand-in as the user; the answer's text. */
    static String call(User user, String method, String path, String params) throws IOException {
        boolean get = method.equals("GET");
        // GET sends its parameters in the query; other methods send them as the request body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path + (get ? "?" + params : "")).openConnection();
        c.setRequestMethod(method);
        // Each call issues a fresh token for the user, so it doesn't depend on what the device has
        // stored.
        c.setRequestProperty("Authorization", "bearer " + server.state().issueToken(user.id));
        if (!get) {
            c.setDoOutput(true);
            c.getOutputStream().write(params.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole body as one token; an empty body makes `next()` throw
        // NoSuchElementException.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    static boolean visited(List<PeopleState.Visit> visits, User visitor) {
        for (PeopleState.Visit v : visits) {
            if (v.visitor == visitor.id) {
                return true;
            }
        }
        return false;
    }

    /** The list row showing the text. */
    static View rowWith(ViewGroup list, String text) {
        // Only the children currently attached are searched, so the row must be laid out; `texts`
        // does that before callers reach here.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The photo wall's answer to its caller: the ticked pictures. */
    static Intent picked(String... paths) {
        // Code 100 together with the paths is how the photo wall answers.
        return new Intent().putExtra("code", 100).putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(paths)));
    }

    /** A picture file such as the photo wall hands back. */
    static String picture() {
        try {
            // A temp file, outside the Pictures folder, since callers hand the path over directly
            // and not through the wall.
            File file = File.createTempFile("report", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getPath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Fragment> T fragment(MainActivity hub, Class<T> type) {
        // For each top-level fragment its children are checked first, then the fragment itself;
        // the first match wins.
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Every text shown under the view (laid out first, so lists draw their rows). */
    static List<String> texts(View root) {
        // A 1080 by 5000 exact measure gives lists room to create rows for most items before the
        // texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped along with everything under it, so hidden cells
        // add no text.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** How many of the texts are nicknames of seeded users (phones 139008000xx). */
    static int seeded(List<String> texts) {
        // Each seeded user counts at most once, however many times the nickname shows.
        int n = 0;
        for (User u : server.state().users()) {
            if (u.phone.startsWith("139008000") && texts.contains(u.nickname)) {
                n++;
            }
        }
        return n;
    }
}
