// Plain stand-in for Qiniu PLDroid ShortVideo (video recording/editing SDK; a camera and encoder, not rebuilt): face beauty levels, kept and not applied.
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {
    private float beautyLevel, whiten, redden;
    private boolean enable;

    public PLFaceBeautySetting(float beautyLevel, float whiten, float redden) {
        this.beautyLevel = beautyLevel;
        this.whiten = whiten;
        this.redden = redden;
    }

    public void setBeautyLevel(float beautyLevel) { this.beautyLevel = beautyLevel; }
    public void setWhiten(float whiten) { this.whiten = whiten; }
    public void setRedden(float redden) { this.redden = redden; }
    public void setEnable(boolean enable) { this.enable = enable; }
}
