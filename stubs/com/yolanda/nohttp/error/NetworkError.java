// Stand-in for NoHttp (not served by any registry): the network could not be reached or the transfer broke off.
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError() {
    }

    public NetworkError(String message) {
        super(message);
    }
}
