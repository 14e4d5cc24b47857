// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): the faces found by a face-mark analysis.
package org.lasque.tusdk.core.network.analysis;

import java.util.List;

public class ImageMarkFaceResult {
    public int count;
    public List<ImageMark5FaceArgument.ImageItems> items;
}
