// Plain stand-in for Qiniu PLDroid ShortVideo (video recording/editing SDK; a camera and encoder, not rebuilt): microphone settings.
package com.qiniu.pili.droid.shortvideo;

public class PLMicrophoneSetting {
}
