// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): one face's five marks (eyes, nose, mouth corners).
package org.lasque.tusdk.core.network.analysis;

public class ImageMark5FaceArgument {
    public static class ImageItems {
        public ImageMarks marks;
    }

    public static class ImageMarks {
        public ImageMarksPoints eye_left, eye_right, nose, mouth_left, mouth_right;
    }

    public static class ImageMarksPoints {
        public float x, y;
    }
}
