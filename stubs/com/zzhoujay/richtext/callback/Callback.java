// Stand-in for RichText (com.zzhoujay.richtext, not served by any registry): told when the HTML has
// been shown; imageLoadDone is false when its images are only placeholders.
package com.zzhoujay.richtext.callback;

public interface Callback {
    void done(boolean imageLoadDone);
}
