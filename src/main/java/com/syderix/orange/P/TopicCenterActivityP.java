package com.syderix.orange.P;

import android.content.Context;

import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.entity.User;

import org.json.JSONObject;

import java.util.List;

/**
 * A post's page: the post, its comments (paged), likes on the post and on comments, commenting,
 * replying and deleting a comment.
 */
public interface TopicCenterActivityP {

    void getTopicCenter(Context context, int post_id);

    void getComment(Context context, int post_id, int page);

    List<User> getUser(JSONObject json, int page);

    void praiseContent(Context context, int post_id);

    void praiseComment(Context context, int comment_id, ViewHolder helper, User item);

    void commentConent(Context context, int post_id, String content);

    void commentComment(Context context, int post_id, String content, int recevier_id);

    void deleteComment(Context context, int post_id, int comment_id);
}
