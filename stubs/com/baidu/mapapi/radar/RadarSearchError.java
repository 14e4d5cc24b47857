// Stand-in for Baidu map SDK's RadarSearchError: the outcome of a radar request.
package com.baidu.mapapi.radar;

public enum RadarSearchError {
    RADAR_NO_ERROR,
    /** A nearby search found nobody on the asked page. */
    RADAR_NO_RESULT,
    /** The stand-in's own: no user id set, or no position / centre given. */
    RADAR_PARAMETER_ERROR,
    /** The radar service could not be reached or refused the request. */
    RADAR_NETWORK_ERROR
}
