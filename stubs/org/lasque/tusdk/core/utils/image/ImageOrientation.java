// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): an image orientation.
package org.lasque.tusdk.core.utils.image;

public enum ImageOrientation {
    Up
}
