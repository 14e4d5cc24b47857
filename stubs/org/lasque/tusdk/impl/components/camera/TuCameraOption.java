// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): the camera's options; only fragment() does something.
package org.lasque.tusdk.impl.components.camera;

public class TuCameraOption {
    public boolean enableFaceDetection;

    public void setSaveToAlbum(boolean v) {}
    public void setEnableFilters(boolean v) {}
    public void setRatioType(int ratioType) {}
    public void setShowFilterDefault(boolean v) {}
    public void setEnableFilterConfig(boolean v) {}
    public void setSaveLastFilter(boolean v) {}
    public void setAutoSelectGroupDefaultFilter(boolean v) {}
    public void setEnableFiltersHistory(boolean v) {}
    public void setEnableOnlineFilter(boolean v) {}
    public void setDisplayFiltersSubtitles(boolean v) {}
    public void setEnableCaptureWithVolumeKeys(boolean v) {}
    public void setAutoReleaseAfterCaptured(boolean v) {}
    public void setEnableLongTouchCapture(boolean v) {}

    public TuCameraFragment fragment() {
        return new TuCameraFragment();
    }
}
