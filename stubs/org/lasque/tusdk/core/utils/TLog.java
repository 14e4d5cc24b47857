// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): the SDK's log, written to android.util.Log.
package org.lasque.tusdk.core.utils;

import android.util.Log;

public class TLog {
    public static void d(String format, Object... args) {
        Log.d("TuSdk", text(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e("TuSdk", text(format, args));
    }

    private static String text(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
