// Stand-in for Baidu map SDK's RadarSearchManager: uploads, nearby searches and clears are sent to
// the radar service over HTTP (SERVICE; the backend stand-in serves it, reached through the proxy
// setting), which keeps the uploads and answers the other users within the radius of the centre,
// sorted and paged as asked. Answers reach the listeners on the main thread.
package com.baidu.mapapi.radar;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RadarSearchManager {
    /** The radar service the SDK talks to. */
    static final String SERVICE = "http://api.map.baidu.com/radar/";
    private static RadarSearchManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<RadarSearchListener> listeners = new ArrayList<>();
    private String userId;

    public static synchronized RadarSearchManager getInstance() {
        if (instance == null) {
            instance = new RadarSearchManager();
        }
        return instance;
    }

    public void addNearbyInfoListener(RadarSearchListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeNearbyInfoListener(RadarSearchListener listener) {
        listeners.remove(listener);
    }

    public void setUserID(String userId) {
        this.userId = userId;
    }

    public void uploadInfoRequest(RadarUploadInfo info) {
        if (userId == null || userId.isEmpty() || info == null || info.pt == null) {
            post(l -> l.onGetUploadState(RadarSearchError.RADAR_PARAMETER_ERROR));
            return;
        }
        final String query = "user_id=" + enc(userId) + "&comments=" + enc(info.comments == null ? "" : info.comments)
                + "&lat=" + info.pt.latitude + "&lng=" + info.pt.longitude;
        call("POST", "upload", query, answer -> post(l -> l.onGetUploadState(answer == null
                ? RadarSearchError.RADAR_NETWORK_ERROR : RadarSearchError.RADAR_NO_ERROR)));
    }

    /** Answers the users other than this one; the own entry is left out. */
    public void nearbyInfoRequest(final RadarNearbySearchOption option) {
        if (option == null || option.centerPt == null) {
            post(l -> l.onGetNearbyInfoList(new RadarNearbyResult(), RadarSearchError.RADAR_PARAMETER_ERROR));
            return;
        }
        String query = "user_id=" + enc(userId == null ? "" : userId) + "&lat=" + option.centerPt.latitude
                + "&lng=" + option.centerPt.longitude + "&radius=" + option.radius + "&page=" + Math.max(0, option.pageNum)
                + "&page_size=" + Math.max(1, option.pageCapacity)
                + "&sort=" + (option.sortType == RadarNearbySearchSortType.distance_from_far_to_near ? "far" : "near");
        call("GET", "nearby", query, answer -> {
            final RadarNearbyResult result = new RadarNearbyResult();
            RadarSearchError error = RadarSearchError.RADAR_NETWORK_ERROR;
            if (answer != null) {
                try {
                    JSONArray infos = new JSONObject(answer).getJSONObject("data").getJSONArray("infos");
                    SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
                    for (int i = 0; i < infos.length(); i++) {
                        JSONObject o = infos.getJSONObject(i);
                        RadarNearbyInfo hit = new RadarNearbyInfo();
                        hit.userID = o.getString("user_id");
                        hit.comments = o.getString("comments");
                        hit.pt = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
                        hit.distance = o.getInt("distance");
                        hit.timeStamp = at.parse(o.getString("time"));
                        result.infoList.add(hit);
                    }
                    error = result.infoList.isEmpty() ? RadarSearchError.RADAR_NO_RESULT : RadarSearchError.RADAR_NO_ERROR;
                } catch (JSONException | ParseException e) {
                    error = RadarSearchError.RADAR_NETWORK_ERROR;
                }
            }
            final RadarSearchError answerError = error;
            post(l -> l.onGetNearbyInfoList(result, answerError));
        });
    }

    /** Removes this user's upload. */
    public void clearUserInfo() {
        if (userId == null) {
            post(l -> l.onGetClearInfoState(RadarSearchError.RADAR_PARAMETER_ERROR));
            return;
        }
        call("POST", "clear", "user_id=" + enc(userId), answer -> post(l -> l.onGetClearInfoState(answer == null
                ? RadarSearchError.RADAR_NETWORK_ERROR : RadarSearchError.RADAR_NO_ERROR)));
    }

    /** Drops this manager (listeners, user id, answers not yet delivered); the uploads stay. */
    public void destroy() {
        listeners.clear();
        userId = null;
        main.removeCallbacksAndMessages(null);
        synchronized (RadarSearchManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private interface Answer {
        void to(RadarSearchListener l);
    }

    private void post(final Answer answer) {
        final List<RadarSearchListener> targets = new ArrayList<>(listeners);
        main.post(new Runnable() {
            @Override
            public void run() {
                for (RadarSearchListener l : targets) {
                    answer.to(l);
                }
            }
        });
    }

    private interface Done {
        void with(String body);
    }

    /** Calls the radar service on a background thread; the body (or null when the call failed) reaches done on the main thread. */
    private void call(final String method, final String action, final String query, final Done done) {
        new Thread(() -> {
            String body = null;
            try {
                boolean get = method.equals("GET");
                HttpURLConnection c = (HttpURLConnection) new URL(SERVICE + action + (get ? "?" + query : "")).openConnection();
                c.setRequestMethod(method);
                if (!get) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(query.getBytes(StandardCharsets.UTF_8));
                    }
                }
                try (InputStream in = c.getInputStream(); ByteArrayOutputStream all = new ByteArrayOutputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) all.write(buf, 0, n);
                    String text = all.toString("UTF-8");
                    if (c.getResponseCode() == 200 && new JSONObject(text).getInt("status_code") == 200) body = text;
                }
            } catch (IOException | JSONException e) {
                body = null;
            }
            final String answer = body;
            main.post(() -> done.with(answer));
        }, "radar-call").start();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
