// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): the skin whitening filter; face features are taken and ignored.
package org.lasque.tusdk.core.seles.tusdk.filters.skins;

import android.graphics.PointF;

import org.lasque.tusdk.core.seles.sources.SelesOutInput;

public class TuSDKSkinWhiteningFilter implements SelesOutInput {
    public void updateFaceFeatures(PointF[] points, float angle) {
    }
}
