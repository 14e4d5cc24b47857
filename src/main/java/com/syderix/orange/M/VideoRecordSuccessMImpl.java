package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.utils.LocalStorage;

import java.io.File;

/**
 * Sends the first verification video. Endpoint chosen for it (endpoints.md §18): POST
 * user/video, multipart, the clip in the part "video", with the log-in's Authorization header;
 * the answer's "message" is what the screen shows.
 */
public class VideoRecordSuccessMImpl extends BaseM implements VideoRecordSuccessM {

    @Override
    public void commit(final commitStatus statuc, String content, Context context) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/video", RequestMethod.POST);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("video", new File(content));
        request(context, 0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.getHeaders().getResponseCode() == 200) {
                    statuc.commitSuccess(response);
                } else {
                    statuc.commitFailed();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                statuc.commitFailed();
            }
        }, true, false);
    }
}
