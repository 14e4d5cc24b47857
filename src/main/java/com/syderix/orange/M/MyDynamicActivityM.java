/*
 * Contract for a user's post list: paged fetching, liking and deleting, each reporting through its
 * own one-method callback. The like callback gets the item and ViewHolder back so the caller can
 * update that row.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.entity.Topic_center;

public interface MyDynamicActivityM {

    void getData(Context context, int uid, int page, getDataStatus status);

    void getPraiseData(Context context, Topic_center item, ViewHolder helper, getPraiseStatus status);

    void getDeleteData(Context context, Topic_center item, getDeleteStatus status);

    interface getDataStatus {
        void successData(String data);
    }

    interface getPraiseStatus {
        void successPraise(String data, Topic_center item, ViewHolder helper);
    }

    interface getDeleteStatus {
        void successDelete(String data);
    }
}
