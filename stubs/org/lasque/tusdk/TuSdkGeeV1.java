// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): the album components; each hands back a placeholder image at once.
package org.lasque.tusdk;

import android.app.Activity;

import org.lasque.tusdk.impl.components.TuAlbumMultipleComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent;

public class TuSdkGeeV1 {
    public static TuSdkComponent albumCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new TuSdkComponent(activity, delegate);
    }

    public static TuAlbumMultipleComponent albumMultipleCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate, int maxSelection) {
        return new TuAlbumMultipleComponent(activity, delegate, maxSelection);
    }
}
