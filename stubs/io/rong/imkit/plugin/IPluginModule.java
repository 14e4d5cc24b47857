// Stand-in for the RongCloud IM kit (not served by any registry): one entry of a conversation's "+" panel.
package io.rong.imkit.plugin;

import android.content.Context;
import android.support.v4.app.Fragment;

public interface IPluginModule {

    String obtainTitle(Context context);

    /** Runs when the entry is tapped in the given conversation fragment. */
    void onClick(Fragment fragment);
}
