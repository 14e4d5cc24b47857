// Stand-in for Baidu map SDK's RadarUploadInfo: what a user uploads, a free comment and a position.
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarUploadInfo {
    public String comments;
    public LatLng pt;
}
