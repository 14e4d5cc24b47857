/*
 * uploadQiNiu sends the files; uploadOrange takes the JSON reply of that upload and forwards it.
 */
package com.syderix.orange.P;

import android.content.Context;

import java.io.File;
import java.util.List;

public interface EduActivityP {
    void uploadQiNiu(Context context, List<File> listFile);

    void uploadOrange(Context context, String str);
}
