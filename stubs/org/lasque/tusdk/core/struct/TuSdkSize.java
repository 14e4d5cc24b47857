// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): a width and height.
package org.lasque.tusdk.core.struct;

public class TuSdkSize {
    public int width, height;

    public TuSdkSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
