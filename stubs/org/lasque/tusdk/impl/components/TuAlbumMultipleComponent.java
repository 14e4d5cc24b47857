// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): the multiple-pick album: showComponent hands back one placeholder image in images at once.
package org.lasque.tusdk.impl.components;

import android.app.Activity;

import java.io.IOException;
import java.util.Collections;

import org.lasque.tusdk.core.ImageSqlInfo;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.modules.components.TuSdkComponent;

/**
 * An album picker with no UI: showComponent hands the delegate one placeholder image, or the error
 * from writing it. maxSelection, the photo column count and auto-dismiss are ignored.
 */
public class TuAlbumMultipleComponent extends TuSdkComponent {
    public static class ComponentOption {
        private final AlbumListOption albumListOption = new AlbumListOption();

        public AlbumListOption albumListOption() {
            return albumListOption;
        }
    }

    public static class AlbumListOption {
        public void setPhotoColumnNumber(int columns) {
        }
    }

    private final ComponentOption option = new ComponentOption();

    public TuAlbumMultipleComponent(Activity activity, TuSdkComponentDelegate delegate, int maxSelection) {
        super(activity, delegate);
    }

    public ComponentOption componentOption() {
        return option;
    }

    public void setAutoDismissWhenCompleted(boolean autoDismiss) {
    }

    @Override
    public void showComponent() {
        if (delegate == null) return;
        TuSdkResult result = new TuSdkResult();
        try {
            result.images = Collections.singletonList(ImageSqlInfo.placeholder(activity));
        } catch (IOException e) {
            delegate.onComponentFinished(null, new Error(e), null);
            return;
        }
        delegate.onComponentFinished(result, null, null);
    }
}
