// Stand-in for NoHttp (not served by any registry): runs one request over HttpURLConnection.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

final class HttpExecutor {

    private static final int TIMEOUT_MILLIS = 10000;

    private HttpExecutor() {
    }

    /** Sends the request and reads the whole answer; failures come back as the response's exception. */
    static <T> Response<T> execute(Request<T> request) {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.buildUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            RequestMethod method = request.getRequestMethod();
            connection.setRequestMethod(method.name());
            for (Map.Entry<String, String> header : request.headers()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            setDefault(connection, "Accept", "*/*");
            setDefault(connection, "Accept-Encoding", "gzip, deflate");
            setDefault(connection, "Accept-Language", acceptLanguage());
            setDefault(connection, "User-Agent", System.getProperty("http.agent", "Mozilla/5.0 (Linux; Android)"));
            if (method == RequestMethod.POST || method == RequestMethod.PUT || method == RequestMethod.PATCH
                    || (method == RequestMethod.DELETE && request.hasParams())) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                setDefault(connection, "Content-Type", request.writeBody(body));
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.size());
                OutputStream out = connection.getOutputStream();
                body.writeTo(out);
                out.close();
            }
            int code = connection.getResponseCode();
            Headers headers = new Headers(code);
            for (int i = 0; ; i++) {
                String name = connection.getHeaderFieldKey(i);
                String value = connection.getHeaderField(i);
                if (name == null && value == null) {
                    break;
                }
                if (name != null) {
                    headers.add(name, value);
                }
            }
            byte[] body = decode(readAll(code >= 400 ? connection.getErrorStream() : connection.getInputStream()),
                    connection.getContentEncoding());
            long millis = System.currentTimeMillis() - start;
            try {
                return new RestResponse<T>(request, false, headers, request.parseResponse(headers, body), millis, null);
            } catch (RuntimeException e) {
                return new RestResponse<T>(request, false, headers, null, millis, new ParseError(e.toString()));
            }
        } catch (Exception e) {
            if (connection != null) {
                connection.disconnect();
            }
            return new RestResponse<T>(request, false, new Headers(0), null, System.currentTimeMillis() - start,
                    translate(e));
        }
    }

    private static void setDefault(HttpURLConnection connection, String name, String value) {
        if (connection.getRequestProperty(name) == null) {
            connection.setRequestProperty(name, value);
        }
    }

    private static String acceptLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static byte[] decode(byte[] body, String encoding) throws IOException {
        if (body.length == 0 || encoding == null) {
            return body;
        }
        if (encoding.equalsIgnoreCase("gzip")) {
            return readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        if (encoding.equalsIgnoreCase("deflate")) {
            return readAll(new InflaterInputStream(new ByteArrayInputStream(body)));
        }
        return body;
    }

    /**
     * Maps transport failures to the error types callers check. A ProtocolException (such as a method
     * the platform cannot send) is passed on as it is, since callers tell it apart.
     */
    private static Exception translate(Exception e) {
        String message = e.getMessage() == null ? e.toString() : e.getMessage();
        if (e instanceof SocketTimeoutException) {
            return new TimeoutError(message);
        } else if (e instanceof UnknownHostException) {
            return new UnKnownHostError(message);
        } else if (e instanceof MalformedURLException) {
            return new URLError(message);
        } else if (e instanceof ProtocolException) {
            return e;
        } else if (e instanceof IOException) {
            return new NetworkError(message);
        }
        return e;
    }
}
