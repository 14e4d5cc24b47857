// Stand-in for Baidu map SDK's RadarNearbyInfo: one user found by a nearby search.
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

import java.util.Date;

public class RadarNearbyInfo {
    public String userID;
    public String comments;
    public LatLng pt;
    /** When the user last uploaded. */
    public Date timeStamp;
    /** Metres from the search centre. */
    public int distance;
}
