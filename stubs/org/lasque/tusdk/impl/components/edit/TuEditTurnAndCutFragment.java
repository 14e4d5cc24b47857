// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): the turn-and-cut editor: once presented it hands the image it was given back to its delegate at once, uncut.
package org.lasque.tusdk.impl.components.edit;

import android.app.Activity;

import org.lasque.tusdk.core.ImageSqlInfo;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

public class TuEditTurnAndCutFragment extends TuFragment {
    public interface TuEditTurnAndCutFragmentDelegate {
        void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result);

        boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment fragment, TuSdkResult result);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }

    private TuEditTurnAndCutFragmentDelegate delegate;
    private ImageSqlInfo imageSqlInfo;

    public void setDelegate(TuEditTurnAndCutFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    public void setImageSqlInfo(ImageSqlInfo imageSqlInfo) {
        this.imageSqlInfo = imageSqlInfo;
    }

    @Override
    public void present(Activity activity) {
        super.present(activity);
        if (delegate == null) return;
        TuSdkResult result = new TuSdkResult();
        result.imageSqlInfo = imageSqlInfo;
        if (!delegate.onTuEditTurnAndCutFragmentEditedAsync(this, result)) delegate.onTuEditTurnAndCutFragmentEdited(this, result);
    }
}
