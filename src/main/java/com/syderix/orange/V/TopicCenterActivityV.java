/*
 * View contract for topic content: loading, per-row display with a ViewHolder and User, praise,
 * comments, comment deletion, navigation to a personal page and toast messages.
 */
package com.syderix.orange.V;

import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.entity.User;

public interface TopicCenterActivityV {

    /**
     * 获取话题中心数据成功
     */
    void getTopicCenterSuccess(String content);

    /**
     * 跳转到个人资料界面
     */
    void turnPersonal();

    void showList(String content, ViewHolder viewHolder, User user);

    void praiseContentSuccess(String result);

    void commentContent(String result);

    /**
     * 接收到的评论信息
     */
    void getCommentSuccess(String result);

    void commentComment();

    void deleteComment(String result);

    void toastShow(String result);

}
