// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): the album component: showComponent hands back one placeholder image (imageSqlInfo) at once, with no screen left open.
package org.lasque.tusdk.modules.components;

import android.app.Activity;

import java.io.IOException;

import org.lasque.tusdk.core.ImageSqlInfo;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

public class TuSdkComponent {
    public interface TuSdkComponentDelegate {
        void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment);
    }

    protected final Activity activity;
    protected final TuSdkComponentDelegate delegate;

    public TuSdkComponent(Activity activity, TuSdkComponentDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    public void showComponent() {
        if (delegate == null) return;
        TuSdkResult result = new TuSdkResult();
        try {
            result.imageSqlInfo = ImageSqlInfo.placeholder(activity);
        } catch (IOException e) {
            delegate.onComponentFinished(null, new Error(e), null);
            return;
        }
        delegate.onComponentFinished(result, null, null);
    }
}
