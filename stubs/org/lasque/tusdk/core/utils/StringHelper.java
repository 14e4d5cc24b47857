// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): a time stamp for file names.
package org.lasque.tusdk.core.utils;

public class StringHelper {
    public static String timeStampString() {
        return String.valueOf(System.currentTimeMillis());
    }
}
