// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): a component screen. It has no UI: once presented (present) it hands its result to its delegate at once; dismissing does nothing.
package org.lasque.tusdk.impl.activity;

import android.app.Activity;

public class TuFragment {
    protected Activity activity;

    /** What the screen does once shown: a subclass hands back its result here. */
    public void present(Activity activity) {
        this.activity = activity;
    }

    public void pushFragment(TuFragment fragment) {
        fragment.present(activity);
    }

    public void hubDismissRightNow() {
    }

    public void dismissActivity() {
    }

    public void dismissActivityWithAnim() {
    }
}
