// Plain stand-in for Qiniu PLDroid ShortVideo (video recording/editing SDK; a camera and encoder, not rebuilt): video encoder settings, taken and ignored.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLVideoEncodeSetting {
    public enum VIDEO_ENCODING_SIZE_LEVEL { VIDEO_ENCODING_SIZE_LEVEL_480P_1, VIDEO_ENCODING_SIZE_LEVEL_1088P_2 }
    public enum BitrateMode { QUALITY_PRIORITY }

    public PLVideoEncodeSetting(Context context) {}

    public PLVideoEncodeSetting setEncodingSizeLevel(VIDEO_ENCODING_SIZE_LEVEL level) { return this; }
    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) { return this; }
    public PLVideoEncodeSetting setEncodingBitrateMode(BitrateMode mode) { return this; }
    public PLVideoEncodeSetting setEncodingFps(int fps) { return this; }
    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) { return this; }
}
