/*
 * Implements the two education upload calls over the inherited request helper. The file call posts
 * the binaries to the generic upload endpoint without any auth header and returns the raw reply
 * text together with the context. The record call posts a single education_url value to the user's
 * education endpoint with the stored token. Neither listener checks the status code, so the
 * callbacks fire on any delivered response.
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

public class EduActivityMImpl extends BaseM implements EduActivityM {

    private callBack back;
    @Override
    public void uploadQiNiu(final Context context,  List<Binary> binaries, final callBack back) {
        this.back = back;
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "upload" , RequestMethod.POST);
        // The whole list is added under the one array-style key attach_lists[].
        request.add("attach_lists[]",binaries);
        request(context, 0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                back.uploadQiNiu(context, response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, false);
    }

    @Override
    public void uploadOrange(Context context, String str, final callBack back) {
        this.back = back;
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/education", RequestMethod.POST);
        // The header name is fixed to Authorization here instead of read from storage; the value
        // is the stored bearer string set at login.
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("education_url", str);
        request(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                back.uploadOrange();
            }
            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, false);
    }
}
