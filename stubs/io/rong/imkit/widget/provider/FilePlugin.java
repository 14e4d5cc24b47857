// Stand-in for the RongCloud IM kit (not served by any registry): the "file" plugin. It opens the
// system picker; the stand-in keeps text messages only, so the picked file is not sent.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import io.rong.imkit.R;
import io.rong.imkit.plugin.IPluginModule;

public class FilePlugin implements IPluginModule {

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_file);
    }

    @Override
    public void onClick(Fragment fragment) {
        fragment.startActivity(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"));
    }
}
