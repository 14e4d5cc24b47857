// Plain stand-in for Qiniu PLDroid ShortVideo (video recording/editing SDK; a camera and encoder, not rebuilt): how the preview fills its view.
package com.qiniu.pili.droid.shortvideo;

public enum PLDisplayMode {
    FULL
}
