// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): a filter made from an option; process hands back the image unchanged (no renderer).
package org.lasque.tusdk.core.seles.tusdk;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.sources.SelesOutInput;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

public class FilterWrap implements Cloneable {
    private final FilterOption option;
    private final SelesOutInput filter;

    private FilterWrap(FilterOption option) {
        this.option = option;
        this.filter = option.getFilter();
    }

    public static FilterWrap creat(FilterOption option) {
        return new FilterWrap(option);
    }

    @Override
    public FilterWrap clone() {
        return new FilterWrap(option);
    }

    public void setFilterParameter(SelesParameters parameters) {
    }

    public SelesOutInput getFilter() {
        return filter;
    }

    public Bitmap process(Bitmap image, ImageOrientation orientation, float scale) {
        return image;
    }
}
