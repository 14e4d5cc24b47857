package com.syderix.orange.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shrinks a picture before it is uploaded: scaled to fit a width and height and saved as a JPEG
 * of at most a given size, in the app's cache folder. The work runs on its own thread; the
 * listener given last before starCompress hears onCompressStart at once and onCompressEnd on the
 * main thread when the file is written or the picture could not be read.
 */
public class LGImgCompressor {

    private static LGImgCompressor instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CompressListener listener;

    private LGImgCompressor(Context context) {
        this.context = context;
    }

    public static synchronized LGImgCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new LGImgCompressor(context.getApplicationContext());
        }
        return instance;
    }

    public LGImgCompressor withListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Compresses the picture at uri (a file:// or content:// text) to fit maxWidth x maxHeight
     * pixels (either way round) and maxKb kilobytes.
     */
    public void starCompress(final String uri, final int maxWidth, final int maxHeight, final int maxKb) {
        final CompressListener callback = listener;
        callback.onCompressStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CompressResult result = compress(uri, maxWidth, maxHeight, maxKb);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompressEnd(result);
                    }
                });
            }
        }).start();
    }

    private CompressResult compress(String uri, int maxWidth, int maxHeight, int maxKb) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(uri, options);
            // the longer side is fitted to the larger limit, so a landscape picture fits too
            int longSide = Math.max(maxWidth, maxHeight);
            int shortSide = Math.min(maxWidth, maxHeight);
            int width = Math.max(options.outWidth, options.outHeight);
            int height = Math.min(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (width / (options.inSampleSize * 2) >= longSide && height / (options.inSampleSize * 2) >= shortSide) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(uri, options);
            if (bitmap == null) {
                return new CompressResult(CompressResult.FAILED, null);
            }
            float scale = Math.min(1f, Math.min((float) longSide / Math.max(bitmap.getWidth(), bitmap.getHeight()),
                    (float) shortSide / Math.min(bitmap.getWidth(), bitmap.getHeight())));
            if (scale < 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
            while (jpeg.size() > maxKb * 1024 && quality > 10) {
                quality -= 10;
                jpeg.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
            }
            File out = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
            FileOutputStream stream = new FileOutputStream(out);
            try {
                jpeg.writeTo(stream);
            } finally {
                stream.close();
            }
            return new CompressResult(CompressResult.SUCCEED, out.getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return new CompressResult(CompressResult.FAILED, null);
        }
    }

    private Bitmap decode(String uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    public interface CompressListener {

        void onCompressStart();

        void onCompressEnd(CompressResult result);
    }

    /**
     * What a compression gave: status SUCCEED with the written file's path, or FAILED (1) with no
     * path.
     */
    public static class CompressResult {

        static final int SUCCEED = 0;
        static final int FAILED = 1;

        private final int status;
        private final String outPath;

        CompressResult(int status, String outPath) {
            this.status = status;
            this.outPath = outPath;
        }

        public int getStatus() {
            return status;
        }

        public String getOutPath() {
            return outPath;
        }
    }
}
