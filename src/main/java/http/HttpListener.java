package http;

import com.yolanda.nohttp.rest.Response;

/**
 * Http response listener.
 */
public interface HttpListener<T> {
    /**
     * Return on success.
     *
     * @param what     tag.
     * @param response response.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * Return on failure.
     *
     * @param what     tag.
     * @param response response.
     */
    void onFailed(int what, Response<T> response);
}
