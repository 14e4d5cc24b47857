/*
 * Receives parsed responses from Visit_FollowActivityPImpl for the blacklist, recent visits,
 * praise, follow and topic-post lists.
 */
package com.syderix.orange.V;

import org.json.JSONArray;
import org.json.JSONObject;

public interface Visit_FollowActivityV {
    void setAdapterForBlack(JSONArray datas);

    /**
     * mNum is the page number the presenter passes along with the recent-visits response.
     */
    void setAdapterForRecentVisit(JSONObject datas, int mNum);

    void setAdapterForRecentPraise(JSONObject datas);

    void setAdapterForRecentFollow(JSONObject datas);

    void setAdapterForOthers(JSONObject datas);

    void setAdapterForJoinIn();
}
