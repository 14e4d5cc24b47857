/*
 * Fetches, likes and deletes a user's posts. getData goes through the inherited request helper
 * with the Authorization header. The like and delete calls go through RxNoHttp and take the header
 * name from the "headerkey" entry in LocalStorage. Each call hands server text to its callback,
 * and the like call also returns the item and ViewHolder it was given.
 */
package com.syderix.orange.M;

import android.content.Context;
import android.util.Log;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.entity.Topic_center;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.rxjava.RxNoHttp;
import com.syderix.orange.rxjava.SimpleSubscriber;
import com.syderix.orange.utils.LocalStorage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDynamicActivityMImpl extends BaseM implements MyDynamicActivityM {

    @Override
    public void getData(Context context, int uid, int page, final getDataStatus status) {
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/post", RequestMethod.GET);
        stringRequest.addHeader("Authorization", LocalStorage.get("header").toString());
        stringRequest.add("user_id", uid).add("page", page);
        request(context, 0, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // 304 is accepted alongside 200, so a cache-validated reply still reaches
                // successData; other codes are only logged.
                if (response.getHeaders().getResponseCode() == 200 || response.getHeaders().getResponseCode() == 304) {
                    status.successData(response.get());
                }
                Log.i("status:=123:=", response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);
    }

    @Override
    public void getPraiseData(Context context, final Topic_center item, final ViewHolder helper, final getPraiseStatus status) {
        // The post id is part of the path, and the same endpoint serves both directions of the
        // like.
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "thread/" + item.getPost_id() + "/like", RequestMethod.POST);
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        RxNoHttp.request(context, stringRequest, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> stringResponse) {
                try {
                    // The message is matched against two fixed texts, one for each direction, and
                    // the matched text is passed to successPraise. Any other message calls
                    // nothing, and a body without one is printed from the catch.
                    if ("点赞成功".equals(new JSONObject(stringResponse.get()).getString("message"))) {
                        status.successPraise("点赞成功", item, helper);
                    }
                    else if ("取消点赞成功".equals(new JSONObject(stringResponse.get()).getString("message"))) {
                        status.successPraise("取消点赞成功", item, helper);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getDeleteData(Context context, final Topic_center item, final getDeleteStatus status) {
        System.out.println("delete");
        // The post id appears twice, once in the path and again as a post_id query parameter.
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/post/" + item.getPost_id() + "?post_id=" + item.getPost_id(), RequestMethod.DELETE);
        // setHeader replaces any earlier value under that header name, where addHeader would add
        // another.
        stringRequest.setHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        RxNoHttp.request(context, stringRequest, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> stringResponse) {
                try {
                    // The server's message is forwarded whatever it says; a body that is not JSON
                    // or has no message field is only printed, and no callback runs.
                    status.successDelete(new JSONObject(stringResponse.get()).getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
