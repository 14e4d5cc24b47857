package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.rest.Request;
import com.syderix.orange.http.CallServer;
import com.syderix.orange.http.HttpListener;

/**
 * Base of the models: sends a request through the app's queue, tagged with the screen that made it.
 */
public class BaseM {

    public <T> void request(Context context, int what, Request<T> request, HttpListener<T> callBack, boolean canCancel, boolean isLoading) {
        request.setCancelSign(context);
        CallServer.getRequestInstance().add(context, what, request, callBack, canCancel, isLoading);
    }
}
