// Stand-in for NoHttp (not served by any registry): the outcome of a request.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

public interface Response<T> {

    T get();

    Headers getHeaders();

    int responseCode();

    Exception getException();

    boolean isSucceed();

    Request<T> request();

    boolean isFromCache();

    long getNetworkMillis();
}
