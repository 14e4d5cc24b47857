/*
 * Contract for fetching recent visitors, follows, likes, the posts under one topic and a
 * black-list entry; each fetch reports its raw response string through one shared callBack, which
 * has one method per fetch.
 */
package com.syderix.orange.M;

import android.content.Context;

public interface Visit_FollowActivityM {

    void getRecentVisit(Context context, int page, callBack callBack);

    void getRecentFollow(Context context, String user_id, callBack back);

    void getRecentPraise(Context context, callBack back);

    void getOthers(Context context, int topic_id, callBack back);

    void getBlack(Context context, String user_id, callBack back);

    interface callBack {
        /**
         * page is the number that was requested, so the receiver can tell which page the data
         * belongs to.
         */
        void getRecentVisit(String data, int page);

        void getRecentFollow(String data);

        void getRecentPraise(String data);

        void getOthers(String data);

        void getBlackSuccess(String data);
    }
}
