// Plain stand-in for Qiniu PLDroid ShortVideo (video recording/editing SDK; a camera and encoder, not rebuilt): the editor; it renders nothing, so playback does nothing.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

public class PLShortVideoEditor {
    public PLShortVideoEditor(GLSurfaceView preview, PLVideoEditSetting setting) {}

    public void startPlayback() {}
}
