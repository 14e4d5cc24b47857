// Stand-in for NoHttp (not served by any registry): the URL is malformed.
package com.yolanda.nohttp.error;

public class URLError extends Exception {

    public URLError() {
    }

    public URLError(String message) {
        super(message);
    }
}
