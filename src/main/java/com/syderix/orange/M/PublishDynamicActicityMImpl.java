/*
 * Publishes a post using two requests. uploadQiNiu posts the binaries to the upload endpoint and
 * hands the raw reply to callBack.uploadQiNiu. uploadOrange sends the topic id, title, content and
 * a file list string to the post endpoint with the Authorization header. It calls
 * callBack.uploadOrange with the server message only when the body's status_code is 200.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.utils.LocalStorage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishDynamicActicityMImpl extends BaseM implements PublishDynamicActivityM {

    private callBack back;


    @Override
    public void uploadQiNiu(final Context context, List<Binary> list, final callBack callBack) {
        this.back = callBack;
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "upload", RequestMethod.POST);
        // All binaries share the "attach_lists[]" key, so they reach the server as one list field.
        stringRequest.add("attach_lists[]", list);
        request(context, 0, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                callBack.uploadQiNiu(context, response.get());
                System.out.println("response.get" + response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, false);
    }

    @Override
    public void uploadOrange(final Context context, String fileList, int topic_id, String content, String title, final callBack callBack) {
        this.back = callBack;
        Request<String> quest = NoHttp.createStringRequest(LocationApplication.URL + "post", RequestMethod.POST);
        // "header" must hold a stored value, because toString is called on it directly.
        quest.addHeader("Authorization", LocalStorage.get("header").toString()).add("topic_id", topic_id).add("title", title).add("content", content);
        quest.add("file_list", fileList);
        request(context, 1, quest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(response.get());
                    System.out.println("response.get" + response.get());
                    // getInt needs a numeric status_code; a missing field or an unparsable body
                    // goes to the catch and no callback runs. A code other than 200 also produces
                    // no callback.
                    if (200 == object.getInt("status_code")) {
                        // optString yields an empty string when message is absent, so the callback
                        // still fires, with "".
                        String me = object.optString("message");
                        callBack.uploadOrange(me);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, false);
    }
}
