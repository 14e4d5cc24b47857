/*
 * Presenter contract for publishing a post: a Qiniu file upload carrying height, private_type and
 * content, then an upload step that takes a JSON string.
 */
package com.syderix.orange.P;

import android.content.Context;

import java.io.File;
import java.util.List;

public interface PublishDynamicActivityP {

    void uploadQiNiu(Context context, List<File> listFile, int height, String private_type, String content2);

    void uploadOrange(Context context, String json);
}
