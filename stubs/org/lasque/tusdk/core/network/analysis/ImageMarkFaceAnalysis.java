// Stand-in for TuSDK's online face-mark analysis (no online service here): it answers from the image
// it is given. Skin-toned pixels (a plain RGB rule) that fill most of their bounding box make one
// face, whose five marks are placed in that box, relative to the image (0..1); anything else, a
// blank image among them, has no face.
package org.lasque.tusdk.core.network.analysis;

import android.graphics.Bitmap;

import java.util.Collections;

public class ImageMarkFaceAnalysis extends ImageOnlineAnalysis {
    public interface ImageFaceMarkAnalysisListener {
        void onImageFaceAnalysisCompleted(ImageMarkFaceResult result, ImageAnalysisType type);
    }

    public void analysisWithThumb(Bitmap thumb, ImageFaceMarkAnalysisListener listener) {
        int w = thumb.getWidth(), h = thumb.getHeight();
        int[] pixels = new int[w * h];
        thumb.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1, skin = 0;
        for (int i = 0; i < pixels.length; i++) {
            int r = (pixels[i] >> 16) & 0xff, g = (pixels[i] >> 8) & 0xff, b = pixels[i] & 0xff;
            if (r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15) {
                int x = i % w, y = i / w;
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
                skin++;
            }
        }
        ImageMarkFaceResult result = new ImageMarkFaceResult();
        int box = (right - left + 1) * (bottom - top + 1);
        if (skin * 50 >= pixels.length && skin * 2 >= box) {
            ImageMark5FaceArgument.ImageMarks marks = new ImageMark5FaceArgument.ImageMarks();
            float bw = (right - left + 1f) / w, bh = (bottom - top + 1f) / h, bx = (float) left / w, by = (float) top / h;
            marks.eye_left = point(bx + bw * 0.3f, by + bh * 0.4f);
            marks.eye_right = point(bx + bw * 0.7f, by + bh * 0.4f);
            marks.nose = point(bx + bw * 0.5f, by + bh * 0.6f);
            marks.mouth_left = point(bx + bw * 0.35f, by + bh * 0.8f);
            marks.mouth_right = point(bx + bw * 0.65f, by + bh * 0.8f);
            ImageMark5FaceArgument.ImageItems item = new ImageMark5FaceArgument.ImageItems();
            item.marks = marks;
            result.items = Collections.singletonList(item);
            result.count = 1;
        }
        if (listener != null) listener.onImageFaceAnalysisCompleted(result, ImageAnalysisType.Succeed);
    }

    private static ImageMark5FaceArgument.ImageMarksPoints point(float x, float y) {
        ImageMark5FaceArgument.ImageMarksPoints point = new ImageMark5FaceArgument.ImageMarksPoints();
        point.x = x;
        point.y = y;
        return point;
    }
}
