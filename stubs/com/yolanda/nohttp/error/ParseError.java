// Stand-in for NoHttp (not served by any registry): the answer could not be parsed.
package com.yolanda.nohttp.error;

public class ParseError extends Exception {

    public ParseError() {
    }

    public ParseError(String message) {
        super(message);
    }
}
