package com.syderix.orange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.User;

import com.syderix.orange.avtivity.ChatAgreeJoinInToGroupActivity;
import com.syderix.orange.avtivity.ChatGroupActivity;
import com.syderix.orange.avtivity.ChatGroupCreatActivity;
import com.syderix.orange.avtivity.ChatGroupDetailActivity;
import com.syderix.orange.avtivity.ChatGroupMemberActivity;
import com.syderix.orange.avtivity.ChatGroupRenameActivity;
import com.syderix.orange.avtivity.ChatRoomActivity;
import com.syderix.orange.avtivity.ChatRule;
import com.syderix.orange.avtivity.ConversationActivity;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.avtivity.LoginActivity;
import com.syderix.orange.avtivity.MainActivity;
import com.syderix.orange.avtivity.MatchActivity;
import com.syderix.orange.avtivity.SetActivity;
import com.syderix.orange.im.R;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat: private chats in the messages tab, chat groups and their join requests, the random match. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestSupport {

    // seeded for this area: three video-verified users, password 123456
    private static final String OWNER = "13800000111";
    /**
     * MEMBER waits in the match test and is let into the owner's groups.
     */
    private static final String MEMBER = "13800000112";
    /**
     * OTHER is refused in groupRules, owns the Shenzhen group and finds nobody waiting in the
     * match test.
     */
    private static final String OTHER = "13800000113";

    /**
     * OWNER opens MEMBER's page, sends a private letter and sees it in the chat and the news tab.
     * MEMBER then sees it as unread, and logging out disconnects the chat kit.
     */
    @Test
    public void privateChatFromAPersonPageIsListedForBothUsers() {
        User me = user(OWNER);
        User friend = user(MEMBER);
        logInAs(OWNER);
        MainActivity hub = start(MainActivity.class, null);
        // as the home page's lists open a person
        Intent personIntent = new Intent(hub, HomePageForPersonalActivity.class).putExtra("title_or_null", "title")
                .putExtra("confirm_title", friend.nickname).putExtra("user_id", friend.id);
        HomePageForPersonalActivity person = start(HomePageForPersonalActivity.class, personIntent);
        // Waits until the page's title shows the friend before the letter button is clicked.
        await(() -> friend.nickname.equals(text(person, R.id.toolbar_title)));
        click(person, R.id.homepage_for_personal_letter);
        // Robolectric records started activities without launching them. awaitChat takes the chat
        // kit's intent off the person page, and it is started here as a real screen.
        ConversationActivity chat = start(ConversationActivity.class, awaitChat(person, "private"));
        assertEquals(friend.nickname, text(chat, R.id.toolbar_title));
        // A private chat shows no subtitle, unlike group mode, which shows "详情".
        assertFalse(chat.findViewById(R.id.toolbar_sub_title).isShown());
        setText(chat, R.id.rc_edit_text, "你好，周末一起爬山吗");
        click(chat, R.id.rc_send_toggle);
        // Message rows read "name|text", with the sender's nickname on the first line.
        assertTrue(rows(chat).contains(me.nickname + "|你好，周末一起爬山吗"));

        tab(hub, R.id.tab_news);
        await(() -> rows(hub).contains(friend.nickname + "|你好，周末一起爬山吗"));
        // The first conversation row's portrait URL is read from the portrait view's content
        // description.
        assertEquals(server.url() + "static/avatar.png", portrait(hub, 0));

        // Logging in again overwrites the stored keys, so the next MainActivity belongs to MEMBER.
        logInAs(MEMBER);
        MainActivity theirs = start(MainActivity.class, null);
        tab(theirs, R.id.tab_news);
        // The receiver's row carries " (1)" after the sender's name, while the sender's own row
        // has no count.
        await(() -> rows(theirs).contains(me.nickname + " (1)|你好，周末一起爬山吗"));

        // logging out signs the chat out too: no conversation reaches this app for them any more
        SetActivity settings = start(SetActivity.class, null);
        click(settings, R.id.s3_set_logout);
        // Log-out asks for confirmation; the dialog holding submit_1 is awaited and its button is
        // pressed directly.
        awaitDialogHolding(R.id.submit_1).findViewById(R.id.submit_1).performClick();
        // The assertion follows the call without waiting, so the callback is expected to have run
        // within getConversationList.
        List<String> answers = new ArrayList<>();
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                answers.add("listed");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                answers.add(errorCode.name());
            }
        });
        assertEquals("[NOT_CONNECTED]", answers.toString());
    }

    /**
     * OWNER creates a group with an album logo and finds it under "mine". MEMBER applies from the
     * chat rooms, and OWNER agrees from the news tab. MEMBER then shows among the members and
     * receives the group's message.
     */
    @Test
    public void groupWithLogoIsMineAndAnAgreedApplicantBecomesAMember() throws Exception {
        User owner = user(OWNER);
        User applicant = user(MEMBER);
        logInAs(OWNER);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // for the album
        ChatGroupCreatActivity create = start(ChatGroupCreatActivity.class, null);
        setText(create, R.id.chat_group_crate_name_content, "周末徒步");
        click(create, R.id.chat_group_crate_photo);
        // The photo button opens a popup; the latest popup window recorded by the shadow
        // application is that picker.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        click(create, R.id.toolbar_sub_pic_pw1);
        // Creating the group opens its chat, and the intent's query carries the group's title and
        // its id as targetId.
        Intent groupChat = awaitChat(create, "group");
        assertEquals("周末徒步", groupChat.getData().getQueryParameter("title"));
        String groupId = groupChat.getData().getQueryParameter("targetId");
        String logo = api(OWNER, "GET", "user/chat-group/1", "group_id", groupId).getJSONArray("data").getJSONObject(0).getString("logo");
        // The logo URL's last path segment must name a file the backend holds, showing that the
        // picked image was uploaded.
        assertNotNull(server.state().file(logo.substring(logo.lastIndexOf('/') + 1)));

        ChatGroupActivity mine = start(ChatGroupActivity.class, null);
        await(() -> rows(mine, R.id.activity_my_chat_group, R.id.jibu_rank_list_name).contains("周末徒步"));

        logInAs(MEMBER);
        ChatRoomActivity rooms = start(ChatRoomActivity.class, null);
        await(() -> rows(rooms, R.id.activity_group_recommend_pullList, R.id.list_item_recommend_group_nick_name).contains("周末徒步"));
        // The group's row is located by its name rather than assumed to be first.
        int row = rows(rooms, R.id.activity_group_recommend_pullList, R.id.list_item_recommend_group_nick_name).indexOf("周末徒步");
        // row() builds a fresh view through the adapter, so this click runs the adapter's handler
        // for that row.
        row(rooms, R.id.activity_group_recommend_pullList, row).findViewById(R.id.list_item_recommend_group_apply_join_in).performClick();
        awaitToast("申请成功，已通知管理员尽快处理");

        logInAs(OWNER);
        MainActivity hub = start(MainActivity.class, null);
        tab(hub, R.id.tab_news);
        tab(hub, R.id.tab_home);
        tab(hub, R.id.tab_news);
        await(() -> hub.findViewById(R.id.news_unread).isShown());
        // The badge counts the one pending join request.
        assertEquals("1", text(hub, R.id.news_unread));
        click(hub, R.id.my_news_inform_lay);
        // The inform row's recorded intent is taken off the hub and started as a real screen.
        ChatAgreeJoinInToGroupActivity requests = start(ChatAgreeJoinInToGroupActivity.class,
                awaitStarted(hub, ChatAgreeJoinInToGroupActivity.class));
        await(() -> rows(requests, R.id.activity_agree_listView, R.id.list_item_join_group_name).contains(applicant.nickname));
        View request = row(requests, R.id.activity_agree_listView, 0);
        assertEquals("申请加入群组 \"周末徒步\"", ((TextView) request.findViewById(R.id.list_item_join_group_des)).getText().toString());
        request.findViewById(R.id.list_item_join_group_agree).performClick();
        // The agree button's own text turns to "已同意" once the answer arrives; the polled view is
        // the one built by row().
        await(() -> "已同意".equals(((TextView) request.findViewById(R.id.list_item_join_group_agree)).getText().toString()));

        ChatGroupMemberActivity members = start(ChatGroupMemberActivity.class,
                new Intent(hub, ChatGroupMemberActivity.class).putExtra("group_id", groupId));
        await(() -> rows(members, R.id.activity_seen_listView, R.id.list_item_group_member_name).contains(applicant.nickname));
        // text() reads the first matching view on screen, so the first member row must show the
        // owner.
        assertEquals(owner.nickname, text(members, R.id.list_item_group_member_name));

        // a message to the group reaches the new member's conversation list
        ConversationActivity chat = start(ConversationActivity.class, groupChat);
        setText(chat, R.id.rc_edit_text, "明早七点集合");
        click(chat, R.id.rc_send_toggle);
        logInAs(MEMBER);
        MainActivity theirs = start(MainActivity.class, null);
        tab(theirs, R.id.tab_news);
        // The group's row carries its name with " (1)" and the newest message.
        await(() -> rows(theirs).contains("周末徒步 (1)|明早七点集合"));
    }

    /**
     * MEMBER is left waiting, then OWNER matches from the news tab inside the opening hours set by
     * openMatchWindow. The first tap calls MEMBER; a second tap places no call and shows the busy
     * toast.
     */
    @Test
    public void matchCallsTheWaitingUserAndGivesUpWhenNobodyWaits() throws Exception {
        User waiting = user(MEMBER);
        // MEMBER's match finds nobody, and the later call to MEMBER's id shows this leaves MEMBER
        // waiting.
        assertEquals("匹配失败", api(MEMBER, "POST", "user/match", "is_cancel", "0").getString("message"));
        // The default zone is saved because openMatchWindow replaces it, and finally restores it
        // for the other tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            openMatchWindow();
            logInAs(OWNER);
            MainActivity hub = start(MainActivity.class, null);
            tab(hub, R.id.tab_news);
            click(hub, R.id.recent_kai_liao);
            MatchActivity match = start(MatchActivity.class, awaitStarted(hub, MatchActivity.class));
            click(match, R.id.match_rule);
            ChatRule rule = start(ChatRule.class, awaitStarted(match, ChatRule.class));
            rule.findViewById(R.id.match_rule_delete).performClick();
            // The rule screen's delete button closes it.
            assertTrue(rule.isFinishing());
            click(match, R.id.match_icon);
            // The call log's newest entry must be the waiting user's id, which shows the match
            // placed a call to them.
            await(() -> RongCallKit.getCallLog().size() > 0
                    && RongCallKit.getCallLog().get(RongCallKit.getCallLog().size() - 1).equals(String.valueOf(waiting.id)));

            // the same screen takes a second tap once its 20 s guard has run out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            // The count is taken before the second tap, so the assertion below proves the tap
            // placed no further call.
            int calls = RongCallKit.getCallLog().size();
            click(match, R.id.match_icon);
            // Waits up to about 40 s for the toast, longer than the 10-second await used
            // elsewhere.
            await(40000, () -> "目前等待人数较多,请两分钟后再来尝试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(calls, RongCallKit.getCallLog().size());
            // the screen cancelled with the toast (its request runs on the app's request threads)
            Thread.sleep(2000);
            // the next user finds nobody waiting
            assertEquals("匹配失败", api(OTHER, "POST", "user/match", "is_cancel", "0").getString("message"));
            // OTHER's request is sent again with is_cancel set to 1; the reply is not checked.
            api(OTHER, "POST", "user/match", "is_cancel", "1");
        } finally {
            // Restores the saved zone even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Covers a refused request, which cannot later be agreed. It covers group mode for a member
     * and the private mode that follows it. It also covers leaving, renaming and dissolving a
     * group.
     */
    @Test
    public void groupRules() throws Exception {
        // Created through the API as OWNER, with the create screen's "省 市" location form and the
        // backend's static avatar as logo.
        String groupId = api(OWNER, "POST", "user/chat-group", "group_name", "读书会", "logo", server.url() + "static/avatar.png",
                "location", "北京市 北京市").getJSONArray("data").getJSONObject(0).getString("group_id");

        // a refused request leaves the applicant out, and can't be agreed afterwards
        api(OTHER, "POST", "user/chat-group-member-request", "group_id", groupId);
        logInAs(OWNER);
        // Started without an intent; the screen loads the owner's pending requests itself.
        ChatAgreeJoinInToGroupActivity requests = start(ChatAgreeJoinInToGroupActivity.class, null);
        await(() -> rows(requests, R.id.activity_agree_listView, R.id.list_item_join_group_name).contains(user(OTHER).nickname));
        View request = row(requests, R.id.activity_agree_listView, 0);
        request.findViewById(R.id.list_item_join_group_refuse).performClick();
        await(() -> "已拒绝".equals(((TextView) request.findViewById(R.id.list_item_join_group_refuse)).getText().toString()));
        assertFalse(memberIds(groupId).contains(user(OTHER).id));
        // Requests come nested, so data[0].data[0] is the request row; a refused one has is_agree
        // 2.
        JSONObject requestRow = api(OWNER, "GET", "user/chat-group-member-request").getJSONArray("data").getJSONObject(0)
                .getJSONArray("data").getJSONObject(0);
        assertEquals(2, requestRow.getInt("is_agree"));
        // A second decision on a handled request is answered with a message instead of being
        // applied.
        assertEquals("该申请已处理", api(OWNER, "PUT", "user/chat-group-member-request/" + requestRow.getInt("id"),
                "is_agree", "1").getString("message"));

        // a member opens the group from the chat rooms: group mode; a private chat after it stays private
        api(MEMBER, "POST", "user/chat-group-member-request", "group_id", groupId);
        int memberRequest = api(OWNER, "GET", "user/chat-group-member-request").getJSONArray("data").getJSONObject(0)
                .getJSONArray("data").getJSONObject(0).getInt("id");
        api(OWNER, "PUT", "user/chat-group-member-request/" + memberRequest, "is_agree", "1");
        logInAs(MEMBER);
        ChatRoomActivity rooms = start(ChatRoomActivity.class, null);
        await(() -> rows(rooms, R.id.activity_group_recommend_pullList, R.id.list_item_recommend_group_nick_name).contains("读书会"));
        int row = rows(rooms, R.id.activity_group_recommend_pullList, R.id.list_item_recommend_group_nick_name).indexOf("读书会");
        ListView list = rooms.findViewById(R.id.activity_group_recommend_pullList);
        // performItemClick runs the list's item listener, which stores the group id under
        // "group_conversation_id" and opens the group chat.
        list.performItemClick(row(rooms, R.id.activity_group_recommend_pullList, row), row, row);
        assertEquals(groupId, stored("group_conversation_id"));
        ConversationActivity group = start(ConversationActivity.class, awaitChat(rooms, "group"));
        assertEquals("详情", text(group, R.id.toolbar_sub_title));
        assertTrue(group.findViewById(R.id.toolbar_sub_title).isShown());
        MainActivity hub = start(MainActivity.class, null);
        tab(hub, R.id.tab_news);
        click(hub, R.id.rong_robot);
        ConversationActivity service = start(ConversationActivity.class, awaitChat(hub, "private"));
        // A chat opened after the group chat stays private even though the group id remains
        // stored.
        assertFalse(service.findViewById(R.id.toolbar_sub_title).isShown());

        // the member leaves; the owner can't leave, but renames or dissolves
        ChatGroupDetailActivity detail = start(ChatGroupDetailActivity.class, new Intent(rooms, ChatGroupDetailActivity.class)
                .putExtra("photo", "").putExtra("nickname", "读书会").putExtra("groupId", groupId));
        await(() -> "2人".equals(text(detail, R.id.chat_group_detail_people_num)));
        // MEMBER sees the leave message; confirm pauses first so the screen's close is not
        // swallowed.
        confirm(detail, "你将退出该群组");
        await(detail::isFinishing);
        assertFalse(memberIds(groupId).contains(user(MEMBER).id));
        // The owner's leave request is refused by the API.
        assertEquals("群主不能退出群组", api(OWNER, "DELETE", "user/chat-group-member/1", "group_id", groupId).getString("message"));

        logInAs(OWNER);
        ChatGroupDetailActivity own = start(ChatGroupDetailActivity.class, new Intent(rooms, ChatGroupDetailActivity.class)
                .putExtra("groupId", groupId));
        // For the owner the exit button reads "解散群组", so confirming it dissolves the group.
        await(() -> "解散群组".equals(text(own, R.id.chat_group_detail_exit)));
        click(own, R.id.chat_group_detail_rename_tv);
        ChatGroupRenameActivity rename = start(ChatGroupRenameActivity.class, awaitStarted(own, ChatGroupRenameActivity.class));
        setText(rename, R.id.chat_group_rename_name_content, "周末读书会");
        // The detail screen closed moments ago, and the app closes at most one screen per half
        // second, so the rename screen needs this wait to close.
        pause();
        click(rename, R.id.toolbar_sub_pic_pw1);
        await(rename::isFinishing);
        JSONObject renamed = api(OWNER, "GET", "user/chat-group/1", "group_id", groupId).getJSONArray("data").getJSONObject(0);
        assertEquals("周末读书会", renamed.getString("group_name"));
        // Renaming keeps the logo.
        assertEquals(server.url() + "static/avatar.png", renamed.getString("logo"));
        confirm(own, "你将解散该群组");
        await(own::isFinishing);
        assertEquals("群组不存在", api(OWNER, "GET", "user/chat-group/1", "group_id", groupId).getString("message"));
    }

    /** A group's location stored as "省市" with no space (the create screen sends "省 市") shows its city. */
    @Test
    public void chatRoomsShowTheCityOfAGroupInAProvince() throws Exception {
        // Created through the API as OTHER, with "广东省深圳市" written without a space.
        String groupId = api(OTHER, "POST", "user/chat-group", "group_name", "深圳骑行", "logo", server.url() + "static/avatar.png",
                "location", "广东省深圳市").getJSONArray("data").getJSONObject(0).getString("group_id");
        logInAs(MEMBER);
        ChatRoomActivity rooms = start(ChatRoomActivity.class, null);
        await(() -> rows(rooms, R.id.activity_group_recommend_pullList, R.id.list_item_recommend_group_nick_name).contains("深圳骑行"));
        int row = rows(rooms, R.id.activity_group_recommend_pullList, R.id.list_item_recommend_group_nick_name).indexOf("深圳骑行");
        String shown = rows(rooms, R.id.activity_group_recommend_pullList, R.id.list_item_recommend_group_people_num).get(row);
        // The group is deleted before the assertion, so it is removed even when the assertion
        // fails.
        api(OTHER, "DELETE", "user/chat-group/1", "group_id", groupId);
        // The people-count view shows the member count and the city together.
        assertEquals("1人  深圳市", shown);
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static User user(String phone) {
        // Reads the user straight from the backend's state rather than through a request.
        return server.state().userByPhone(phone);
    }

    /** Logs in through the log-in screen, as the user does. */
    private static void logInAs(String phone) {
        // Every seeded user logs in with the password 123456 through the log-in screen.
        LoginActivity login = start(LoginActivity.class, null);
        setText(login, R.id.login_userID, phone);
        setText(login, R.id.login_userPwd, "123456");
        click(login, R.id.login);
        // Waiting for MainActivity also takes its intent off the queue, so later awaits on the
        // login screen start clean.
        awaitStarted(login, MainActivity.class);
    }

    /** Moves the device's clock (its time zone) to a minute past noon, when 开聊 is open. */
    private static void openMatchWindow() {
        // Picks a GMT offset that puts the local time at 12:01 plus the current second within the
        // minute, so the offset is whole minutes. For example, at 03:30:15 UTC the target is
        // 12:01:15 and the zone is GMT+08:31. At 20:00:00 UTC the raw offset is 16:01, which
        // becomes GMT-07:59.
        long minute = 60 * 1000L;
        long now = System.currentTimeMillis() % (24 * 60 * minute);
        // floorMod keeps the offset within one day, from 0 up to just under 24 hours.
        long offset = Math.floorMod(12 * 60 * minute + minute + now % minute - now, 24 * 60 * minute);
        String sign = offset > 12 * 60 * minute ? "-" : "+";
        // An offset over 12 hours is expressed as the negative of its complement, so the hours
        // never exceed 12.
        offset = Math.min(offset, 24 * 60 * minute - offset) / minute;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", sign, offset / 60, offset % 60)));
    }

    /**
     * Repeats the 10-second await until the deadline has passed, so a wait can last up to about
     * millis plus one more round.
     */
    private static void await(long millis, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            try {
                await(condition);
                return;
            } catch (AssertionError timedOut) {
                if (System.currentTimeMillis() > end) {
                    throw timedOut;
                }
            }
        }
    }

    /** Switches the main screen's tab. */
    private static void tab(MainActivity hub, int id) {
        hub.findViewById(id).performClick();
        // Runs the main looper once, so work posted by the tab switch takes place before the next
        // step.
        await(() -> true);
    }

    /** Waits for the chat kit to open a conversation of the given type, and answers that intent. */
    private static Intent awaitChat(Activity from, String type) {
        // Chat kit conversations are recognised by a "rong" scheme in the started intent's data.
        await(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getData() != null && "rong".equals(next.getData().getScheme());
        });
        Intent chat = shadowOf(from).getNextStartedActivity();
        // The URI's last path segment is the conversation type, "private" or "group"; the intent
        // has already been taken off the queue.
        assertEquals(type, chat.getData().getLastPathSegment());
        return chat;
    }

    /** A user's pause: the app closes a screen at most once in half a second (BaseActivity.finishA). */
    private static void pause() throws InterruptedException {
        // 600 ms is just over the half second the app waits between closing screens.
        Thread.sleep(600);
    }

    /** Confirms the dialog that the exit button opens. */
    private static void confirm(Activity screen, String message) throws InterruptedException {
        // Pauses before clicking, so a screen closed just before does not block the close that
        // follows.
        pause();
        click(screen, R.id.chat_group_detail_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirmation dialog's message must match, showing whether the exit button leaves or
        // dissolves the group.
        assertEquals(message, ((TextView) dialog.findViewById(R.id.content_2)).getText().toString());
        dialog.findViewById(R.id.submit_2).performClick();
    }

    private static String text(Activity screen, int id) {
        // Reads the first view with that id in the screen's hierarchy.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View row(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        // Builds the row through the adapter without a recycled view, so it is not the view shown
        // on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of each row's given view. */
    private static List<String> rows(Activity screen, int listId, int textId) {
        ListView list = screen.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        // A list without an adapter yields an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The chat kit's rows on screen (conversations or messages), as "first line|second line". */
    private static List<String> rows(Activity screen) {
        // The two line texts come from the same adapter, so they pair up by index.
        List<String> first = rows(screen, R.id.rc_list, android.R.id.text1);
        List<String> second = rows(screen, R.id.rc_list, android.R.id.text2);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < first.size(); i++) {
            texts.add(first.get(i) + "|" + second.get(i));
        }
        return texts;
    }

    private static String portrait(Activity screen, int position) {
        CharSequence url = row(screen, R.id.rc_list, position).findViewById(R.id.rc_portrait).getContentDescription();
        // Null when the portrait view has no content description.
        return url == null ? null : url.toString();
    }

    private static List<Integer> memberIds(String groupId) throws Exception {
        // Member ids are read through OWNER's token, so the group must still exist.
        JSONObject group = api(OWNER, "GET", "user/chat-group/1", "group_id", groupId).getJSONArray("data").getJSONObject(0);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < group.getJSONArray("group_members").length(); i++) {
            ids.add(group.getJSONArray("group_members").getJSONObject(i).getInt("user_id"));
        }
        return ids;
    }

    /** A request to the backend stand-in as the user with that phone (parameters in the query). */
    private static JSONObject api(String phone, String method, String path, String... params) throws Exception {
        StringBuilder query = new StringBuilder();
        // Parameters are taken in name/value pairs, and an odd trailing one is dropped; for
        // example, ("group_id", "7") gives "?group_id=7".
        for (int i = 0; i + 1 < params.length; i += 2) {
            query.append(i == 0 ? "?" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // Parameters always travel in the query, even for POST, PUT and DELETE, and no body is
        // written.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path + query).openConnection();
        c.setRequestMethod(method);
        // Each call issues a fresh token and sends it in the same header format that logIn stores.
        c.setRequestProperty("Authorization", "bearer [\"" + server.state().issueToken(user(phone).id) + "\"]");
        // An error status makes getInputStream throw, so the messages these tests check must
        // arrive with a success status.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
