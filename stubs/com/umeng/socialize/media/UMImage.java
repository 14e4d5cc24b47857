// Stand-in for umeng share's UMImage: an image to share, a bitmap or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class UMImage {
    private final Context context;
    private final int resId;

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    /**
     * The stand-in's own: puts the image on a share intent. Only a resource image can be handed
     * on (as an android.resource: URI); a bitmap has no URI and is left out.
     */
    public void addTo(Intent send) {
        if (resId != 0) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://" + context.getPackageName() + "/" + resId));
            send.setType("image/*");
        }
    }
}
