/*
 * Beautifies an image in two online stages: an auto-colour pass, then a skin-whitening filter
 * guided by five face landmarks. process stores the caller's delegate and source bitmap and starts
 * auto-colour analysis on a worker thread. Its result, or the source bitmap if the pass fails, is
 * passed to handleSkinFilterProcess. That method builds the filter, starts face analysis on a
 * second thread, and runs a third thread. The third thread waits on lock until the face listener
 * sets faceAnalysed, applies facePoints, renders, and hands the bitmap to the delegate. init must
 * run before shared returns an instance.
 */
package org.lasque.tusdk.core.seles.tusdk;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.io.File;
import java.util.ArrayList;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.network.analysis.ImageAutoColorAnalysis;
import org.lasque.tusdk.core.network.analysis.ImageMark5FaceArgument;
import org.lasque.tusdk.core.network.analysis.ImageMarkFaceAnalysis;
import org.lasque.tusdk.core.network.analysis.ImageMarkFaceResult;
import org.lasque.tusdk.core.network.analysis.ImageOnlineAnalysis;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.sources.SelesOutInput;
import org.lasque.tusdk.core.seles.tusdk.filters.skins.TuSDKSkinWhiteningFilter;
import org.lasque.tusdk.core.utils.StringHelper;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

public class SkinFilterManager {
    /**
     * Created only by init; shared returns null until init has been called.
     */
    private static SkinFilterManager instance;

    public static SkinFilterManager init() {
        if(instance == null) {
            instance = new SkinFilterManager();
        }
        return instance;
    }

    public static SkinFilterManager shared() {
        return instance;
    }

    /**
     * Defaults lie inside the ranges the setters accept. A setter given an out-of-range value
     * returns and keeps the old value.
     */
    float smoothing = 0.3f;
    float whitening = 0.3f;
    float skinColor = 5000f;
    float eyeSize = 1.045f;
    float chinSize = 0.048f;

    /**
     * Accepts 0 to 0.1 inclusive, so 0.15 is ignored and 0.048 stays.
     */
    public void setChinSize(float chinSize) {
        if(chinSize < 0 || chinSize > 0.1f)
            return;
        this.chinSize = chinSize;
    }

    /**
     * Accepts 1 to 1.2 inclusive; 0.9 or 1.3 leaves the current value.
     */
    public void setEyeSize(float eyeSize) {
        if(eyeSize < 1 || eyeSize > 1.2f)
            return;

        this.eyeSize = eyeSize;
    }

    /**
     * Accepts 4000 to 6000 inclusive.
     */
    public void setSkinColor(float skinColor) {
        if(skinColor < 4000 || skinColor > 6000)
            return;

        this.skinColor = skinColor;
    }

    /**
     * Accepts 0 to 1 inclusive.
     */
    public void setSmoothing(float smoothing) {
        if(smoothing < 0 || smoothing > 1)
            return;

        this.smoothing = smoothing;
    }

    /**
     * Accepts 0 to 1 inclusive.
     */
    public void setWhitening(float whitening) {
        if(whitening < 0 || whitening > 1)
            return;

        this.whitening = whitening;
    }


    /**
     * Monitor for the handshake in which the face listener sets faceAnalysed and notifies, and the
     * filter thread waits.
     */
    private Object lock = new Object();
    /** Set by the face-analysis listener, so a notify that comes before the wait is not lost. */
    private boolean faceAnalysed;


    /**
     * 进行皮肤美化后的 Bitmap 回调
     */
    public interface SkinFilterManagerDelegate {
        /**
         * Called from the filter thread started by handleSkinFilterProcess, with the rendered
         * bitmap.
         */
        void onGetSkinFilterResult(Bitmap bmp);
    }

    /**
     * 皮肤美化回调的引用
     */
    private SkinFilterManagerDelegate delegate;

    /**
     * 自动调色后 Bitmap的回调
     */
    public interface AutoAdjustResultDelegate {
        /**
         * Receives the colour-adjusted bitmap, or the source bitmap when analysis fails.
         */
        void onGetAutoAdjustResult(Bitmap bmp);
    }

    /**
     * 自动调色回调
     */
    private AutoAdjustResultDelegate autoAdjustDelegate;

    /**
     * Reuses the analysis object, resetting it, if one exists. The work then runs on a worker
     * thread. For a null image no analysis starts and no delegate is called.
     */
    protected void handleAutoAdjust(final Bitmap image) {
        if (autoColorAnalysis == null) {
            autoColorAnalysis = new ImageAutoColorAnalysis();
        } else {
            autoColorAnalysis.reset();
        }

        ThreadHelper.runThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    // Names the temp file after the current timestamp string, under the SDK's temp
                    // path.
                    final File file = new File(TuSdk.getAppTempPath(), String.format( "captureImage_%s.tmp", StringHelper.timeStampString()));
                    BitmapHelper.saveBitmap(file, image, 95);
                    autoColorAnalysis.analysisWithThumb(image,file, null, new ImageAutoColorAnalysis.ImageAutoColorAnalysisListener() {
                        @Override
                        public void onImageAutoColorAnalysisCompleted(Bitmap bitmap, ImageOnlineAnalysis.ImageAnalysisType presetType) {
                            // Deletes the temp file before the result is forwarded, so it does not
                            // outlive the analysis.
                            file.delete();
                            autoColorListener.onImageAutoColorAnalysisCompleted(bitmap, presetType);
                        }
                    }, autoColorCopyListener);
                }
            }
        });
    }

    /**
     * Created on the first face analysis and reset, rather than replaced, on later calls.
     */
    private ImageMarkFaceAnalysis faceAnalysis;
    private PointF[] facePoints;
    /**
     * Kept from process so the auto-colour listener can fall back to the unadjusted image.
     */
    private Bitmap sourceBitmap;
    private ImageAutoColorAnalysis autoColorAnalysis;

    private ImageMarkFaceAnalysis.ImageFaceMarkAnalysisListener faceMarkListener = new ImageMarkFaceAnalysis.ImageFaceMarkAnalysisListener() {
        @Override
        public void onImageFaceAnalysisCompleted(ImageMarkFaceResult imageMarkFaceResult, ImageOnlineAnalysis.ImageAnalysisType type) {
            // Every path ends in notifyAll, so every waiting filter thread wakes whether or not a
            // face was found.
            synchronized (lock) {
                if (type == ImageOnlineAnalysis.ImageAnalysisType.Succeed) {
                    if(imageMarkFaceResult != null && imageMarkFaceResult.count > 0){
                        // Only exactly one face yields landmarks. With two or more faces it logs,
                        // and facePoints stays null from the reset in handleSkinFilterProcess.
                        if(imageMarkFaceResult.count == 1) {
                            // Landmark order: left eye, right eye, nose, left mouth corner, right
                            // mouth corner.
                            PointF[] points = new PointF[5];
                            ImageMark5FaceArgument.ImageItems item = imageMarkFaceResult.items.get(0);
                            ImageMark5FaceArgument.ImageMarksPoints eye_left = item.marks.eye_left;
                            points[0] = new PointF(eye_left.x, eye_left.y);
                            ImageMark5FaceArgument.ImageMarksPoints eye_right = item.marks.eye_right;
                            points[1] = new PointF(eye_right.x, eye_right.y);
                            ImageMark5FaceArgument.ImageMarksPoints nose = item.marks.nose;
                            points[2] = new PointF(nose.x, nose.y);
                            ImageMark5FaceArgument.ImageMarksPoints mouth_left = item.marks.mouth_left;
                            points[3] = new PointF(mouth_left.x, mouth_left.y);
                            ImageMark5FaceArgument.ImageMarksPoints mouth_right = item.marks.mouth_right;
                            points[4] = new PointF(mouth_right.x, mouth_right.y);
                            facePoints = points;
                            // Applies the points to the latest filter at once. The filter thread
                            // applies the same points again after its wait.
                            whiteningFilter.updateFaceFeatures(facePoints, 0f);
                            faceAnalysed = true;
                            lock.notifyAll();
                            // Returns early after notifying, so the shared tail below is skipped
                            // on success.
                            return;
                        }
                        //多张脸
                        TLog.e("Error: multiple faces detected");
                    }else{
                        //无脸
                        TLog.e("Error: no face detected");
                    }
                } else if (type == ImageOnlineAnalysis.ImageAnalysisType.NoAccessRight) {
                    TLog.e("You are not allowed to use the face mark api, please see http://tusdk.com");
                } else {
                    TLog.e("error on face mark :%s", type);
                }
                // Reached for no face, several faces, no access right, or any other result, so the
                // waiting thread always proceeds.
                faceAnalysed = true;
                lock.notifyAll();
            }
        }
    };

    /**
     * The filter built by the latest handleSkinFilterProcess call; the face listener updates it.
     */
    TuSDKSkinWhiteningFilter whiteningFilter;

    /**
     * Analysis runs on its own thread, and faceMarkListener receives the result.
     */
    protected void startImageMarkFaceAnalysis(final Bitmap image) {
        if (faceAnalysis == null) {
            faceAnalysis = new ImageMarkFaceAnalysis();
        } else {
            faceAnalysis.reset();
        }

        ThreadHelper.runThread(new Runnable() {
            @Override
            public void run() {
                faceAnalysis.analysisWithThumb(image,faceMarkListener);
            }
        });
    }

    private ImageAutoColorAnalysis.ImageAutoColorAnalysisListener autoColorListener = new ImageAutoColorAnalysis.ImageAutoColorAnalysisListener() {
        @Override
        public void onImageAutoColorAnalysisCompleted(Bitmap bitmap, ImageOnlineAnalysis.ImageAnalysisType presetType) {
            // On failure it still calls the delegate with sourceBitmap, so skin filtering runs on
            // the unadjusted image.
            if (presetType == ImageOnlineAnalysis.ImageAnalysisType.Succeed) {
                if(autoAdjustDelegate != null) {
                    autoAdjustDelegate.onGetAutoAdjustResult(bitmap);
                }
            } else {
                if(autoAdjustDelegate != null) {
                    autoAdjustDelegate.onGetAutoAdjustResult(sourceBitmap);
                }
                TLog.e("error on auto adjust:%s",presetType);
            }


        }
    };

    /**
     * No action is taken when the analysis copy completes.
     */
    private ImageAutoColorAnalysis.ImageAutoColorAnalysisCopyListener autoColorCopyListener = new ImageAutoColorAnalysis.ImageAutoColorAnalysisCopyListener() {
        @Override
        public void onImageAutoColorAnalysisCopyCompleted(File file) {
        }
    };

    /**
     * Each call replaces delegate, sourceBitmap and autoAdjustDelegate. The new autoAdjustDelegate
     * routes the auto-colour result into skin filtering with orientation Up.
     */
    public void process(Bitmap bmp, SkinFilterManagerDelegate delegate){
        this.delegate = delegate;
        this.sourceBitmap = bmp;

        autoAdjustDelegate = new AutoAdjustResultDelegate() {
            @Override
            public void onGetAutoAdjustResult(Bitmap bmp) {
                handleSkinFilterProcess(bmp, ImageOrientation.Up);
            }
        };
        handleAutoAdjust(bmp);
    }

    /**
     * Uses scale 0.0f.
     */
    public void handleSkinFilterProcess(final Bitmap image, final ImageOrientation orientation) {
        handleSkinFilterProcess(image, orientation, 0.0f);
    }

    /**
     * Passes null filter parameters.
     */
    public void handleSkinFilterProcess(final Bitmap image, final ImageOrientation orientation, final float scale) {
        handleSkinFilterProcess(image, null, orientation, scale);
    }

    /**
     * The option is internal, with id Long.MAX_VALUE and one internal texture key. Its getFilter
     * builds a new TuSDKSkinWhiteningFilter.
     */
    public void handleSkinFilterProcess(final Bitmap image, SelesParameters parameters, final ImageOrientation orientation, final float scale) {
        // internal filter option that builds the skin whitening filter
        FilterOption option = new FilterOption() {
            @Override
            public SelesOutInput getFilter() {
                return new TuSDKSkinWhiteningFilter();
            }
        };
        option.id = Long.MAX_VALUE;
        option.canDefinition = true;
        option.isInternal = true;
        ArrayList<String> textures = new ArrayList<>();
        textures.add("f8a6ed3ec939d6941c94a272aff1791b");
        option.internalTextures = textures;

        final FilterWrap filterWrap = FilterWrap.creat(option).clone();
        filterWrap.setFilterParameter(parameters);

        // Stored in whiteningFilter so the face listener can update this filter as soon as
        // landmarks arrive.
        final TuSDKSkinWhiteningFilter filter = (TuSDKSkinWhiteningFilter) filterWrap.getFilter();
        whiteningFilter = filter;

        // Cleared so points from an earlier image are never applied to this one. Face analysis
        // then runs alongside the filter thread.
        facePoints = null;
        faceAnalysed = false;
        // The flag is cleared before analysis starts, so a listener that answers quickly still
        // leaves faceAnalysed true for the wait below.
        startImageMarkFaceAnalysis(image);

        // Rendering waits here for the face result, so the filter never renders before facePoints
        // is settled.
        ThreadHelper.runThread(new Runnable() {
            @Override
            public void run() {
                // Blocks until the face listener has answered. If interrupted, it logs and carries
                // on with whatever facePoints holds.
                synchronized (lock) {
                    try {
                        while (!faceAnalysed) lock.wait();
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
                if(filter != null) {
                    // facePoints is null when analysis found no single face.
                    filter.updateFaceFeatures(facePoints, 0f);
                }

                // The short overloads pass scale 0.0f.
                Bitmap bitmap = filterWrap.process(image, orientation, scale);

                // delegate is read when rendering ends, so a later process call can replace the
                // one that receives this result.
                if(SkinFilterManager.this.delegate != null){
                    SkinFilterManager.this.delegate.onGetSkinFilterResult(bitmap);
                }

            }
        });
    }
}
