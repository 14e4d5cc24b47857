package com.syderix.orange.P;

import android.content.Context;

import com.syderix.orange.entity.Topic_center;
import com.syderix.orange.entity.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Visitors, follows, praises, the blacklist and a topic's posts: each list is fetched, then parsed
 * from the answer.
 */
public interface Visit_FollowActivityP {

    void getBlack(Context context, String user_id);

    List<User> getBlackList(JSONArray datas);

    void getRecentVisit(Context context, int pageNum);

    List<User> getRecentVisitList(JSONObject json, int pageNum);

    void getRecentFollow(Context context, String user_id);

    List<User> getRecentFollowList(JSONObject json);

    void getRecentPraise(Context context);

    List<User> getRecentPraiseList(JSONObject json);

    void getOthers(Context context, int topic_id);

    List<Topic_center> getOthersList(JSONObject json);
}
