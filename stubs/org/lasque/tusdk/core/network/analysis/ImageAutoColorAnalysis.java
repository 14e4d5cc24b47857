// Stand-in for TuSDK's online auto-colour analysis (no online service here): it answers from the
// image it is given, with a copy whose every colour channel is stretched to the full 0..255 range.
package org.lasque.tusdk.core.network.analysis;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Stretches each RGB channel of the thumbnail to 0..255, keeps alpha, and hands the copy to the
 * listener. Unlike TuSDK's online analysis, this makes no network call and runs on the calling
 * thread; file, options and copyListener go unused.
 */
public class ImageAutoColorAnalysis extends ImageOnlineAnalysis {
    public interface ImageAutoColorAnalysisListener {
        void onImageAutoColorAnalysisCompleted(Bitmap bitmap, ImageAnalysisType type);
    }

    public interface ImageAutoColorAnalysisCopyListener {
        void onImageAutoColorAnalysisCopyCompleted(File file);
    }

    public void analysisWithThumb(Bitmap thumb, File file, Object options, ImageAutoColorAnalysisListener listener, ImageAutoColorAnalysisCopyListener copyListener) {
        int w = thumb.getWidth(), h = thumb.getHeight();
        int[] pixels = new int[w * h];
        thumb.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] min = {255, 255, 255}, max = {0, 0, 0};
        for (int p : pixels) {
            for (int c = 0; c < 3; c++) {
                int v = (p >> (16 - 8 * c)) & 0xff;
                min[c] = Math.min(min[c], v);
                max[c] = Math.max(max[c], v);
            }
        }
        for (int i = 0; i < pixels.length; i++) {
            int out = pixels[i] & 0xff000000;
            for (int c = 0; c < 3; c++) {
                int v = (pixels[i] >> (16 - 8 * c)) & 0xff;
                int range = max[c] - min[c];
                out |= (range == 0 ? v : (v - min[c]) * 255 / range) << (16 - 8 * c);
            }
            pixels[i] = out;
        }
        Bitmap adjusted = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        if (listener != null) listener.onImageAutoColorAnalysisCompleted(adjusted, ImageAnalysisType.Succeed);
    }
}
