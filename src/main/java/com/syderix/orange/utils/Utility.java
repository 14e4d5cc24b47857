package com.syderix.orange.utils;

import android.os.Environment;

/**
 * Where the app writes its scratch pictures.
 */
public class Utility {

    /** The root of the shared external storage, e.g. "/storage/emulated/0". */
    public static String getSDcardRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
