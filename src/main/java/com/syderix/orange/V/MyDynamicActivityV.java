/*
 * View contract for a list of Topic_center posts, with callbacks for deletion, empty data, and a
 * submit result paired with its row's ViewHolder and item.
 */
package com.syderix.orange.V;

import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.entity.Topic_center;

import java.util.List;

public interface MyDynamicActivityV {


    void setAdapter(List<Topic_center> list);

    /**
     * 删除成功
     */
    void deleteSuccess(String result);

    void noData();

    void commitSuccess(String result, ViewHolder viewHolder,Topic_center item);
}
