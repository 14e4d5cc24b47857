/*
 * Drives the app under Robolectric as a logged-in user and checks the coin, raffle, share, game,
 * brain-test, step, feedback and version screens against both their views and the in-process
 * server's state. Each test logs in through the AppTestSupport helpers, then walks the screens one
 * activity at a time, starting each from the intent the previous one launched (start with
 * awaitStarted). Server-side data is read through server.state() and PlayState, while LocalStorage
 * holds the keys a real log-in would leave on the device. Animations, timers and network replies
 * land on the main looper, so tests either await a condition or idle the looper for a fixed time
 * before asserting.
 */
package com.syderix.orange;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.PlayState;
import backend.User;

import com.syderix.orange.avtivity.AdActivity;
import com.syderix.orange.avtivity.BrainTestActivity;
import com.syderix.orange.avtivity.FeedBackActivity;
import com.syderix.orange.avtivity.GetChengBiActivity;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.avtivity.JiBuHistory;
import com.syderix.orange.avtivity.JibuActivity;
import com.syderix.orange.avtivity.JibuWeekly;
import com.syderix.orange.avtivity.MainActivity;
import com.syderix.orange.avtivity.QuesTionsActivity;
import com.syderix.orange.avtivity.RaffleActivity;
import com.syderix.orange.avtivity.SetActivity;
import com.syderix.orange.avtivity.ShareActivity;
import com.syderix.orange.avtivity.VersionNameActivity;
import com.syderix.orange.avtivity.WebViewActivity;
import com.syderix.orange.fragments.MyFragment;
import com.syderix.orange.fragments.SquareFragment_Tab2_new;
import com.syderix.orange.im.R;
import com.syderix.orange.jibu.StepDataDao;
import com.syderix.orange.jibu.StepService;
import com.syderix.orange.jibu.TimeUtil;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.StoreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coins, sharing, games, the brain test, steps and feedback, from the launcher's path after log in. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest extends AppTestSupport {

    /** The seeded prize names and the coins each gives (seed.json "prizes"). */
    private static final String[] PRIZES = {"10橙币", "50橙币", "100橙币", "谢谢参与", "200橙币", "1000橙币"};
    /**
     * Index-aligned with PRIZES, so the sector a spin stops on gives PRIZE_POINTS at the same
     * index; index 3 gives 0 coins and index 4 gives 200.
     */
    private static final int[] PRIZE_POINTS = {10, 50, 100, 0, 200, 1000};

    @Test
    public void checkInAddsItsPointsOnceADay() {
        User user = logInAs("13900001301");
        // Read before the hub starts, because the mine tab's check-in raises the server-side total
        // as soon as it loads.
        int before = user.profile.orange_points;
        MainActivity hub = start(MainActivity.class, null);
        // the mine tab checks in as it loads
        show(hub, R.id.tab_mine);
        TextView coins = hub.findViewById(R.id.fragment_mine_user_id);
        // (the gain it shows counts from the coins stored then, which a profile reload may already have raised)
        await(() -> dialogShown("签到成功\n恭喜你获得"));
        // The first check-in of the day adds exactly 20 coins to the server-side profile.
        assertEquals(before + 20, user.profile.orange_points);
        // shown again the tab reloads the profile
        show(hub, R.id.tab_home);
        show(hub, R.id.tab_mine);
        // The label is rebuilt from the reloaded profile, so it must show the stored total, for
        // example 100 + 20 = "120 橙币".
        await(() -> coins.getText().toString().equals((before + 20) + " 橙币"));

        click(hub, R.id.fragment_mine_sign_my_orange_num);
        GetChengBiActivity center = start(GetChengBiActivity.class, awaitStarted(hub, GetChengBiActivity.class));
        // A second check-in on the same day, from the coin centre, reports 0 coins and leaves the
        // server total unchanged, which is what proves the once-a-day rule.
        click(center, R.id.s3_cheng_bi_sign);
        awaitToast("签到成功\n恭喜你获得0橙币");
        assertEquals(before + 20, user.profile.orange_points);
    }

    @Test
    public void aSpinChangesThePointsByThePrize() {
        User user = logInAs("13900001302");
        RaffleActivity raffle = openRaffle(user, 2000);
        int before = user.profile.orange_points;
        // the wheel can stop only on its fifth sector
        for (int i = 0; i < PRIZES.length; i++) ReflectionHelpers.setField(raffle, "LuckRate" + i, i == 4 ? 1f : 0f);
        click(raffle, R.id.id_start_btn);
        // the wheel turns for a second, slows down for 2.5 s, and is read 4.2 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        awaitToast("恭喜抽中 ：" + PRIZES[4]);
        // before is read after openRaffle, so it already includes any check-in gain; if it were
        // 2020, the expected total would be 2020 - 500 + 200 = 1720.
        int expected = before - 500 + PRIZE_POINTS[4];
        TextView shown = raffle.findViewById(R.id.raffle_orange_num_des);
        await(() -> shown.getText().toString().equals(String.valueOf(expected)));
        assertEquals(expected, user.profile.orange_points);
        // openRaffle reset the day's spin count to 0, so one spin leaves it at 1.
        assertEquals(1, StoreUtils.getInstance(raffle).getSumLuck());
    }

    @Test
    public void theRaffleRefusesASpinBelowTheCostOrPastTheDaysCount() {
        User user = logInAs("13900001302");
        // 400 coins is below the 500-coin cost, so the first press must be refused by the coin
        // check.
        RaffleActivity raffle = openRaffle(user, 400);
        int before = user.profile.orange_points;
        click(raffle, R.id.id_start_btn);
        assertTrue(dialogShown("橙币不足，无法抽奖"));

        // Three spins already used and 2000 local coins make the daily limit, not the coin check,
        // the reason for the refusal.
        StoreUtils.getInstance(raffle).setSumLuck(3);
        LocalStorage.set("orange_points", 2000);
        click(raffle, R.id.id_start_btn);
        assertEquals("今天抽奖次数已用完，通过视频认证后可增加抽奖次数", ShadowToast.getTextOfLatestToast());
        // Idling past the wheel's full run would let any spin that had started finish; the
        // unchanged total shows nothing was charged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(before, user.profile.orange_points);

        // the next day the count starts again
        StoreUtils.getInstance(raffle).setUserUploadLuckDate("20000101");
        // With the stored upload date set earlier than today, a freshly started raffle treats the
        // saved count as another day's and offers all three spins again.
        RaffleActivity nextDay = start(RaffleActivity.class, null);
        assertEquals("今天剩余3次抽奖机会", ((TextView) nextDay.findViewById(R.id.id_num_luck)).getText().toString());
    }

    @Test
    public void sharingHandsTheContentToTheShareIntent() {
        logIn();
        MainActivity hub = start(MainActivity.class, null);
        show(hub, R.id.tab_mine);
        LocalStorage.set("rand_code", "STALE1");   // a previous user's invite code; 特权 not opened
        click(hub, R.id.s3_mine_ad);
        AdActivity ad = start(AdActivity.class, awaitStarted(hub, AdActivity.class));
        click(ad, R.id.ad_button);
        ShareActivity share = start(ShareActivity.class, awaitStarted(ad, ShareActivity.class));
        // ShareActivity fetches a fresh invite code and stores it over the stale one; the share
        // text is only checked after that replacement.
        await(() -> !"STALE1".equals(stored("rand_code")));
        click(share, R.id.toolbar_sub_title);
        // Item 1 of the share menu's list dialog hands the text to the system chooser rather than
        // to another target.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text embeds the logged-in user's id after the fixed prefix and the freshly
        // stored invite code, both read back from LocalStorage.
        assertTrue(text, text.contains("第111" + stored("user_id") + "个用户"));
        assertTrue(text, text.contains("invite_code=" + stored("rand_code")));
    }

    @Test
    public void theGamesPageListsTheTopFiveAndOpensTheGameTheStandInNames() throws Exception {
        logIn();
        MainActivity hub = start(MainActivity.class, null);
        show(hub, R.id.tab_square);
        show(hub, R.id.s5_square_tab_games);
        ListView ranking = hub.findViewById(R.id.game_001_list_view_pai);
        // The ranking adapter is only set once the scores arrive from the server.
        await(() -> ranking.getAdapter() != null);
        // Only the top five scores are listed; the first row is the seeded leader and its score,
        // shown with the 分 suffix.
        assertEquals(5, ranking.getAdapter().getCount());
        View first = ranking.getAdapter().getView(0, null, ranking);
        assertEquals("香橙", ((TextView) first.findViewById(R.id.jibu_rank_list_name)).getText().toString());
        assertEquals("96分", ((TextView) first.findViewById(R.id.jibu_rank_list_step)).getText().toString());

        click(hub, R.id.game_001_begin_tv);
        WebViewActivity game = start(WebViewActivity.class, awaitStarted(hub, WebViewActivity.class));
        String page = server.url() + "game/001.html";
        // The game's URL is built from the server's base URL, and the WebView must have loaded
        // exactly that page.
        await(() -> page.equals(shadowOf((android.webkit.WebView) game.findViewById(R.id.wv_detail)).getLastLoadedUrl()));
        assertEquals(page, stored("web_game_001"));
        // The page is also fetched directly to confirm the URL serves a playable page with a
        // button, not just any response.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<button"));
        }
    }

    @Test
    public void answeringATestStoresItsScoreAndShowsTheGrade() {
        User user = logInAs("13900001303");
        MainActivity hub = start(MainActivity.class, null);
        show(hub, R.id.tab_mine);
        click(hub, R.id.fragment_mine_brain_text);
        BrainTestActivity overview = start(BrainTestActivity.class, awaitStarted(hub, BrainTestActivity.class));
        click(overview, R.id.activity_brain_test_lay_01);
        Intent quizIntent = shadowOf(overview).getNextStartedActivityForResult().intent;
        QuesTionsActivity quiz = start(QuesTionsActivity.class, quizIntent);
        android.support.v4.view.ViewPager pages = quiz.findViewById(R.id.questions_view_page);
        await(() -> pages.getAdapter() != null);
        // every question answered with its first option
        for (int page = 0; page < 10; page++) {
            pages.setCurrentItem(page, false);
            // Idling after the page change lets the pager create that page's fragment, so its view
            // exists before the option clicks.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(page);
            shown.getView().findViewById(R.id.questions_a).performClick();
            shown.getView().findViewById(R.id.questions_2a).performClick();
        }
        click(quiz, R.id.toolbar_sub_title);
        // Confirming in the dialog submits the answers; the server reply is signalled by the 提交成功
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_for_confirm_answer_ok).performClick();
        awaitToast("提交成功");
        // of the 学识 questions, 7 have A as the answer: 35 points
        assertArrayEquals(new int[]{35, 0, 0}, user.profile.brain_test_value);
        // After submission a second confirm dialog is shown, and its button closes the quiz with a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_for_confirm_answer_ok).performClick();
        // Robolectric does not route results between activities on its own, so the quiz's result
        // code and intent are handed to the overview by hand.
        shadowOf(overview).receiveResult(quizIntent, shadowOf(quiz).getResultCode(), shadowOf(quiz).getResultIntent());
        TextView grade = overview.findViewById(R.id.activity_brain_test_01);
        // A stored 学识 score of 35 maps to grade B on the overview.
        await(() -> grade.getText().toString().equals("B"));
        // Locally the three scores are kept as one string joined by H, in the same order as the
        // server array.
        assertEquals("35H0H0", stored("brain_test_value"));
        click(hub, R.id.fragment_mine_data);
        HomePageForPersonalActivity profile = start(HomePageForPersonalActivity.class, awaitStarted(hub, HomePageForPersonalActivity.class));
        TextView learning = profile.findViewById(R.id.homepage_for_personal_learning);
        // The personal page reads the same stored scores and shows the 学识 grade with its label.
        await(() -> learning.getText().toString().equals("学识:B"));
    }

    @Test
    public void aVolumeKeyLeavesTheQuizOpenWithItsAnswers() {
        logIn();
        BrainTestActivity overview = start(BrainTestActivity.class, null);
        click(overview, R.id.activity_brain_test_lay_01);
        QuesTionsActivity quiz = start(QuesTionsActivity.class, shadowOf(overview).getNextStartedActivityForResult().intent);
        android.support.v4.view.ViewPager pages = quiz.findViewById(R.id.questions_view_page);
        await(() -> pages.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment first = ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        first.getView().findViewById(R.id.questions_a).performClick();
        // A volume-up key press must neither finish the quiz nor clear what was answered.
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(quiz.isFinishing());
        // QuesTionsActivity.anwser is static and its first entry is no longer -1 once the first
        // question has an answer.
        assertNotEquals(-1, QuesTionsActivity.anwser[0]);
    }

    @Test
    public void gradeBands() {
        logIn();
        // Each case is a stored score string followed by the texts expected on the three rows; for
        // the first case the scores 85, 84 and 70 show A+, A and A, and a score of 0 shows the
        // start-test label instead of a grade.
        String[][] cases = {{"85H84H70", "A+", "A", "A"}, {"69H60H59", "A-", "A-", "B+"}, {"45H44H0", "B+", "B", "开始测试"}};
        for (String[] c : cases) {
            LocalStorage.set("brain_test_value", c[0]);
            BrainTestActivity overview = start(BrainTestActivity.class, null);
            int[] rows = {R.id.activity_brain_test_01, R.id.activity_brain_test_02, R.id.activity_brain_test_03};
            for (int i = 0; i < 3; i++) {
                assertEquals(c[0], c[i + 1], ((TextView) overview.findViewById(rows[i])).getText().toString());
            }
        }
    }

    @Test
    public void sensorStepsAreCountedUploadedAndRanked() {
        logIn();
        int userId = Integer.parseInt(stored("user_id"));
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // A step-counter sensor is registered with the shadow manager so the service finds one and
        // registers a listener on it.
        shadowSensors.addSensor(counter);
        // Clears the step date kept in the jibu package's own StoreUtils before the service is
        // created.
        com.syderix.orange.jibu.StoreUtils.getInstance(app).setUserStepDate("");
        StepService service = Robolectric.setupService(StepService.class);
        // Registering the service's binder means the steps page's bindService call connects to
        // this same service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), service.onBind(null));

        MainActivity hub = start(MainActivity.class, null);
        show(hub, R.id.tab_square);
        show(hub, R.id.s5_square_tab_steps);
        // The steps page sits in a tab's child fragment manager; it is looked up so its timer can
        // be cancelled in the finally block.
        SquareFragment_Tab2_new steps = null;
        for (Fragment tab : hub.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof SquareFragment_Tab2_new) {
                    steps = (SquareFragment_Tab2_new) page;
                }
            }
        }
        try {
            await(() -> shadowSensors.hasListener(service));
            // The counter reports cumulative totals, and only the steps since the first reading
            // count, so 5350 - 5000 gives the 350 expected below.
            for (int reading : new int[]{5000, 5120, 5350}) {
                shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{reading}).build());
            }
            TextView today = hub.findViewById(R.id.movement_total_steps_tv);
            PlayState play = PlayState.of(server.state());
            // Both the page label and the server's stored count for today must reach 350, showing
            // that the count was uploaded, not just displayed.
            await(() -> today.getText().toString().equals("350")
                    && Integer.valueOf(350).equals(play.stepsOf(userId, LocalDate.now())));
            int[] mine = null;
            // Each ranking row is a pair of user id and step count.
            for (int[] row : play.ranking(LocalDate.now())) {
                if (row[0] == userId) {
                    mine = row;
                }
            }
            assertEquals(350, mine[1]);
            // under 昨日排行 the page lists yesterday's ranking, led by its seeded 9100 steps
            ListView ranking = hub.findViewById(R.id.jibu_rank_list);
            await(() -> ranking.getAdapter() != null && ranking.getAdapter().getCount() > 0);
            assertEquals("9100步", ((TextView) ranking.getAdapter().getView(0, null, ranking)
                    .findViewById(R.id.jibu_rank_list_step)).getText().toString());
            // the service saves the day's count every 3 seconds
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // After the save interval, the local step database holds today's count as a string.
            assertEquals("350", new StepDataDao(app).getCurDataByDate(TimeUtil.getCurrentDate()).getSteps());
            click(hub, R.id.fragment_square_tab2_new_history);
            JibuActivity records = start(JibuActivity.class, awaitStarted(hub, JibuActivity.class));
            // The records page reads the same local count and shows 350 for today.
            assertEquals("350", ((TextView) records.findViewById(R.id.movement_total_steps_tv)).getText().toString());
        } finally {
            // the page's timer asks the service for the count every 1.1 s until the page is destroyed
            Timer timer = ReflectionHelpers.getField(steps, "timer");
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Test
    public void aDaysRankingIsAskedForItsYearAndADayWithNoStepsListsNobody() {
        logIn();
        JibuWeekly weekly = start(JibuWeekly.class, null);
        ListView days = weekly.findViewById(R.id.jibu_week_list_view);
        await(() -> days.getAdapter() != null);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // Day titles are formatted as month then day without zero padding; for example, the
        // seventh of March gives "3月7日".
        String title = yesterday.getMonthValue() + "月" + yesterday.getDayOfMonth() + "日";
        int row = -1;
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            View item = days.getAdapter().getView(i, null, days);
            if (title.equals(((TextView) item.findViewById(R.id.jibu_week_list_item_title_date)).getText().toString())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        // Clicking the row of the previous day starts JiBuHistory with that day's year, date and
        // step extras.
        days.performItemClick(days.getAdapter().getView(row, null, days), row, row);
        Intent chosen = awaitStarted(weekly, JiBuHistory.class);
        // The year is sent separately from the day's month-day title, so the history page can ask
        // the server for the right year.
        assertEquals(String.valueOf(yesterday.getYear()), chosen.getStringExtra("year"));
        JiBuHistory history = start(JiBuHistory.class, chosen);
        ListView ranking = history.findViewById(R.id.vip_history_list_view);
        await(() -> ranking.getAdapter() != null);
        // The list must hold as many rows as the server ranks for that day, with the seeded 9100
        // steps in first place.
        assertEquals(PlayState.of(server.state()).ranking(yesterday).size(), ranking.getAdapter().getCount());
        View first = ranking.getAdapter().getView(0, null, ranking);
        assertEquals("9100步", ((TextView) first.findViewById(R.id.jibu_rank_list_step)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.jibu_rank_list_rank)).getText().toString());

        // A day sent with a step count of "0" makes the page list no one, even for a day in the
        // past.
        Intent noSteps = new Intent(weekly, JiBuHistory.class).putExtra("date", "01-01").putExtra("year", "2019").putExtra("steps", "0");
        JiBuHistory empty = start(JiBuHistory.class, noSteps);
        ListView none = empty.findViewById(R.id.vip_history_list_view);
        await(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getCount());
    }

    @Test
    public void feedbackWithAPictureIsKeptWithItsFile() throws Exception {
        logIn();
        MainActivity hub = start(MainActivity.class, null);
        show(hub, R.id.tab_mine);
        click(hub, R.id.fragment_mine_set);
        SetActivity settings = start(SetActivity.class, awaitStarted(hub, SetActivity.class));
        click(settings, R.id.s3_set_feedback);
        // buildActivity is used instead of start so the controller can deliver the photo wall's
        // result later through newIntent.
        ActivityController<FeedBackActivity> controller =
                Robolectric.buildActivity(FeedBackActivity.class, awaitStarted(settings, FeedBackActivity.class)).setup();
        FeedBackActivity feedback = controller.get();
        // The server's avatar image is saved into the cache directory, so the upload sends a real
        // PNG file.
        File picture = new File(feedback.getCacheDir(), "shot.png");
        try (InputStream in = new URL(server.url() + "static/avatar.png").openStream()) {
            Files.write(picture.toPath(), in.readAllBytes());
        }
        // what the photo wall hands back
        controller.newIntent(new Intent(feedback, FeedBackActivity.class).putExtra("code", 100)
                .putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(picture.getPath()))));
        // nanoTime makes the text unique, so keptFeedback matches only this submission.
        String content = "反馈" + System.nanoTime();
        setText(feedback, R.id.yijian_fankui_et, content);
        click(feedback, R.id.feedback_submit);
        awaitToast("上传成功");
        PlayState.Feedback kept = keptFeedback(content);
        assertEquals(Integer.parseInt(stored("user_id")), kept.userId);
        assertEquals(1, kept.files.size());
        // The kept file path ends in a file name, and that name must resolve to a file in the
        // server's store.
        assertTrue(server.state().file(kept.files.get(0).substring(kept.files.get(0).lastIndexOf('/') + 1)) != null);

        // without a picture only the text is sent
        FeedBackActivity textOnly = start(FeedBackActivity.class, new Intent(settings, FeedBackActivity.class));
        String plain = "反馈" + System.nanoTime();
        setText(textOnly, R.id.yijian_fankui_et, plain);
        click(textOnly, R.id.feedback_submit);
        // No toast is awaited here, so the test waits until the server has kept the text-only
        // entry.
        await(() -> keptFeedback(plain) != null);
        assertEquals(0, keptFeedback(plain).files.size());
    }

    /** The feedback the stand-in keeps with this text, or null. */
    private static PlayState.Feedback keptFeedback(String content) {
        // Returns the first server-side feedback entry whose text equals the given text exactly,
        // scanning the entries in the order PlayState gives them.
        for (PlayState.Feedback f : PlayState.of(server.state()).feedback()) {
            if (f.content.equals(content)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theVersionPageShowsTheChannelTheManifestNames() {
        logIn();
        SetActivity settings = start(SetActivity.class, null);
        click(settings, R.id.s3_set_version);
        VersionNameActivity version = start(VersionNameActivity.class, awaitStarted(settings, VersionNameActivity.class));
        // The channel shown is the one named in the merged manifest for the test build, here
        // "official".
        assertEquals("渠道为：official", ((TextView) version.findViewById(R.id.activity_version_name)).getText().toString());
    }

    /** logIn(), then as the seeded user with this phone, with the coin and verification keys a log-in stores. */
    private static User logInAs(String phone) {
        // logIn runs first, and the local keys are then overwritten, so the app acts as the seeded
        // user with the given phone number.
        logIn();
        User user = server.state().userByPhone(phone);
        // The auth header wraps a token freshly issued by the server for this user in the bearer
        // [" "] format the app sends.
        LocalStorage.set("header", "bearer [\"" + server.state().issueToken(user.id) + "\"]");
        LocalStorage.set("user_id", user.id);
        LocalStorage.set("phone", user.phone);
        LocalStorage.set("nickname", user.nickname);
        // The coin and verification values are copied from the server profile, so the local and
        // server values start out equal.
        LocalStorage.set("orange_points", user.profile.orange_points);
        LocalStorage.set("is_video_verify", user.profile.is_video_verify);
        LocalStorage.set("is_id_verify", user.profile.is_id_verify);
        return user;
    }

    /** Whether one of the app's message dialogs (MyDialog1) has shown a text that starts so. */
    private static boolean dialogShown(String text) {
        // Scans every dialog shown so far, not only the latest one, and matches by prefix, so a
        // message followed by a variable amount still matches.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(R.id.content_1);
            if (content != null && content.getText().toString().startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    /** Checks a tab (a radio button: its listener, not a click listener, switches). */
    private static void show(Activity hub, int tab) {
        // The tabs are radio buttons, so performClick checks them, and idling then runs the
        // fragment switch their listener queues.
        hub.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With the user's coins set on the stand-in, the mine tab (which checks in and stores the
     * wheel's prize names), then its raffle row; no spin made today yet.
     */
    private static RaffleActivity openRaffle(User user, int points) {
        // The coins are set on the server's user before the hub loads, so the mine tab's profile
        // reload and check-in start from this amount.
        user.profile.orange_points = points;
        MainActivity hub = start(MainActivity.class, null);
        show(hub, R.id.tab_mine);
        // Waits until both prize-name sets are stored and the check-in dialog has appeared, so the
        // raffle starts with its prizes and the coin total already updated.
        await(() -> !stored("luck_name5").isEmpty() && !stored("_vip_luck_name5").isEmpty() && dialogShown("签到成功"));
        click(hub, R.id.fragment_mine_chou_ji);
        RaffleActivity raffle = start(RaffleActivity.class, awaitStarted(hub, RaffleActivity.class));
        // mLucy is static and holds the wheel's prizes; the wheel is ready once it has one entry
        // for each of the six prizes.
        await(() -> RaffleActivity.mLucy.size() == PRIZES.length);
        // Resetting the day's spin count means any spins from earlier runs can't trigger the daily
        // limit.
        StoreUtils.getInstance(raffle).setSumLuck(0);
        return raffle;
    }
}
