/*
 * Presenter contract for deleting a gallery item by its id.
 */
package com.syderix.orange.P;

import android.content.Context;

public interface GalleryActivityP {

    void doDelete(Context context, int id);
}
