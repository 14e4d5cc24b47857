/*
 * Presenter contract for requesting the app's version information.
 */
package com.syderix.orange.P;

import android.content.Context;

public interface MainActivityP {

    /**获取版本*/
    void getVersion(Context context);
}
