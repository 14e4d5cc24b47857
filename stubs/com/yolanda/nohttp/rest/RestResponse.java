// Stand-in for NoHttp (not served by any registry): a plain holder of a request's outcome.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

public class RestResponse<T> implements Response<T> {

    private final Request<T> request;
    private final boolean fromCache;
    private final Headers headers;
    private final T result;
    private final long networkMillis;
    private final Exception exception;

    public RestResponse(Request<T> request, boolean isFromCache, Headers headers, T result,
                        long networkMillis, Exception exception) {
        this.request = request;
        this.fromCache = isFromCache;
        this.headers = headers;
        this.result = result;
        this.networkMillis = networkMillis;
        this.exception = exception;
    }

    @Override
    public T get() {
        return result;
    }

    @Override
    public Headers getHeaders() {
        return headers;
    }

    @Override
    public int responseCode() {
        return headers == null ? 0 : headers.getResponseCode();
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public boolean isSucceed() {
        return exception == null;
    }

    @Override
    public Request<T> request() {
        return request;
    }

    @Override
    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public long getNetworkMillis() {
        return networkMillis;
    }
}
