// Stand-in for NoHttp (not served by any registry): no cached answer was found.
package com.yolanda.nohttp.error;

public class NotFoundCacheError extends Exception {

    public NotFoundCacheError() {
    }

    public NotFoundCacheError(String message) {
        super(message);
    }
}
