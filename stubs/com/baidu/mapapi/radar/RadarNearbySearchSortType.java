// Stand-in for Baidu map SDK's RadarNearbySearchSortType: order of a nearby search's results.
package com.baidu.mapapi.radar;

public enum RadarNearbySearchSortType {
    distance_from_near_to_far,
    distance_from_far_to_near
}
