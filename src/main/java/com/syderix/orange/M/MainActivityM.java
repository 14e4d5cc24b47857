/*
 * Contract for fetching version data, delivered as a string together with a context.
 */
package com.syderix.orange.M;

import android.content.Context;

public interface MainActivityM {
    void getVersion(Context context, getVersion getVersion);

    interface getVersion {
        void getVersionSuccess(Context context, String data);
    }
}
