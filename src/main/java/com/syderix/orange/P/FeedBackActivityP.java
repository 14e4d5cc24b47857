/*
 * Contract for uploading feedback in two steps: send the files, then pass the upload reply and the
 * text onward.
 */
package com.syderix.orange.P;

import android.content.Context;

import java.io.File;
import java.util.List;

public interface FeedBackActivityP {
    void uploadQiNiu(Context context, List<File> listFile, String content);

    void uploadOrange(Context context, String str, String content);
}
