// Stand-in for the app's customised RongCloud CallKit (not served by any registry): there is no
// device or call server here, so a call ends as soon as it starts; as the customised kit does when a
// call ends, it writes the call's length in seconds as "match_call_time" into http.LocalStorage.
// The users called are kept in order, as a call log.
package io.rong.callkit;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RongCallKit {

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    /** The matched user (MatchActivity), called when startSingleCall names no target. */
    private static String uid = "";
    private static final List<String> called = new ArrayList<>();

    public static void setUid(String userId) {
        uid = userId == null ? "" : userId;
    }

    /**
     * Calls one user. token is the app's API token and limit the minutes the caller may talk; the
     * stand-in's call ends at once, within any limit.
     */
    public static void startSingleCall(Context context, String targetId, String token, CallMediaType mediaType, String limit) {
        String target = TextUtils.isEmpty(targetId) ? uid : targetId;
        if (TextUtils.isEmpty(target)) {
            return;
        }
        called.add(target);
        // no device, no server: the call is over at once and lasted 0 seconds
        http.LocalStorage.initContext(context);
        http.LocalStorage.set("match_call_time", 0);
    }

    /** The ids of the users called so far in this process, oldest first. */
    public static List<String> getCallLog() {
        return new ArrayList<>(called);
    }
}
