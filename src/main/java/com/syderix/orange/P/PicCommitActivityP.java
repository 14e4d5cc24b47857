/*
 * Presenter contract for sending a text post, an album, a signature or a post with files, and for
 * uploading files to Qiniu.
 */
package com.syderix.orange.P;

import android.content.Context;

import java.io.File;
import java.util.List;

public interface PicCommitActivityP {
    void commitPost(Context context, String content);

    void commitAlbums(Context context, String content);

    void commitSignature(Context context, String content);

    void commitPostAlbums(Context context, String content, String fileList);

    void commitQiNiu(Context context, List<File> listFile);
}
