/*
 * Presenter contract for a user's own posts: loading them by page, liking them and deleting them.
 */
package com.syderix.orange.P;

import android.content.Context;

import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.entity.Topic_center;

public interface MyDynamicActivityP {

    void addList(String json);

    void getData(Context context, int user_id, int page);

    void getPraiseData(Context context, Topic_center item, ViewHolder helper);

    void getDeleteData(Context context, Topic_center item);
}
