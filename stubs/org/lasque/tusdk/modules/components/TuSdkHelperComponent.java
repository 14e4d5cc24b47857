// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): presents a component screen, which calls back at once.
package org.lasque.tusdk.modules.components;

import android.app.Activity;

import org.lasque.tusdk.impl.activity.TuFragment;

public class TuSdkHelperComponent {
    private final Activity activity;

    public TuSdkHelperComponent(Activity activity) {
        this.activity = activity;
    }

    public void presentModalNavigationActivity(TuFragment fragment) {
        fragment.present(activity);
    }

    public void presentModalNavigationActivity(TuFragment fragment, boolean filpModalTransition) {
        fragment.present(activity);
    }
}
