/*
 * Robolectric tests that walk the app's entry screens against the shared server: the guide pager,
 * login, registration with an SMS code, password reset, profile completion, the update prompt and
 * the TimerService ticker. Each test starts an activity, fills fields with setText and clicks. It
 * then waits for the next activity start or a toast and checks stored values or the server's
 * state. The update test raises the server's minimum version and restores it in a finally block.
 */
package com.syderix.orange;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syderix.orange.avtivity.FindPassWord_RegisterActivity;
import com.syderix.orange.avtivity.GuideActivity;
import com.syderix.orange.avtivity.InformationForRegister;
import com.syderix.orange.avtivity.LoginActivity;
import com.syderix.orange.avtivity.MainActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.server.TimerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: guide, log in, register, reset, profile completion, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends AppTestSupport {

    /**
     * This is a phone number the server already knows. Password 123456 logs it in and 654321 is
     * refused, and the reset test also uses it.
     */
    private static final String SEEDED_PHONE = "13800000001";

    @Test
    public void guidePagesLeadToLogin() {
        GuideActivity guide = start(GuideActivity.class, null);
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // The last laid-out pager child is taken as the page at index 2. Its start button must be
        // shown before it is clicked.
        await(() -> pager.getChildCount() > 0 && pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.guide_start).isShown());
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.guide_start).performClick();
        awaitStarted(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void seededUserLogsInAndReachesTheTabs() {
        LoginActivity login = start(LoginActivity.class, null);
        setText(login, R.id.login_userID, SEEDED_PHONE);
        // The number is grouped as 3, 4 and 4 digits while it is typed: "13800000001" becomes "138
        // 0000 0001".
        assertEquals("138 0000 0001", ((TextView) login.findViewById(R.id.login_userID)).getText().toString());
        setText(login, R.id.login_userPwd, "123456");
        click(login, R.id.login);
        Intent main = awaitStarted(login, MainActivity.class);
        // A successful login stores a header starting with 'bearer ["', and the "perfect" profile
        // mark sends the user straight to the main screen.
        assertTrue(stored("header").startsWith("bearer [\""));
        assertEquals("perfect", stored("profile"));

        MainActivity hub = start(MainActivity.class, main);
        RadioGroup tabs = hub.findViewById(R.id.main_tabs);
        assertEquals(4, tabs.getChildCount());
        assertEquals(R.id.tab_home, tabs.getCheckedRadioButtonId());
        assertEquals("我的", ((TextView) tabs.getChildAt(3)).getText().toString());
    }

    @Test
    public void aSpaceTypedAfterTheFirstDigitIsDroppedAndTheNumberFormatted() {
        LoginActivity login = start(LoginActivity.class, null);
        EditText phone = login.findViewById(R.id.login_userID);
        // Keys are appended one at a time so that each change goes through the field's formatting.
        // The space typed after the first digit is dropped and the digits are regrouped.
        for (char key : "1 3800000001".toCharArray()) {
            phone.append(String.valueOf(key));
        }
        assertEquals("138 0000 0001", phone.getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheBackendMessageAndStays() {
        LoginActivity login = start(LoginActivity.class, null);
        setText(login, R.id.login_userID, SEEDED_PHONE);
        setText(login, R.id.login_userPwd, "654321");
        click(login, R.id.login);
        awaitToast("账号或密码错误");
        // After the refused login no activity was started and the login screen stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void inputChecksComeBeforeAnyRequest() {
        LoginActivity login = start(LoginActivity.class, null);
        setText(login, R.id.login_userID, "");
        click(login, R.id.login);
        // These toasts are read right after the click without waiting, so the checks run before
        // any request. An empty number and "2380000000" give the phone error, and a 5-digit
        // password gives "密码为6位数".
        assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
        setText(login, R.id.login_userID, "2380000000");
        click(login, R.id.login);
        assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
        setText(login, R.id.login_userID, SEEDED_PHONE);
        setText(login, R.id.login_userPwd, "12345");
        click(login, R.id.login);
        assertEquals("密码为6位数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newPhoneRegistersCompletesProfileAndReachesMain() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.register);
        Intent registerIntent = awaitStarted(login, FindPassWord_RegisterActivity.class);
        // The Login_type extra "注册" puts the shared register/reset screen into register mode.
        assertEquals("注册", registerIntent.getStringExtra("Login_type"));

        FindPassWord_RegisterActivity register = start(FindPassWord_RegisterActivity.class, registerIntent);
        String phone = "13912345678";
        setText(register, R.id.register_phone, phone);
        click(register, R.id.register_get_code);
        awaitToast("验证码已发送");
        // The get-code button stays disabled after a code is sent.
        assertTrue(!register.findViewById(R.id.register_get_code).isEnabled());
        // The server supplies the code it issued for this phone.
        setText(register, R.id.register_code, server.smsCode(phone));
        click(register, R.id.register_submit);
        Intent infoIntent = awaitStarted(register, InformationForRegister.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        InformationForRegister info = start(InformationForRegister.class, infoIntent);
        setText(info, R.id.info_nickname, "小橙");
        click(info, R.id.info_submit);
        // Submitting without a gender is refused. After the woman option is checked, gender is
        // stored as "2", the province as "北京市", and the server has the nickname.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) info.findViewById(R.id.info_gender)).check(R.id.info_gender_woman);
        click(info, R.id.info_submit);
        awaitStarted(info, MainActivity.class);
        assertEquals("2", stored("gender"));
        assertEquals("北京市", stored("province"));
        assertEquals("小橙", server.state().userByPhone(phone).nickname);
    }

    @Test
    public void resetModeLogsInByCode() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.login_forget_pwd);
        Intent resetIntent = awaitStarted(login, FindPassWord_RegisterActivity.class);
        FindPassWord_RegisterActivity reset = start(FindPassWord_RegisterActivity.class, resetIntent);
        // Opened from forgot-password, the same screen shows the title "找回密码", and submitting the
        // code logs the user in straight to the main screen.
        assertEquals("找回密码", ((TextView) reset.findViewById(R.id.title)).getText().toString());
        setText(reset, R.id.register_phone, SEEDED_PHONE);
        click(reset, R.id.register_get_code);
        awaitToast("验证码已发送");
        setText(reset, R.id.register_code, server.smsCode(SEEDED_PHONE));
        click(reset, R.id.register_submit);
        awaitStarted(reset, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldVersionSeesTheUpdateDialog() {
        // The minimum version is raised to 1.0.1 so that MainActivity shows the update dialog. The
        // finally block restores 1.0.0 for other tests.
        server.setMinVersion("1.0.1");
        try {
            start(MainActivity.class, null);
            Dialog dialog = awaitDialogHolding(R.id.content_1);
            assertTrue(dialog.isShowing());
            assertEquals("发现最新版本,是否立即更新", ((TextView) dialog.findViewById(R.id.content_1)).getText().toString());
        } finally {
            server.setMinVersion("1.0.0");
        }
    }

    /**
     * The main screen's ticker: the stop helper ends the ticks, and a later start ticks again.
     */
    @Test
    public void theTickerStopsAtItsStopAndStartsAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> ticks = new ArrayList<>();
        // The receiver collects every "countdown" broadcast sent through LocalBroadcastManager.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ticks.add(intent);
            }
        }, new IntentFilter("countdown"));
        // The service is created but not started. Each action helper only queues a service start,
        // which is delivered by hand through getNextStartedService and startCommand with start ids
        // 1 to 4.
        ServiceController<TimerService> timer = Robolectric.buildService(TimerService.class).create();

        TimerService.actionStart(app, 0);
        timer.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        // Real time passes, then idling the main looper delivers the broadcasts. At least two
        // ticks must arrive within the 1.2 seconds.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ticks.size() >= 2);

        TimerService.actionStop(app);
        timer.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // The first wait after stopping lets any ticks still in flight arrive before the count is
        // taken. The second wait must add none.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        int stopped = ticks.size();
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stopped, ticks.size());

        // Starting again without the second argument must produce a new tick by the next idle.
        TimerService.actionStart(app);
        timer.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ticks.size() > stopped);
        // The ticker is stopped at the end so it does not keep running into later tests.
        TimerService.actionStop(app);
        timer.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 4);
    }
}
