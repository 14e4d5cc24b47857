// Stand-in for Baidu map SDK's RadarUploadInfoCallback (the app implements it; the stand-in has
// no automatic upload, so it never calls it).
package com.baidu.mapapi.radar;

public interface RadarUploadInfoCallback {
    RadarUploadInfo onUploadInfoCallback();
}
