package com.syderix.orange.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * The app's image loads, all through Glide: a picture by URL or file path as it is, with rounded
 * corners, or blurred as a background.
 */
public class GlideUtils {

    private static final GlideUtils instance = new GlideUtils();

    public static GlideUtils getInstance() {
        return instance;
    }

    public void LoadContextBitmap(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).dontAnimate().into(imageView);
    }

    /** Cropped to the view, with corners rounded by radius dp (0: square corners). */
    public void LoadContextRoundBitmap(Context context, String path, ImageView imageView, int radius) {
        Glide.with(context).load(path).dontAnimate()
                .transform(new CenterCrop(context), new RoundTransformation(context, radius)).into(imageView);
    }

    /** Cropped to the view and blurred, for a header behind a sharp avatar. */
    public void LoadContextBlurBitmap(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).dontAnimate()
                .transform(new CenterCrop(context), new BlurTransformation(context)).into(imageView);
    }

    /**
     * A picture just taken or picked: it may replace an earlier one at the same path, so it is
     * read from the file each time and not cached.
     */
    public void loadImageView(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).dontAnimate()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    private static class RoundTransformation extends BitmapTransformation {

        private final float radius;

        RoundTransformation(Context context, int radiusDp) {
            super(context);
            radius = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "round" + radius;
        }
    }

    private static class BlurTransformation extends BitmapTransformation {

        /** The picture is shrunk by this factor before blurring, which also widens the blur. */
        private static final int SCALE = 8;
        private static final int RADIUS = 3;

        BlurTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int width = Math.max(1, source.getWidth() / SCALE);
            int height = Math.max(1, source.getHeight() / SCALE);
            Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] passed = new int[pixels.length];
            boxBlur(pixels, passed, width, height, 1, width);
            boxBlur(passed, pixels, height, width, width, 1);
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        }

        /**
         * Averages each pixel with its RADIUS neighbours on either side along one direction: lines
         * of length pixels, step apart within a line and lineStep apart from line to line.
         */
        private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < length; i++) {
                    int a = 0, r = 0, g = 0, b = 0, count = 0;
                    for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                        int color = in[line * lineStep + k * step];
                        a += color >>> 24;
                        r += (color >> 16) & 0xff;
                        g += (color >> 8) & 0xff;
                        b += color & 0xff;
                        count++;
                    }
                    out[line * lineStep + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
                }
            }
        }

        @Override
        public String getId() {
            return "blur" + SCALE + "x" + RADIUS;
        }
    }
}
