/*
 * Presenter contract for uploading files to Qiniu and then sending the upload result on.
 */
package com.syderix.orange.P;

import android.content.Context;

import java.io.File;
import java.util.List;

public interface IdentityActivityP {

    //七牛云上传
    void uploadQiNiu(Context context, List<File> listFile);
    //上传橙子
    void uploadOrange(Context context, String json);
}
