/*
 * Contract for a topic page: loading the topic, paging its comments, liking the post, commenting
 * on it, replying to a comment, liking a comment and deleting a comment. Each call has its own
 * callback type, and every callback except commentSuccess receives a data string.
 * praiseCommentSuccess also returns the ViewHolder and User it was given, so the caller can update
 * that row.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.entity.User;

public interface TopicCenterActivityM {
    void getTopicCenter(Context context, int i, topciCenter callBack);

    void getComment(Context context, int post_id, int page, getComment callBack);

    void praiseContent(Context context, int post_id, praiseContent callBack);

    void commentConent(Context context, int postId, String content, commentContent callBack);

    void commentComment(Context context, int postId, String messageId, int i, commentComment callBack);

    void praiseComment(Context context, int id, ViewHolder helper, User user, praiseComment callBack);

    void deleteComment(Context context, int classId, int id, deleteComment callBack);

    interface topciCenter {
        void getTopicCenterSuccess(String data);
    }

    interface getComment {
        void getCommentSuccess(String data);
    }

    interface praiseContent {
        void praiseContentSuccess(String data);
    }

    interface commentContent {
        void contentSuccess(String data);
    }

    interface commentComment {
        void commentSuccess();
    }

    interface deleteComment {
        void deleteSuccess(String data);
    }

    interface praiseComment {
        void praiseCommentSuccess(String data, ViewHolder helper, User user);
    }


}
