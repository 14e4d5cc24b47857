// Stand-in for NoHttp (not served by any registry): entry point that makes requests and queues.
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.StringRequest;

public final class NoHttp {

    /** Kept for callers that initialize first; requests themselves do not need it. */
    private static Context context;

    private NoHttp() {
    }

    public static void initialize(Context appContext) {
        Context application = appContext.getApplicationContext();
        context = application == null ? appContext : application;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static RequestQueue newRequestQueue() {
        return newRequestQueue(3);
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }
}
