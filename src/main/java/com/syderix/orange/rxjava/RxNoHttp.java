package com.syderix.orange.rxjava;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import rx.Subscriber;

/**
 * Runs a NoHttp request off the main thread and hands its outcome to an rx Subscriber on the main
 * thread: onNext with the Response and onCompleted when an answer came (whatever its status), or
 * onError with the exception when none did. Unlike CallServer it shows no loading dialog and no
 * error toast. A subscriber that has unsubscribed hears nothing. The context is not needed.
 */
public class RxNoHttp {

    private static final RequestQueue queue = NoHttp.newRequestQueue();

    public static <T> void request(Context context, Request<T> request, final Subscriber<Response<T>> subscriber) {
        queue.add(0, request, new OnResponseListener<T>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<T> response) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                }
            }

            @Override
            public void onFailed(int what, Response<T> response) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(response.getException());
                }
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
}
