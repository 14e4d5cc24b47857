/*
 * Builds and sends the REST calls behind a post's detail screen: loading the post and its comment
 * pages, liking the post or a comment, adding a comment or reply, and deleting a comment. Each
 * method builds a NoHttp string request from LocationApplication.URL plus a path and attaches the
 * token stored in LocalStorage. It then hands the request to the inherited request helper with its
 * own integer code and reports success through the callback interface passed in. Some results pass
 * back the raw response body; others parse the JSON body and pass on only its message field.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.entity.User;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.utils.LocalStorage;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicCenterActivityMImpl extends BaseM implements  TopicCenterActivityM {

    @Override
    public void getTopicCenter(Context context, int post_id, final  topciCenter center) {
        // With LocationApplication.URL as the base, post_id 42 gives the base followed by
        // "post/42"; post_id is also added as a parameter below.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "post/" + post_id, RequestMethod.GET);
        // The header name here is the literal Authorization, while most other methods read the
        // name from the "headerkey" entry; toString is called on the stored value, so a null from
        // LocalStorage.get would throw NullPointerException before any request is sent.
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("post_id", post_id);
        request(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The body is passed on unparsed, so the caller does its own JSON handling.
                center.getTopicCenterSuccess(response.get());

            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);
    }


    @Override
    public void praiseComment(Context context, int comment_id, final ViewHolder helper, final User item, final praiseComment comment) {
        // The comment id in the path comes from item.getComment_id(), so id 15 gives
        // "comment/15/like" after the base URL.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "comment/" + item.getComment_id() + "/like", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(context, 9, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // Only the message field of the JSON body reaches the caller, along with the
                    // same helper and item that were passed in so the caller can update that row;
                    // if the body is not JSON or has no message field, the JSONException is
                    // printed and no callback runs.
                    comment.praiseCommentSuccess(new JSONObject(response.get()).getString("message"), helper, item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);

    }

    @Override
    public void praiseContent(Context context, int post_id, final praiseContent praiseContent) {
        Request<String> request1 = NoHttp.createStringRequest(LocationApplication.URL + "post/" + post_id + "/like", RequestMethod.POST);
        request1.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(context, 3, request1, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // As in praiseComment, a body that fails to parse or lacks a message field
                    // leaves praiseContent uncalled.
                    praiseContent.praiseContentSuccess(new JSONObject(response.get()).getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);
    }

    @Override
    public void getComment(Context context, int post_id, int page, final getComment getComment) {
        Request<String> request1 = NoHttp.createStringRequest(LocationApplication.URL + "post/" + post_id + "/comment", RequestMethod.GET);
        // addHeader returns the request, so the page number is chained on as the page parameter of
        // this GET.
        request1.addHeader("Authorization", LocalStorage.get("header").toString()).add("page", page);
        request(context, 0, request1, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                getComment.getCommentSuccess(response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);
    }

    @Override
    public void commentComment(Context context, int post_id, String content, int receive_id, final commentComment commentComment) {
        Request<String> request2 = NoHttp.createStringRequest(LocationApplication.URL + "post/" + post_id + "/comment", RequestMethod.POST);
        request2.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        // receive_id is sent under the key receiver_id, which is what separates this reply from
        // the plain comment that commentConent posts to the same path.
        request2.add("content", content).add("receiver_id", receive_id);
        request(context, 5, request2, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The success callback takes no arguments, so the response body is dropped here.
                commentComment.commentSuccess();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);
    }

    @Override
    public void commentConent(Context context, int post_id, String content, final commentContent commentContent) {
        Request<String> request2 = NoHttp.createStringRequest(LocationApplication.URL + "post/" + post_id + "/comment", RequestMethod.POST);
        request2.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        // Only content is sent, with no receiver.
        request2.add("content", content);
        request(context, 6, request2, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    commentContent.contentSuccess(new JSONObject(response.get()).getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);
    }

    @Override
    public void deleteComment(Context context, int post_id, int comment_id, final deleteComment delete) {
        // post_id 42 and comment_id 7 give "post/42/comment/7" after the base URL, sent as a
        // DELETE; comment_id is also added as a parameter.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "post/" + post_id + "/comment/" + comment_id, RequestMethod.DELETE);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("comment_id", comment_id);
        request(context, 6, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                delete.deleteSuccess(response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // On failure the request code and body are only printed to standard output, and
                // delete is not called.
                System.out.print("what:=" + what);
                System.out.println("response:=" + response.get());
            }
        }, true, true);
    }
}
