/*
 * Fetches the lowest supported version with a GET that carries no auth header. It hands the raw
 * body, together with the caller's context, to the getVersion callback. Failures report nothing.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;

/**
 * Asks the backend for the lowest version it still accepts (GET app/version).
 */
public class MainActivityMImpl extends BaseM implements MainActivityM {

    @Override
    public void getVersion(final Context context, final getVersion getVersion) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "app/version", RequestMethod.GET);
        // canCancel is true and isLoading is false, so the check runs without the loading flag
        // that other requests set.
        request(context, 0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The body is passed on unparsed for the callback to read; context is final so the
                // listener can use it.
                getVersion.getVersionSuccess(context, response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, false);
    }
}
