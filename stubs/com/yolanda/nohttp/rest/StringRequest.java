// Stand-in for NoHttp (not served by any registry): a request whose result is the body as text.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.nio.charset.Charset;

public class StringRequest extends Request<String> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public String parseResponse(Headers responseHeaders, byte[] body) {
        return body == null ? "" : new String(body, UTF_8);
    }
}
