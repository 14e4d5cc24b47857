// Stand-in for NoHttp (not served by any registry): a request's URL, method, headers and params.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class Request<T> {

    private static final String ENCODING = "utf-8";

    private final String url;
    private final RequestMethod method;
    private final List<Map.Entry<String, String>> headers = new ArrayList<Map.Entry<String, String>>();
    private final List<Map.Entry<String, Object>> params = new ArrayList<Map.Entry<String, Object>>();
    private volatile Object cancelSign;
    private volatile boolean canceled;
    private volatile Object tag;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** Turns the body of an answer into the result. */
    public abstract T parseResponse(Headers responseHeaders, byte[] body);

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public String getParamsEncoding() {
        return ENCODING;
    }

    public Request<T> addHeader(String name, String value) {
        headers.add(new SimpleEntry<String, String>(name, value));
        return this;
    }

    public Request<T> setHeader(String name, String value) {
        removeHeader(name);
        addHeader(name, value);
        return this;
    }

    private void removeHeader(String name) {
        for (Iterator<Map.Entry<String, String>> it = headers.iterator(); it.hasNext(); ) {
            if (it.next().getKey().equalsIgnoreCase(name)) {
                it.remove();
            }
        }
    }

    public Request<T> add(String key, String value) {
        if (value != null) {
            params.add(new SimpleEntry<String, Object>(key, value));
        }
        return this;
    }

    public Request<T> add(String key, int value) {
        add(key, Integer.toString(value));
        return this;
    }

    public Request<T> add(String key, long value) {
        add(key, Long.toString(value));
        return this;
    }

    public Request<T> add(String key, float value) {
        add(key, Float.toString(value));
        return this;
    }

    public Request<T> add(String key, double value) {
        add(key, Double.toString(value));
        return this;
    }

    public Request<T> add(String key, boolean value) {
        add(key, Boolean.toString(value));
        return this;
    }

    public Request<T> add(String key, File file) {
        if (file != null) {
            add(key, new FileBinary(file));
        }
        return this;
    }

    public Request<T> add(String key, Binary binary) {
        if (binary != null) {
            params.add(new SimpleEntry<String, Object>(key, binary));
        }
        return this;
    }

    public Request<T> add(String key, List<Binary> binaries) {
        if (binaries != null) {
            for (Binary binary : binaries) {
                add(key, binary);
            }
        }
        return this;
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    public Object getCancelSign() {
        return cancelSign;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    List<Map.Entry<String, String>> headers() {
        return headers;
    }

    boolean hasParams() {
        return !params.isEmpty();
    }

    /** The URL to connect to: for GET and HEAD the params are put in its query string. */
    String buildUrl() {
        if (method != RequestMethod.GET && method != RequestMethod.HEAD) {
            return url;
        }
        String query = formEncode();
        return query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
    }

    boolean isMultipart() {
        for (Map.Entry<String, Object> param : params) {
            if (param.getValue() instanceof Binary) {
                return true;
            }
        }
        return false;
    }

    /** Writes the params as a body; returns its content type. */
    String writeBody(ByteArrayOutputStream out) throws IOException {
        if (!isMultipart()) {
            out.write(formEncode().getBytes(ENCODING));
            return "application/x-www-form-urlencoded; charset=" + ENCODING;
        }
        String boundary = "----FormBoundary" + UUID.randomUUID().toString().replace("-", "");
        for (Map.Entry<String, Object> param : params) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(quote(param.getKey())).append('"');
            Object value = param.getValue();
            if (value instanceof Binary) {
                Binary binary = (Binary) value;
                head.append("; filename=\"").append(quote(binary.getFileName())).append("\"\r\n")
                        .append("Content-Type: ").append(binary.getMimeType()).append("\r\n\r\n");
                out.write(head.toString().getBytes(ENCODING));
                binary.writeTo(out);
            } else {
                head.append("\r\n\r\n").append(value);
                out.write(head.toString().getBytes(ENCODING));
            }
            out.write("\r\n".getBytes(ENCODING));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(ENCODING));
        return "multipart/form-data; boundary=" + boundary;
    }

    private String formEncode() {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, Object> param : params) {
                if (param.getValue() instanceof Binary) {
                    continue; // a file cannot travel in a query string
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), ENCODING)).append('=')
                        .append(URLEncoder.encode((String) param.getValue(), ENCODING));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    private static String quote(String name) {
        return name.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
    }
}
