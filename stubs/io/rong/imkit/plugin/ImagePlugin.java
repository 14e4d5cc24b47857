// Stand-in for the RongCloud IM kit (not served by any registry): the "image" plugin. It opens the
// system picker; the stand-in keeps text messages only, so the picked image is not sent.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import io.rong.imkit.R;

public class ImagePlugin implements IPluginModule {

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_image);
    }

    @Override
    public void onClick(Fragment fragment) {
        fragment.startActivity(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }
}
