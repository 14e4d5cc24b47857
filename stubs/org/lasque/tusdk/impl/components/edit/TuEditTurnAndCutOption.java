// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): the turn-and-cut editor's options; only fragment() does something.
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.core.struct.TuSdkSize;

public class TuEditTurnAndCutOption {
    public void setEnableFilters(boolean v) {}
    public void setEnableFiltersHistory(boolean v) {}
    public void setEnableOnlineFilter(boolean v) {}
    public void setDisplayFiltersSubtitles(boolean v) {}
    public void setSaveToAlbum(boolean v) {}
    public void setCutSize(TuSdkSize size) {}
    public void setAutoRemoveTemp(boolean v) {}
    public void setShowResultPreview(boolean v) {}

    public TuEditTurnAndCutFragment fragment() {
        return new TuEditTurnAndCutFragment();
    }
}
