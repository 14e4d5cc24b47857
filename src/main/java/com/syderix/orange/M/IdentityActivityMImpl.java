/*
 * Sends two POST requests through the inherited request helper and reports each result to the
 * caller's callBack. uploadQiNiu sends a list of binaries to the upload endpoint and passes the
 * raw response text on. uploadOrange sends a file name string to the user card endpoint with the
 * stored Authorization header, and only signals that it finished.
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

public class IdentityActivityMImpl extends BaseM implements IdentityActivityM {
    private callBack back;

    @Override
    public void uploadQiNiu(final Context context, List<Binary> list, final callBack callBack) {
        this.back = callBack;
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "upload", RequestMethod.POST);
        // Every binary goes under the one array-style key "attach_lists[]", so the server receives
        // them as a single list field.
        stringRequest.add("attach_lists[]", list);
        request(context, 0, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Nothing checks the status code or body here; whatever text reaches onSucceed is
                // passed through unparsed.
                callBack.uploadQiNiu(context, response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, false);
    }

    @Override
    public void uploadOrange(final Context context, String filename, final callBack callBack) {
        this.back = callBack;
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/card", RequestMethod.POST);
        // A value must already be stored under "header", because toString is called on it
        // directly.
        stringRequest.addHeader("Authorization", LocalStorage.get("header").toString());
        stringRequest.add("file_list", filename);
        request(context, 1, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                callBack.uploadOrange();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, false);

    }
}
