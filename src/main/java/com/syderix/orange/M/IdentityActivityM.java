/*
 * Contract for uploading an identity document as a file upload followed by a record call, both
 * reporting through one callback interface.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.Binary;

import java.util.List;

public interface IdentityActivityM {

    void uploadQiNiu(Context context, List<Binary> binaryList,callBack back);
    void uploadOrange(Context context,String file_path,callBack back);
    interface callBack{
        void uploadOrange();
        void uploadQiNiu(Context context,String response);
    }
}
