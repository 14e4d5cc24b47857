// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): the skin
// whitening filter; it keeps the face features it is given, which a renderer would use.
package org.lasque.tusdk.core.seles.tusdk.filters.skins;

import android.graphics.PointF;

import org.lasque.tusdk.core.seles.sources.SelesOutInput;

public class TuSDKSkinWhiteningFilter implements SelesOutInput {
    private PointF[] faceFeatures;

    public void updateFaceFeatures(PointF[] points, float angle) {
        faceFeatures = points;
    }

    public PointF[] getFaceFeatures() {
        return faceFeatures;
    }
}
