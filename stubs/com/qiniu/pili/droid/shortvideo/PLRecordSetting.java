// Plain stand-in for Qiniu PLDroid ShortVideo (video recording/editing SDK; a camera and encoder, not rebuilt): recording settings; the recorder reads the maximum duration and the output file path.
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {
    long maxRecordDuration;
    String videoFilepath;

    public PLRecordSetting setMaxRecordDuration(long maxRecordDuration) { this.maxRecordDuration = maxRecordDuration; return this; }
    public PLRecordSetting setVideoCacheDir(String dir) { return this; }
    public PLRecordSetting setVideoFilepath(String videoFilepath) { this.videoFilepath = videoFilepath; return this; }
    public PLRecordSetting setDisplayMode(PLDisplayMode mode) { return this; }
}
