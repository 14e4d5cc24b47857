// Stand-in for Baidu map SDK's RadarNearbyResult: one page of a nearby search.
package com.baidu.mapapi.radar;

import java.util.ArrayList;
import java.util.List;

public class RadarNearbyResult {
    public List<RadarNearbyInfo> infoList = new ArrayList<>();
}
