// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): online face marks; answers NoAccessRight with no result.
package org.lasque.tusdk.core.network.analysis;

import android.graphics.Bitmap;

public class ImageMarkFaceAnalysis extends ImageOnlineAnalysis {
    public interface ImageFaceMarkAnalysisListener {
        void onImageFaceAnalysisCompleted(ImageMarkFaceResult result, ImageAnalysisType type);
    }

    public void analysisWithThumb(Bitmap thumb, ImageFaceMarkAnalysisListener listener) {
        if (listener != null) listener.onImageFaceAnalysisCompleted(null, ImageAnalysisType.NoAccessRight);
    }
}
