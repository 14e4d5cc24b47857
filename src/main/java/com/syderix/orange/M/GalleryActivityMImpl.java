package com.syderix.orange.M;

import android.content.Context;

/** SKELETON (screens part 1 writes it). */
public class GalleryActivityMImpl extends BaseM implements GalleryActivityM {

    @Override
    public void doDelete(Context context,int file_id,delete delete) {
    }
}
