package com.syderix.orange.P;

import android.content.Context;

import com.syderix.orange.M.TopicCenterActivityM;
import com.syderix.orange.M.TopicCenterActivityMImpl;
import com.syderix.orange.V.TopicCenterActivityV;
import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.entity.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A post's page: passes the view's requests to the model (GET post/{id}, GET post/{id}/comment,
 * POST post/{id}/like, POST comment/{id}/like, POST post/{id}/comment, DELETE
 * post/{id}/comment/{comment_id}) and its answers back to the view. getUser turns a page of
 * comments into rows; it always returns the same list, which the view's adapter holds, so page 1
 * replaces the rows and later pages append to them.
 */
public class TopicCenterActivityPImpl implements TopicCenterActivityP, TopicCenterActivityM.topciCenter,
        TopicCenterActivityM.getComment, TopicCenterActivityM.praiseContent, TopicCenterActivityM.commentContent,
        TopicCenterActivityM.commentComment, TopicCenterActivityM.deleteComment, TopicCenterActivityM.praiseComment {

    private TopicCenterActivityV activityV;
    private TopicCenterActivityM activityM;
    private final List<User> comments = new ArrayList<>();
    /** The comment a delete is waiting for; it leaves the rows once the delete answers. */
    private int deletingId;

    public TopicCenterActivityPImpl(TopicCenterActivityV activityV) {
        this.activityV = activityV;
        activityM = new TopicCenterActivityMImpl();
    }

    @Override
    public void getTopicCenter(Context context, int post_id) {
        activityM.getTopicCenter(context, post_id, this);
    }

    @Override
    public void getComment(Context context, int post_id, int page) {
        activityM.getComment(context, post_id, page, this);
    }

    /**
     * Reads data.data.data[] of a comment page. Each item: comment_id, post_id, user_id, send_id
     * (the author, whom a reply answers), is_reply, receiver (the answered user's nickname),
     * content, likes, is_like, updated_at, and user{user_id, nickname, avatar, profile{age,
     * province, city}}.
     */
    @Override
    public List<User> getUser(JSONObject json, int page) {
        if (page == 1) {
            comments.clear();
        }
        try {
            JSONArray data = json.getJSONObject("data").getJSONObject("data").getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                JSONObject user = item.optJSONObject("user");
                if (user == null) {
                    user = new JSONObject();
                }
                JSONObject profile = user.optJSONObject("profile");
                if (profile == null) {
                    profile = item.optJSONObject("profile");
                }
                if (profile == null) {
                    profile = new JSONObject();
                }
                int userId = item.optInt("user_id", user.optInt("user_id"));
                comments.add(new User()
                        .setUser_id(userId)
                        .setNickname(user.optString("nickname", item.optString("nickname")))
                        .setAvatar(user.optString("avatar", item.optString("avatar")))
                        .setPost_id(item.optInt("post_id"))
                        .setComment_id(item.optInt("comment_id", item.optInt("id")))
                        .setSend_id(item.optInt("send_id", userId))
                        .setIs_reply(item.optInt("is_reply"))
                        .setRecever(item.optString("receiver"))
                        .setSenderContent(item.optString("content"))
                        .setLikes(item.optInt("likes"))
                        .setIs_like(item.optInt("is_like"))
                        .setUpdated_at(item.optString("updated_at", item.optString("created_at")))
                        .setAge(profile.optInt("age"))
                        .setProvince(profile.optString("province"))
                        .setCity(profile.optString("city")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return comments;
    }

    @Override
    public void praiseContent(Context context, int post_id) {
        activityM.praiseContent(context, post_id, this);
    }

    @Override
    public void praiseComment(Context context, int comment_id, ViewHolder helper, User item) {
        activityM.praiseComment(context, comment_id, helper, item, this);
    }

    @Override
    public void commentConent(Context context, int post_id, String content) {
        activityM.commentConent(context, post_id, content, this);
    }

    @Override
    public void commentComment(Context context, int post_id, String content, int recevier_id) {
        activityM.commentComment(context, post_id, content, recevier_id, this);
    }

    @Override
    public void deleteComment(Context context, int post_id, int comment_id) {
        deletingId = comment_id;
        activityM.deleteComment(context, post_id, comment_id, this);
    }

    @Override
    public void getTopicCenterSuccess(String data) {
        activityV.getTopicCenterSuccess(data);
    }

    @Override
    public void getCommentSuccess(String data) {
        activityV.getCommentSuccess(data);
    }

    @Override
    public void praiseContentSuccess(String data) {
        activityV.praiseContentSuccess(data);
    }

    @Override
    public void contentSuccess(String data) {
        activityV.commentContent(data);
    }

    @Override
    public void commentSuccess() {
        activityV.commentComment();
    }

    /**
     * The answer's message is shown; on status 200 the comment leaves the rows first, so the
     * view's refresh of its adapter shows it gone.
     */
    @Override
    public void deleteSuccess(String data) {
        String message = data;
        try {
            JSONObject json = new JSONObject(data);
            message = json.optString("message", data);
            if (json.optInt("status_code", 200) == 200) {
                for (Iterator<User> it = comments.iterator(); it.hasNext(); ) {
                    if (it.next().getComment_id() == deletingId) {
                        it.remove();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activityV.deleteComment(message);
    }

    @Override
    public void praiseCommentSuccess(String data, ViewHolder helper, User user) {
        activityV.showList(data, helper, user);
    }
}
