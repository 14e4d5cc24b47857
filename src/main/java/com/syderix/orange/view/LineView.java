/*
 * A custom View that draws a thin bar, decoded from a drawable, at horizontal offset left along
 * its top edge. setLeft and setBmWidth only store values, and the bar picks them up the next time
 * it is drawn.
 */
package com.syderix.orange.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.view.View;

import com.syderix.orange.im.R;

public class LineView extends View {
    int bmWidth = 100;

    float left;

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setBmWidth(int bmWidth) {
        this.bmWidth = bmWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.line);
        // extractThumbnail scales and center-crops the decoded bar to bmWidth by 5 pixels and
        // recycles the decoded bitmap.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, bmWidth, 5, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        canvas.drawBitmap(bitmap,left,0,null);

        super.onDraw(canvas);
    }
}
