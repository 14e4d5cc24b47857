/*
 * Contract for deleting a gallery file by its id, reporting the server's reply text through
 * deleteSuccess.
 */
package com.syderix.orange.M;

import android.content.Context;

public interface GalleryActivityM {

    void doDelete(Context context,int file_id,delete delete);

    interface delete {
        void deleteSuccess(String response);
    }

}
