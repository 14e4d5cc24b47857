// Plain stand-in for Qiniu PLDroid ShortVideo (video recording/editing SDK; a camera and encoder, not rebuilt): editor settings, taken and ignored.
package com.qiniu.pili.droid.shortvideo;

public class PLVideoEditSetting {
    public PLVideoEditSetting setSourceFilepath(String path) { return this; }
    public PLVideoEditSetting setDestFilepath(String path) { return this; }
    public PLVideoEditSetting setKeepOriginFile(boolean keep) { return this; }
}
