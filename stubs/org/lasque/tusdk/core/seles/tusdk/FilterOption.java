// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): how a filter is made (its getFilter builds one).
package org.lasque.tusdk.core.seles.tusdk;

import java.util.List;

import org.lasque.tusdk.core.seles.sources.SelesOutInput;

public class FilterOption {
    public long id;
    public boolean canDefinition;
    public boolean isInternal;
    public List<String> internalTextures;

    public SelesOutInput getFilter() {
        return null;
    }
}
