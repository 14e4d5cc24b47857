// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): the camera check; the stand-in camera is always there, so no alert and false.
package org.lasque.tusdk.core.utils.hardware;

import android.content.Context;

public class CameraHelper {
    public static boolean showAlertIfNotSupportCamera(Context context) {
        return false;
    }
}
