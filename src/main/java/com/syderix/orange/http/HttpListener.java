/*
 * Callback pair that receives a request's result, keyed by its what id.
 */
package com.syderix.orange.http;

import com.yolanda.nohttp.rest.Response;

public interface HttpListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

}
