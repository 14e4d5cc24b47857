/*
 * Submits user feedback in two steps over the inherited request helper. uploadQiNiu posts the
 * attachment binaries to the upload endpoint and hands the raw reply, plus the untouched feedback
 * text, to the callback. uploadOrange then posts a file name and the text to the feed endpoint
 * with the stored login header. Success callbacks fire on any delivered response without looking
 * at status or body, and failures only print.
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

public class FeedBackActivityMImpl extends BaseM implements FeedBackActivityM {

    private callBack back;

    @Override
    public void uploadQiNiu(final Context context, List<Binary> binaries,final callBack back, final String con) {
        this.back = back;
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "upload", RequestMethod.POST);
        System.out.println("success:="+2+binaries.size());
        request.add("attach_lists[]", binaries);
        request(context, 0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println("success:="+1+response.get());

                back.uploadQiNiu(context, response.get(), con);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, false);
    }

    @Override
    public void uploadOrange(Context context, String str, final callBack back, String content) {
        this.back = back;
        System.out.println("success:="+"this is request");
        final Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/feed", RequestMethod.POST);
        // Header name and value both come from storage, so this call needs a completed phone
        // login.
        request.addHeader(LocalStorage.get("headerkey").toString(),LocalStorage.get("header").toString());


        request.add("filename", str);
        request.add("content", content);
        request(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println("success:="+request.getParamsEncoding());
                back.uploadOrange();



            }

            @Override
            public void onFailed(int what, Response<String> response) {
                System.out.println("success:="+request.getParamsEncoding());

            }
        }, true, false);
    }
}
