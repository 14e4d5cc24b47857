/*
 * Robolectric tests that drive the app's own-profile screens end to end against the backend
 * reached through `server`. They cover editing data, album pictures, the signature and text posts,
 * the avatar, ID, name and diploma checks, and video verification. Each test logs in as a seeded
 * user through the login screen, then follows each intent a screen starts: `awaitStarted`, then
 * `start`, or `next` for screens that need a controller. Screens that take a picker's reply
 * through onNewIntent are built as ActivityControllers, so the intent from `pickPictures` can be
 * handed over with `newIntent`. Results are checked on the views and in the profile that `info()`
 * reads back from the server.
 */
package com.syderix.orange;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syderix.orange.avtivity.CenterIdentityActivity;
import com.syderix.orange.avtivity.EditDataActivity;
import com.syderix.orange.avtivity.EduBackActivity;
import com.syderix.orange.avtivity.GalleryActivity;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.avtivity.IdentityActivity;
import com.syderix.orange.avtivity.IdentitySecondStopActivity;
import com.syderix.orange.avtivity.LoginActivity;
import com.syderix.orange.avtivity.MainActivity;
import com.syderix.orange.avtivity.PhotoWallActivity;
import com.syderix.orange.avtivity.PicCommitActivity;
import com.syderix.orange.avtivity.ShootingActivity;
import com.syderix.orange.avtivity.VideoActivity;
import com.syderix.orange.avtivity.VideoRecordActivity;
import com.syderix.orange.avtivity.VideoRecordSuccess;
import com.syderix.orange.avtivity.ZhiMaActivity;
import com.syderix.orange.avtivity.ZhiMaDetaileActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.view.ScrollerNumberPicker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One's own page: edit data, album and signature, ID verification, video verification. */
@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest extends AppTestSupport {

    // seeded for this area (stubs/backend/seed.json): each test changes its own user
    private static final String EDITOR = "13800000090";
    private static final String VERIFIED = "13800000091";   // video-verified
    /**
     * Used by the album, avatar and verification-entry tests, so those changes land on a user the
     * other tests don't read.
     */
    private static final String ALBUM = "13800000092";
    private static final String RECORDER = "13800000093";   // ID-verified

    /**
     * Saves the basic block, then reopens the editor and saves the detail block, then reloads the
     * own page to check that every value comes back.
     */
    @Test
    public void typedAndExtendedDataShowAfterTheReload() {
        Intent pageIntent = ownPageIntent(EDITOR);
        HomePageForPersonalActivity page = ownPage(pageIntent);
        click(page, R.id.homepage_for_personal_basic_data);
        Intent editIntent = awaitStarted(page, EditDataActivity.class);

        EditDataActivity edit = start(EditDataActivity.class, editIntent);
        click(edit, R.id.edit_data_userName_all);
        type("橙汁Hi");
        click(edit, R.id.edit_data_userWeight_all);
        // The dialog's picker is moved by the `pick` helper below, which also confirms the choice.
        pick(15);   // 40kg + 15
        click(edit, R.id.edit_data_basic_data_preservation);
        awaitToast("用户信息保存成功");

        // Clears the first save's toast, so that toast can't satisfy the second `awaitToast` for
        // the same text.
        ShadowToast.reset();
        // A new editor built from the same intent, as reopening it from the page would give.
        edit = start(EditDataActivity.class, editIntent);
        click(edit, R.id.edit_data_user_work_unit_all);
        type("橙子科技");
        click(edit, R.id.edit_data_user_house_all);
        pick(0);    // 已购房, the first choice
        click(edit, R.id.edit_data_user_car_all);
        pick(1);    // 未购车
        click(edit, R.id.edit_data_detail_preservation);
        awaitToast("用户信息保存成功");

        // Checks the server record before the UI reload, so a value that stayed only on the device
        // can't pass.
        assertEquals("橙汁Hi", server.state().userByPhone(EDITOR).nickname);
        page = ownPage(pageIntent);
        assertEquals("橙汁Hi", ((TextView) page.findViewById(R.id.homepage_for_personal_user_name)).getText().toString());
        click(page, R.id.homepage_for_personal_basic_data);
        edit = start(EditDataActivity.class, awaitStarted(page, EditDataActivity.class));
        // Row 15 of the weight picker is 40 + 15 = 55, shown with its unit.
        assertEquals("55kg", text(edit, R.id.edit_data_txt_userWeight));
        assertEquals("橙子科技", text(edit, R.id.edit_data_txt_userWork_unit));
        assertEquals("已购房", text(edit, R.id.edit_data_txt_userHouse));
        assertEquals("未购车", text(edit, R.id.edit_data_txt_userCar));
    }

    @Test
    public void albumPicturesShowInTheGalleryOneIsDeletedAndTheSignatureAndATextPostShow() throws Exception {
        Intent pageIntent = ownPageIntent(ALBUM);
        HomePageForPersonalActivity page = ownPage(pageIntent);
        click(page, R.id.homepage_for_personal_no_album);
        Intent commitIntent = awaitStarted(page, PicCommitActivity.class);
        // The "mine_fragment_type" extra picks the mode PicCommitActivity runs in; the same screen
        // is opened below as 个性签名 and 发布动态.
        assertEquals("上传照片", commitIntent.getStringExtra("mine_fragment_type"));
        // Kept as a controller so the photo wall's reply can be delivered through `newIntent`.
        ActivityController<PicCommitActivity> commit = Robolectric.buildActivity(PicCommitActivity.class, commitIntent).setup();
        // The intent 完成 would send back, with both picture paths, arrives as the wall's answer.
        commit.newIntent(pickPictures("upload_pic", picture("a.png", 0xFF8800), picture("b.png", 0x3366CC)));
        click(commit.get(), R.id.toolbar_sub_title);
        awaitDialog("发布成功");

        page = ownPage(pageIntent);
        AdapterView<?> list = page.findViewById(R.id.homepage_for_personal_list);
        assertEquals(3, list.getAdapter().getCount());   // the add cell and the two pictures
        // Position 0 is the add cell, so position 2 is the second picture, and the gallery title
        // reads 2 of 2.
        list.performItemClick(null, 2, 2);
        GalleryActivity gallery = start(GalleryActivity.class, awaitStarted(page, GalleryActivity.class));
        assertEquals("照片2/2", text(gallery, R.id.toolbar_title));
        // The toolbar picture deletes the shown picture; after the reload the list drops from 3
        // cells to 2.
        click(gallery, R.id.toolbar_sub_pic);
        awaitToast("删除成功");
        page = ownPage(pageIntent);
        assertEquals(2, ((AdapterView<?>) page.findViewById(R.id.homepage_for_personal_list)).getAdapter().getCount());

        // the mine tab's 一句话介绍 row opens the signature with the one stored
        Intent sign = new Intent(RuntimeEnvironment.getApplication(), PicCommitActivity.class)
                .putExtra("mine_fragment_type", "个性签名")
                .putExtra("mine_fragment_content", LocalStorage.get("signature").toString());
        // The signature screen is opened with the intent the mine tab's row builds, its content
        // taken from the stored "signature".
        PicCommitActivity signature = start(PicCommitActivity.class, sign);
        setText(signature, R.id.pic_commit_text, "今天也要开心");
        ShadowDialog.reset();   // the album's dialog is still showing
        click(signature, R.id.toolbar_sub_title);
        awaitDialog("发布成功");
        // and its 发布动态 row, a text post
        PicCommitActivity post = start(PicCommitActivity.class, new Intent(RuntimeEnvironment.getApplication(), PicCommitActivity.class).putExtra("mine_fragment_type", "发布动态"));
        setText(post, R.id.pic_commit_text, "周末去爬山");
        // Clears the signature's 发布成功 dialog for the same reason as above.
        ShadowDialog.reset();
        click(post, R.id.toolbar_sub_title);
        awaitDialog("发布成功");
        // A fresh page load shows the new signature and the text post's content.
        page = ownPage(pageIntent);
        assertEquals("今天也要开心", text(page, R.id.home_page_for_personal_signature));
        assertEquals("周末去爬山", text(page, R.id.homepage_for_personal_dynamic_content));
    }

    @Test
    public void newAvatarFromTheMineTabIsServedUnderTheAppsImageHost() throws Exception {
        // Reports external storage as mounted before the avatar flow runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity hub = mineTab(logInAs(ALBUM));
        hub.findViewById(R.id.fragment_mine_user_avatar).performClick();
        // The avatar tap shows a PopupWindow; the wait lasts until the latest popup the
        // application saw is showing.
        await(() -> {
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        });
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        awaitToast("头像上传成功");
        String avatar = stored("avatar");
        // The stored avatar URL must sit under the app's image host.
        assertTrue(avatar, avatar.startsWith("http://avatar-cdn.example/"));
        // Both the stored URL and the profile's avatar URL are fetched as text; equal bodies mean
        // they point at the same upload.
        assertEquals(get(info().getString("avatar")), get(avatar));
    }

    /**
     * Walks both ID steps with a picture each, then checks the server profile and the mine tab's
     * label.
     */
    @Test
    public void idStepSendsBothPicturesAndTheIdFlagTurnsPending() throws Exception {
        ZhiMaActivity zhima = verifications(mineTab(logInAs(EDITOR)));
        assertEquals("未认证", text(zhima, R.id.activity_id_list_identity_tv));
        click(zhima, R.id.activity_id_list_identity_lay);

        // Built as a controller because the first step takes its picture through onNewIntent.
        ActivityController<IdentityActivity> first = next(zhima, IdentityActivity.class);
        setText(first.get(), R.id.identity_name, "张三");
        setText(first.get(), R.id.identity_num, "11010519900307123X");
        // "id_pic" tells the photo wall which screen asked, and the reply carries the front
        // picture.
        first.newIntent(pickPictures("id_pic", picture("front.png", 0xCCAA88)));
        click(first.get(), R.id.identity_commit);

        ActivityController<IdentitySecondStopActivity> second = next(first.get(), IdentitySecondStopActivity.class);
        second.newIntent(pickPictures("id_pic_second_stop", picture("back.png", 0x88AACC)));
        click(second.get(), R.id.identity_commit_2);
        awaitToast("上传成功");

        JSONObject profile = info().getJSONObject("profile");
        // -3 is the value the mine tab shows as 审核中 further down.
        assertEquals(-3, profile.getInt("is_id_verify"));
        assertEquals("张三", profile.getString("name"));
        // With a null intent, MainActivity relies on the keys the earlier log-in stored.
        MainActivity hub = mineTab(null);
        await(() -> "-3".equals(stored("is_id_verify")));   // the mine tab's profile reload
        assertEquals("审核中", text(verifications(hub), R.id.activity_id_list_identity_tv));
    }

    /**
     * Opens the video screen from the mine tab's entry, then returns; the profile reload must not
     * start it a second time.
     */
    @Test
    public void verificationEntryOpensTheVideoScreenOnceAndNotAgainOnTheReturn() {
        // The controller is kept so the hub can be paused and resumed, as happens when the video
        // screen closes.
        ActivityController<MainActivity> hub = mineTabOf(Robolectric.buildActivity(MainActivity.class, logInAs(ALBUM)).setup());
        click(hub.get(), R.id.fragment_mine_identity);
        awaitStarted(hub.get(), VideoActivity.class);
        // An empty "phone" makes the reload visible: the wait below ends once the reload writes it
        // back.
        LocalStorage.set("phone", "");
        hub.pause().resume();   // back from the video screen: the profile reloads
        await(() -> !stored("phone").isEmpty());
        // Nothing else was started after the return, so the entry didn't open the video screen
        // again.
        assertNull(shadowOf(hub.get()).getNextStartedActivity());
    }

    @Test
    public void nameAndIdVerificationKeepsTheStoredBirthday() {
        // The birthday is read before the form is sent so it can be compared afterwards.
        String birthday = server.state().userByPhone(EDITOR).profile.birthday;
        ZhiMaActivity zhima = verifications(mineTab(logInAs(EDITOR)));
        click(zhima, R.id.activity_id_list_zhima_lay);   // no real name yet: the form opens
        ZhiMaDetaileActivity detail = start(ZhiMaDetaileActivity.class, awaitStarted(zhima, ZhiMaDetaileActivity.class));
        setText(detail, R.id.identity_name, "李四");
        setText(detail, R.id.identity_num, "11010519900307123X");
        click(detail, R.id.identity_commit);
        // Waits until the server has the new name; only then does the birthday comparison mean
        // anything.
        await(() -> "李四".equals(server.state().userByPhone(EDITOR).profile.name));
        assertEquals(birthday, server.state().userByPhone(EDITOR).profile.birthday);
    }

    @Test
    public void diplomaFromTheVerificationsWaitsForReview() throws Exception {
        // The diploma flow runs for the ID-verified user.
        ZhiMaActivity zhima = verifications(mineTab(logInAs(RECORDER)));   // ID verified
        click(zhima, R.id.activity_id_list_edu_lay);
        ActivityController<EduBackActivity> edu = next(zhima, EduBackActivity.class);
        click(edu.get(), R.id.activity_edu_back_select);
        pick(2);    // 本科
        edu.newIntent(pickPictures("edu_pic", picture("diploma.png", 0x336699)));
        click(edu.get(), R.id.activity_edu_back_iv_summit);
        awaitToast("上传成功");
        JSONObject profile = info().getJSONObject("profile");
        assertEquals(-3, profile.getInt("is_education_verify"));
        // The picker's row 2 reaches the server as education "3".
        assertEquals("3", profile.getString("education"));
    }

    /**
     * Each tap on commit shows the first failed check as a toast; none of them may reach the
     * server.
     */
    @Test
    public void idStepChecksItsFieldsBeforeAnyRequest() throws Exception {
        logInAs(EDITOR);
        // The flag before any tap, to prove that nothing changed it.
        int flag = info().getJSONObject("profile").getInt("is_id_verify");
        // Opened with no intent, as a plain start of the first ID step.
        IdentityActivity first = start(IdentityActivity.class, null);
        click(first, R.id.identity_commit);
        assertEquals("姓名不能为空，请重新填写", ShadowToast.getTextOfLatestToast());
        setText(first, R.id.identity_name, "张三");
        // A ten-digit number fails the ID number check.
        setText(first, R.id.identity_num, "1101051990");
        click(first, R.id.identity_commit);
        assertEquals("身份证号码有误，请重新填写", ShadowToast.getTextOfLatestToast());
        // The full eighteen-character number passes, so the remaining check is the missing front
        // picture.
        setText(first, R.id.identity_num, "11010519900307123X");
        click(first, R.id.identity_commit);
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        // No second step started, and the server flag is unchanged.
        assertNull(shadowOf(first).getNextStartedActivity());
        assertEquals(flag, info().getJSONObject("profile").getInt("is_id_verify"));
    }

    @Test
    public void recordedClipSubmittedLeavesTheProfilePendingWithItsVideo() throws Exception {
        logInAs(RECORDER);
        // The recorder needs these permissions granted before it opens.
        grantVideoPermissions();
        VideoActivity video = start(VideoActivity.class, null);
        assertEquals("未认证", text(video, R.id.s6_video_state));
        click(video, R.id.s6_video_record);
        VideoRecordSuccess success = record(awaitStarted(video, VideoRecordActivity.class));
        click(success, R.id.video_submit);
        awaitToast("视频上传成功，等待审核");

        JSONObject info = info();
        assertEquals(-3, info.getJSONObject("profile").getInt("is_video_verify"));
        String url = info.getJSONObject("video").getString("video_url");
        // The uploaded clip is stored under the server's files path, and fetching it returns a
        // body that isn't empty.
        assertTrue(url, url.startsWith(server.url() + "files/"));
        assertTrue(get(url).length() > 0);
    }

    @Test
    public void reUploadGoesThroughTheQiniuLibraryAndWaitsForReview() throws Exception {
        // Opens the own page of the user who is already video-verified, to try a new video.
        Intent pageIntent = ownPageIntent(VERIFIED);
        grantVideoPermissions();
        HomePageForPersonalActivity page = ownPage(pageIntent);
        click(page, R.id.homepage_for_personal_new_video);
        VideoRecordSuccess lost = record(awaitStarted(page, VideoRecordActivity.class));
        assertTrue(new File(lost.getIntent().getStringExtra("text")).delete());   // the clip is gone before the upload
        click(lost, R.id.video_submit);
        // After the failed upload the progress dialog must be closed, not left showing.
        awaitToast("哎呀,上传失败了");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(lost, R.id.video_back);   // 重录 records a new video again
        // A second recording from the retake button goes through to review.
        VideoRecordSuccess success = record(awaitStarted(lost, VideoRecordActivity.class));
        click(success, R.id.video_submit);
        awaitToast("视频已提交，等待审核123");

        JSONObject profile = info().getJSONObject("profile");
        // The old verification stays 1 while the new video waits at -3.
        assertEquals(1, profile.getInt("is_video_verify"));
        assertEquals(-3, profile.getInt("is_new_video_verify"));
    }

    @Test
    public void aVerifiedUsersFirstVerificationVideoIsRefusedWithoutTheReward() {
        logInAs(VERIFIED);
        grantVideoPermissions();
        VideoActivity video = start(VideoActivity.class, null);
        click(video, R.id.s6_video_record);
        VideoRecordSuccess success = record(awaitStarted(video, VideoRecordActivity.class));
        click(success, R.id.video_submit);
        awaitToast("您已通过视频认证");
        // The success screen stays open, so no step moves on past the refusal.
        assertFalse(success.isFinishing());   // no way on to the main screen, no reward
    }

    /**
     * The choice is stored before the hub is built, so the toggle must read it when the mine tab
     * sets up.
     */
    @Test
    public void theMineTabsVideoSwitchShowsTheStoredChoice() {
        logIn();
        StoreUtils.getInstance(RuntimeEnvironment.getApplication()).setUserIsShowVideo(true);
        MainActivity hub = mineTabOf(Robolectric.buildActivity(MainActivity.class).setup()).get();
        assertTrue(((ToggleButton) hub.findViewById(R.id.fragment_main_video_set)).isChecked());
    }

    @Test
    public void theBeautyTrialTakesTheSlidersWithoutTheCamera() {
        logIn();
        VideoActivity video = start(VideoActivity.class, null);
        click(video, R.id.s6_video_try);
        ShootingActivity trial = start(ShootingActivity.class, awaitStarted(video, ShootingActivity.class));
        ((SeekBar) trial.findViewById(R.id.beauty_rate_sb)).setProgress(37);
        assertEquals("37", text(trial, R.id.beauty_rate_tv));
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Logs in through the login screen (the seeded password) and answers MainActivity's intent. */
    private static Intent logInAs(String phone) {
        // Fills the login form with the seeded password; the returned intent is the one
        // LoginActivity started for MainActivity, which the caller builds.
        LoginActivity login = start(LoginActivity.class, null);
        setText(login, R.id.login_userID, phone);
        setText(login, R.id.login_userPwd, "123456");
        click(login, R.id.login);
        return awaitStarted(login, MainActivity.class);
    }

    /** The main screen on its mine tab, which reloads the profile. */
    private static MainActivity mineTab(Intent main) {
        // `main` may be null, in which case the hub starts without an intent.
        return mineTabOf(Robolectric.buildActivity(MainActivity.class, main).setup()).get();
    }

    /** The main screen's controller, once its mine tab shows. */
    private static ActivityController<MainActivity> mineTabOf(ActivityController<MainActivity> hub) {
        // The tab switch shows its fragment later, so the helper waits until the data row is on
        // screen.
        hub.get().findViewById(R.id.tab_mine).performClick();
        await(() -> hub.get().findViewById(R.id.fragment_mine_data).isShown());
        return hub;
    }

    /** Logs in, opens the mine tab and taps its data row: the own page's intent. */
    private static Intent ownPageIntent(String phone) {
        // The data row's tap gives the own page's intent; the own page itself is started by
        // `ownPage`.
        MainActivity hub = mineTab(logInAs(phone));
        hub.findViewById(R.id.fragment_mine_data).performClick();
        return awaitStarted(hub, HomePageForPersonalActivity.class);
    }

    /** The mine tab's 认证中心 row, then its row to the verifications. */
    private static ZhiMaActivity verifications(MainActivity hub) {
        // Two hops: from the mine tab to 认证中心, then from there to the verifications list.
        hub.findViewById(R.id.s3_mine_center_identity).performClick();
        CenterIdentityActivity center = start(CenterIdentityActivity.class, awaitStarted(hub, CenterIdentityActivity.class));
        click(center, R.id.activity_center_lay);
        return start(ZhiMaActivity.class, awaitStarted(center, ZhiMaActivity.class));
    }

    /** The own page, once its profile has loaded. */
    private static HomePageForPersonalActivity ownPage(Intent intent) {
        HomePageForPersonalActivity page = start(HomePageForPersonalActivity.class, intent);
        // A non-empty user name is the sign that the profile request has answered.
        await(() -> !text(page, R.id.homepage_for_personal_user_name).isEmpty());
        return page;
    }

    /** The screen that `from` started, set up (for screens that answer through onNewIntent). */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        // Set up before it is returned, so the caller can deliver a picker's reply with
        // `newIntent` straight away.
        return Robolectric.buildActivity(screen, awaitStarted(from, screen)).setup();
    }

    /** Records a clip on the recorder stand-in and goes on to the submit screen. */
    private static VideoRecordSuccess record(Intent recordIntent) {
        VideoRecordActivity recorder = start(VideoRecordActivity.class, recordIntent);
        // Two taps on the shoot button, then the success screen the recorder started.
        click(recorder, R.id.shoot_button);
        click(recorder, R.id.shoot_button);
        return start(VideoRecordSuccess.class, awaitStarted(recorder, VideoRecordSuccess.class));
    }

    private static void grantVideoPermissions() {
        // Camera, microphone and storage are granted together, as both video tests need all three.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A picture file among the device's pictures. */
    private static String picture(String name, int rgb) throws Exception {
        // Files go into the external Pictures folder, where the photo wall's grid finds them by
        // their absolute path.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The nanoTime prefix keeps two calls with the same name from overwriting each other's
        // file.
        File file = new File(dir, System.nanoTime() + name);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // OR-ing in 0xFF000000 makes the colour opaque, for example 0xFF8800 becomes 0xFFFF8800.
        bitmap.eraseColor(0xFF000000 | rgb);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Ticks the pictures on the photo wall opened with this "from" and answers what 完成 sends back. */
    private static Intent pickPictures(String from, String... paths) {
        // "from" names the caller; the wall sends it back so the caller knows which pictures it
        // asked for.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity.class).putExtra("from", from);
        PhotoWallActivity wall = start(PhotoWallActivity.class, open);
        AdapterView<?> grid = wall.findViewById(R.id.s1_photo_wall_grid);
        for (String path : paths) {
            // Every grid item equal to the path is ticked; a path missing from the grid stays
            // unticked and fails the size check below.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (path.equals(grid.getAdapter().getItem(i))) grid.performItemClick(null, i, i);
            }
        }
        // Pressing 完成 makes the wall answer by starting an activity, whose intent is read next.
        click(wall, R.id.toolbar_sub_title);
        Intent back = shadowOf(wall).getNextStartedActivity();
        // The reply must carry exactly as many paths as were asked for.
        assertEquals(paths.length, back.getStringArrayListExtra("paths").size());
        return back;
    }

    /** Types into the open text dialog and confirms. */
    private static void type(String value) {
        // Works on whatever dialog Robolectric saw last, so the caller's tap must have just opened
        // the text dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_for_edit_content)).setText(value);
        dialog.findViewById(R.id.dialog_for_edit_confirm).performClick();
    }

    /** Turns the open list dialog's picker to a row, as a finished swipe does, and confirms. */
    private static void pick(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ScrollerNumberPicker picker = dialog.findViewById(R.id.dialog_one_picker);
        // `setDefault` moves the picker to the row; the ACTION_UP event then ends the gesture as a
        // finished swipe would, before confirming.
        picker.setDefault(row);
        // The event has down time 0, event time 0, position (0, 0) and no meta state.
        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        dialog.findViewById(R.id.dialog_one_confirm).performClick();
    }

    /**
     * Waits until the latest dialog is showing with the message in content_1; an older dialog
     * still showing the same message would also pass, which is why callers reset ShadowDialog
     * first.
     */
    private static void awaitDialog(String message) {
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && message.equals(text(dialog.findViewById(R.id.content_1)));
        });
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(android.view.View view) {
        // A null or non-text view reads as "", since instanceof is false for null, so a missing
        // view makes a wait keep going instead of throwing.
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** The logged-in user's UserInfo as the backend stand-in answers it now. */
    private static JSONObject info() throws Exception {
        // Asks for the profile by the stored user_id, with the stored header as Authorization, and
        // returns the user_info under data.
        URL url = new URL(server.url() + "user/profile/" + stored("user_id"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestProperty("Authorization", stored("header"));
        return new JSONObject(read(c.getInputStream())).getJSONObject("data").getJSONObject("user_info");
    }

    private static String get(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    private static String read(InputStream in) {
        // The \A delimiter makes the whole stream one token; an empty stream gives "".
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
