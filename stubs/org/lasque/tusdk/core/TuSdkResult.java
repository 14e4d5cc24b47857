// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): what a component hands back: one image (imageSqlInfo) or several (images).
package org.lasque.tusdk.core;

import java.util.List;

public class TuSdkResult {
    public ImageSqlInfo imageSqlInfo;
    public List<ImageSqlInfo> images;
}
