/*
 * Forwards a delete request to a model it creates itself, passing itself as the callback, and
 * hands the model's reply string straight to the view's success display.
 */
package com.syderix.orange.P;

import android.content.Context;

import com.syderix.orange.M.GalleryActivityM;
import com.syderix.orange.M.GalleryActivityMImpl;
import com.syderix.orange.V.GalleryActivityV;

public class GalleryActivityPImpl implements GalleryActivityP,GalleryActivityM.delete {
    private GalleryActivityV activityV;
    private GalleryActivityM activityM;

    public GalleryActivityPImpl(GalleryActivityV activityV){
        this.activityV=activityV;
        activityM=new GalleryActivityMImpl();
    }

    @Override
    public void doDelete(Context context, int id) {
        activityM.doDelete(context,id,this);
    }

    @Override
    public void deleteSuccess(String str) {
        // The reply is passed on without being parsed.
        activityV.showSuccess(str);
    }
}
