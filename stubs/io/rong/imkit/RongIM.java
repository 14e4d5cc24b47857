// Stand-in for the RongCloud IM kit (not served by any registry): the chat service, in process.
// Text messages and conversations are kept in memory for every user of this process. The user is
// the one named by setCurrentUserInfo; connect(token) with a non-empty token signs that user in,
// logout() signs them out.
// A private message is listed for the sender and, with one more unread, for its receiver; a group
// message likewise for every member of the group the server API stand-in (io.rong.RongCloud) keeps.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.RongCloud;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    /** Answers a user's display info, or null when it doesn't know the user. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheProvidedInfo;
    private static final List<DefaultExtensionModule> extensionModules = new ArrayList<>();

    private UserInfo currentUser;
    private String token;
    private boolean attachUserInfo;
    private int lastMessageId;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    /** "type:target" -> the title the conversation was opened with. */
    private final Map<String, String> titles = new HashMap<>();
    /** Thread key -> its messages, oldest first; a private thread is shared by its two users. */
    private final Map<String, List<Message>> threads = new HashMap<>();
    /** User id -> "type:target" -> that user's conversation. */
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Signs in the current user (setCurrentUserInfo) with the token the backend gave at login. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIM im = INSTANCE;
        if (TextUtils.isEmpty(token)) {
            im.token = null;
            callback.onError(RongIMClient.ErrorCode.TOKEN_INCORRECT);
        } else if (im.currentUser == null || TextUtils.isEmpty(im.currentUser.getUserId())) {
            callback.onError(RongIMClient.ErrorCode.UNKNOWN_USER);
        } else {
            im.token = token;
            callback.onSuccess(im.currentUser.getUserId());
            im.changed();
        }
    }

    /** Signs the user out: nothing more reaches this app for that user until the next connect. */
    public void logout() {
        token = null;
        changed();
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheProvidedInfo = isCacheUserInfo;
    }

    /** The registered modules replace the kit's default one. */
    public static void registerExtensionModule(DefaultExtensionModule module) {
        extensionModules.add(module);
    }

    public static List<DefaultExtensionModule> getExtensionModules() {
        if (extensionModules.isEmpty()) {
            return Collections.singletonList(new DefaultExtensionModule());
        }
        return new ArrayList<>(extensionModules);
    }

    /** Names the user of this app; the chat's own id is its user id. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUser = userInfo;
        if (userInfo != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
        changed();
    }

    /** The signed-in user's id, or null before connect. */
    private String getCurrentUserId() {
        return token == null || currentUser == null ? null : currentUser.getUserId();
    }

    public void setMessageAttachedUserInfo(boolean attach) {
        attachUserInfo = attach;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
        if (currentUser != null && currentUser.getUserId().equals(userInfo.getUserId())) {
            currentUser = userInfo;
        }
        changed();
    }

    /** The cached info of a user, else what the provider answers (cached if asked to), else null. */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheProvidedInfo) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, ConversationType.GROUP, targetId, title);
    }

    /** Opens the app's conversation screen: ACTION_VIEW rong://<package>/conversation/<type>?targetId=&title=. */
    public void startConversation(Context context, ConversationType type, String targetId, String title) {
        if (!TextUtils.isEmpty(title)) {
            titles.put(key(type, targetId), title);
        }
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The signed-in user's conversations (chat rooms aside), latest first, with their titles. */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        String me = getCurrentUserId();
        if (me == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        List<Conversation> list = new ArrayList<>(conversationsOf(me).values());
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        for (Conversation c : list) {
            c.setConversationTitle(titleOf(c.getConversationType(), c.getTargetId()));
        }
        callback.onSuccess(list);
    }

    /** Marks the signed-in user's conversation read; false when there was nothing unread. */
    public boolean clearMessagesUnreadStatus(ConversationType type, String targetId) {
        String me = getCurrentUserId();
        Conversation c = me == null ? null : conversationsOf(me).get(key(type, targetId));
        if (c == null || c.getUnreadMessageCount() == 0) {
            return false;
        }
        c.setUnreadMessageCount(0);
        changed();
        return true;
    }

    /** The messages of the signed-in user's conversation with the target, oldest first. */
    public void getHistoryMessages(ConversationType type, String targetId, RongIMClient.ResultCallback<List<Message>> callback) {
        String me = getCurrentUserId();
        if (me == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        List<Message> thread = threads.get(threadKey(type, me, targetId));
        callback.onSuccess(thread == null ? new ArrayList<Message>() : new ArrayList<>(thread));
    }

    /** Keeps the message in its thread and in the conversations of its sender and its receivers. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        String me = getCurrentUserId();
        ConversationType type = message.getConversationType();
        String target = message.getTargetId();
        if (me == null) {
            callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        if (type == null || TextUtils.isEmpty(target) || message.getContent() == null) {
            callback.onError(message, RongIMClient.ErrorCode.PARAMETER_ERROR);
            return;
        }
        List<String> members = type == ConversationType.GROUP
                ? RongCloud.getInstance().groupMembers(target) : Collections.<String>emptyList();
        if (type == ConversationType.GROUP && !members.contains(me)) {
            callback.onError(message, RongIMClient.ErrorCode.NOT_IN_GROUP);
            return;
        }
        message.setSenderUserId(me);
        message.setSentTime(System.currentTimeMillis());
        message.setMessageId(++lastMessageId);
        if (attachUserInfo) {
            message.getContent().setUserInfo(currentUser);
        }
        List<Message> thread = threads.get(threadKey(type, me, target));
        if (thread == null) {
            thread = new ArrayList<>();
            threads.put(threadKey(type, me, target), thread);
        }
        thread.add(message);
        callback.onAttached(message);
        if (type != ConversationType.CHATROOM) {
            keep(me, type, target, message, false);
            if (type == ConversationType.PRIVATE && !target.equals(me)) {
                keep(target, type, me, message, true);
            }
            for (String member : members) {
                if (!member.equals(me)) {
                    keep(member, type, target, message, true);
                }
            }
        }
        callback.onSuccess(message);
        changed();
    }

    /** Runs the listener after each change of conversations, messages or user info. */
    public void addChangeListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void keep(String owner, ConversationType type, String target, Message message, boolean unread) {
        Map<String, Conversation> own = conversationsOf(owner);
        Conversation c = own.get(key(type, target));
        if (c == null) {
            c = new Conversation(type, target);
            own.put(key(type, target), c);
        }
        c.setLatestMessage(message.getContent());
        c.setSentTime(message.getSentTime());
        if (unread) {
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
    }

    private String titleOf(ConversationType type, String target) {
        UserInfo info = type == ConversationType.PRIVATE ? getUserInfo(target) : null;
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            return info.getName();
        }
        String group = type == ConversationType.GROUP ? RongCloud.getInstance().groupName(target) : null;
        if (group != null) {
            return group;
        }
        String title = titles.get(key(type, target));
        return title != null ? title : target;
    }

    private Map<String, Conversation> conversationsOf(String userId) {
        Map<String, Conversation> own = conversations.get(userId);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(userId, own);
        }
        return own;
    }

    private void changed() {
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    private static String key(ConversationType type, String target) {
        return type.getName() + ":" + target;
    }

    private static String threadKey(ConversationType type, String me, String target) {
        if (type != ConversationType.PRIVATE) {
            return key(type, target);
        }
        return me.compareTo(target) < 0 ? "private:" + me + "|" + target : "private:" + target + "|" + me;
    }
}
