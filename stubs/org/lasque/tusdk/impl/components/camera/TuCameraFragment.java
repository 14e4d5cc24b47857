// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): the camera screen: once presented it "captures" a placeholder image (a small one-colour PNG in the app's cache dir) and hands it to its delegate at once.
package org.lasque.tusdk.impl.components.camera;

import android.app.Activity;

import java.io.IOException;

import org.lasque.tusdk.core.ImageSqlInfo;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

public class TuCameraFragment extends TuFragment {
    public interface TuCameraFragmentDelegate {
        void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result);

        boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result);

        void onTuAlbumDemand(TuCameraFragment fragment);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }

    private TuCameraFragmentDelegate delegate;

    public void setDelegate(TuCameraFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void present(Activity activity) {
        super.present(activity);
        if (delegate == null) return;
        TuSdkResult result = new TuSdkResult();
        try {
            result.imageSqlInfo = ImageSqlInfo.placeholder(activity);
        } catch (IOException e) {
            delegate.onComponentError(this, null, new Error(e));
            return;
        }
        // An async handler that returns true keeps the result; otherwise it goes to the captured callback.
        if (!delegate.onTuCameraFragmentCapturedAsync(this, result)) delegate.onTuCameraFragmentCaptured(this, result);
    }
}
