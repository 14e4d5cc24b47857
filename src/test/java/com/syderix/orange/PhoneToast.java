package com.syderix.orange;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A toast as on the phones the app ships for (target SDK below 30): Toast.makeText's toast has a
 * view, a LinearLayout holding the text, which several screens decorate with an icon. Robolectric's
 * own toast has none.
 */
@Implements(Toast.class)
public class PhoneToast extends ShadowToast {

    @Implementation
    @Override
    protected View getView() {
        if (super.getView() == null) {
            LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
            layout.addView(new TextView(RuntimeEnvironment.getApplication()));
            setView(layout);
        }
        return super.getView();
    }
}
