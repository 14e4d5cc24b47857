// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): online auto colour; answers NoAccessRight with the image it was given.
package org.lasque.tusdk.core.network.analysis;

import android.graphics.Bitmap;

import java.io.File;

public class ImageAutoColorAnalysis extends ImageOnlineAnalysis {
    public interface ImageAutoColorAnalysisListener {
        void onImageAutoColorAnalysisCompleted(Bitmap bitmap, ImageAnalysisType type);
    }

    public interface ImageAutoColorAnalysisCopyListener {
        void onImageAutoColorAnalysisCopyCompleted(File file);
    }

    public void analysisWithThumb(Bitmap thumb, File file, Object options, ImageAutoColorAnalysisListener listener, ImageAutoColorAnalysisCopyListener copyListener) {
        if (listener != null) listener.onImageAutoColorAnalysisCompleted(thumb, ImageAnalysisType.NoAccessRight);
    }
}
