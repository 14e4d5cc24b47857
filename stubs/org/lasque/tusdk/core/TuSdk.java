// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): the SDK's temp folder (java.io.tmpdir, which Android points at the app's cache dir).
package org.lasque.tusdk.core;

import java.io.File;

public class TuSdk {
    public static File getAppTempPath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "tusdk");
        dir.mkdirs();
        return dir;
    }
}
