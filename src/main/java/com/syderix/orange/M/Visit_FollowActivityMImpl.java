/*
 * Fetches the lists for the visitor, follow and like screens: recent visitors, a follow lookup,
 * recent likes, the posts under one topic and a black-list entry. Every method builds a GET
 * request against LocationApplication.URL and adds the stored token header and its query
 * parameters. It sends the request through the inherited request helper with its own integer code.
 * The raw body string goes, unparsed, to the matching method of the callBack it was given.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.utils.LocalStorage;

public class Visit_FollowActivityMImpl extends BaseM implements Visit_FollowActivityM {
    /**
     * Each method overwrites this field with the callback it was given, so it holds the most
     * recent one; the listeners below call the final parameter instead.
     */
    private Visit_FollowActivityM.callBack back;

    @Override
    public void getBlack(Context context, String user_id, final callBack back) {
        this.back = back;
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/black", RequestMethod.GET);
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        // user_id is sent under the key black_user_id.
        stringRequest.add("black_user_id", user_id);
        request(context, 10, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                back.getBlackSuccess(response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);
    }

    @Override
    public void getRecentVisit(Context context, final int page, final callBack back) {
        this.back = back;
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/visit", RequestMethod.GET);
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        stringRequest.add("page", page);
        request(context, 1, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // page is final so the anonymous listener can capture it and hand the same number
                // back with the body, which lets the caller tell which page arrived.
                back.getRecentVisit(response.get(), page);
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);
    }

    @Override
    public void getRecentFollow(Context context, String user_id, final callBack back) {
        this.back = back;
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/attention", RequestMethod.GET);
        // Unlike the other methods here, the header name is the literal Authorization rather than
        // the "headerkey" entry.
        stringRequest.addHeader("Authorization", LocalStorage.get("header").toString());
        // type is always sent as 0 alongside attention_id.
        stringRequest.add("attention_id", user_id).add("type", 0);
        request(context, 3, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                back.getRecentFollow(response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);
    }

    @Override
    public void getRecentPraise(Context context, final callBack back) {
        this.back = back;
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/like", RequestMethod.GET);
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        // No parameters are added, so only the token identifies whose likes are listed.
        request(context, 2, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                back.getRecentPraise(response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);
    }

    @Override
    public void getOthers(Context context, int topic_id, final callBack back) {
        this.back = back;
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "post", RequestMethod.GET);
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        // The filter is a single search string, so topic_id 7 is sent as search=topic_id:7.
        stringRequest.add("search", "topic_id:" + topic_id);
        request(context, 4, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                back.getOthers(response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);

    }
}
