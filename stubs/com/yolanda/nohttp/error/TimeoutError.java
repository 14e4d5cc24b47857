// Stand-in for NoHttp (not served by any registry): connecting or reading timed out.
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError() {
    }

    public TimeoutError(String message) {
        super(message);
    }
}
