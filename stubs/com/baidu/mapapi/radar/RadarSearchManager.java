// Stand-in for Baidu map SDK's RadarSearchManager, doing the radar service's work in-process:
// uploads are kept per user id (for the life of the process, across destroy()), and a nearby
// search answers the other users within the radius of the centre, by great-circle distance,
// sorted and paged as asked. Answers reach the listeners on the main thread.
package com.baidu.mapapi.radar;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RadarSearchManager {
    /** The service's state: the last upload of each user id. */
    private static final Map<String, RadarNearbyInfo> UPLOADS = new LinkedHashMap<>();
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
        RadarSearchError error = RadarSearchError.RADAR_PARAMETER_ERROR;
        if (userId != null && !userId.isEmpty() && info != null && info.pt != null) {
            RadarNearbyInfo entry = new RadarNearbyInfo();
            entry.userID = userId;
            entry.comments = info.comments;
            entry.pt = info.pt;
            entry.timeStamp = new Date();
            synchronized (UPLOADS) {
                UPLOADS.remove(userId);
                UPLOADS.put(userId, entry);
            }
            error = RadarSearchError.RADAR_NO_ERROR;
        }
        final RadarSearchError answer = error;
        post(l -> l.onGetUploadState(answer));
    }

    /** Answers the users other than this one; the own entry is left out. */
    public void nearbyInfoRequest(final RadarNearbySearchOption option) {
        final RadarNearbyResult result = new RadarNearbyResult();
        RadarSearchError error = RadarSearchError.RADAR_PARAMETER_ERROR;
        if (option != null && option.centerPt != null) {
            List<RadarNearbyInfo> found = new ArrayList<>();
            synchronized (UPLOADS) {
                for (RadarNearbyInfo e : UPLOADS.values()) {
                    if (e.userID.equals(userId)) {
                        continue;
                    }
                    int d = (int) Math.round(distance(option.centerPt, e.pt));
                    if (option.radius <= 0 || d <= option.radius) {
                        RadarNearbyInfo hit = new RadarNearbyInfo();
                        hit.userID = e.userID;
                        hit.comments = e.comments;
                        hit.pt = e.pt;
                        hit.timeStamp = e.timeStamp;
                        hit.distance = d;
                        found.add(hit);
                    }
                }
            }
            Collections.sort(found, new Comparator<RadarNearbyInfo>() {
                @Override
                public int compare(RadarNearbyInfo a, RadarNearbyInfo b) {
                    int c = Integer.compare(a.distance, b.distance);
                    return option.sortType == RadarNearbySearchSortType.distance_from_far_to_near ? -c : c;
                }
            });
            int size = Math.max(1, option.pageCapacity);
            int from = Math.max(0, option.pageNum) * size;
            if (from < found.size()) {
                result.infoList.addAll(found.subList(from, Math.min(found.size(), from + size)));
            }
            error = result.infoList.isEmpty() ? RadarSearchError.RADAR_NO_RESULT : RadarSearchError.RADAR_NO_ERROR;
        }
        final RadarSearchError answer = error;
        post(l -> l.onGetNearbyInfoList(result, answer));
    }

    /** Removes this user's upload. */
    public void clearUserInfo() {
        RadarSearchError error = RadarSearchError.RADAR_PARAMETER_ERROR;
        if (userId != null) {
            synchronized (UPLOADS) {
                UPLOADS.remove(userId);
            }
            error = RadarSearchError.RADAR_NO_ERROR;
        }
        final RadarSearchError answer = error;
        post(l -> l.onGetClearInfoState(answer));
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

    /** Haversine distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
