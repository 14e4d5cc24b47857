package com.syderix.orange.P;

import android.content.Context;
import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.entity.User;
import java.util.List;
import org.json.JSONObject;

/** SKELETON (screens part 5 writes it). */
public class TopicCenterActivityPImpl implements TopicCenterActivityP {
    public TopicCenterActivityPImpl(com.syderix.orange.V.TopicCenterActivityV activityV) {
    }

    @Override
    public void getTopicCenter(Context context, int post_id) {
    }

    @Override
    public void getComment(Context context, int post_id, int page) {
    }

    @Override
    public List<User> getUser(JSONObject json, int page) {
        return null;
    }

    @Override
    public void praiseContent(Context context, int post_id) {
    }

    @Override
    public void praiseComment(Context context, int comment_id, ViewHolder helper, User item) {
    }

    @Override
    public void commentConent(Context context, int post_id, String content) {
    }

    @Override
    public void commentComment(Context context, int post_id, String content, int recevier_id) {
    }

    @Override
    public void deleteComment(Context context, int post_id, int comment_id) {
    }
}
