/*
 * Loads test questions of a given type and submits a score, both through the inherited request
 * helper. getQuestion sends no authorization header and passes the raw body on for HTTP 200 or
 * 304. commit sends the score with the header named by "headerkey" and only signals that it
 * succeeded, on 200.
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

public class QuestionActivityMImpl extends BaseM implements QuestionActivityM {

    @Override
    public void getQuestion(Context context,  int type, final question question) {
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "brain/test", RequestMethod.GET);
        stringRequest.add("test_type_id", type);
        request(context, 0, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println(response.getHeaders().getResponseCode());
                // 304 counts as success too, so a cache-validated reply still reaches
                // getQuestionSuccess; any other code calls nothing.
                if (response.getHeaders().getResponseCode() == 200||response.getHeaders().getResponseCode() == 304) {
                    question.getQuestionSuccess(response.get());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);
    }

    @Override
    public void commit(Context context, String score, final commit commit) {
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL+"user/brain/test", RequestMethod.POST);
        // The header name and value both come from LocalStorage and must be non-null, since
        // toString is called on each.
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(),LocalStorage.get("header").toString());
        stringRequest.add("brain_test_value",score);
        System.out.println(score);
        request(context, 1, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Only HTTP 200 triggers commitSuccess, and the body is not read.
                if (response.getHeaders().getResponseCode()==200){
                    commit.commitSuccess();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);
    }
}
