// Plain stand-in for Qiniu PLDroid ShortVideo (video recording/editing SDK; a camera and encoder, not rebuilt): audio encoder settings, taken and ignored.
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {
    public PLAudioEncodeSetting setHWCodecEnabled(boolean enabled) { return this; }
}
