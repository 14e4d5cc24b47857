/*
 * Contract for submitting feedback with attachments in an upload step and a submit step. Both
 * steps carry the feedback text, so it reaches the final request unchanged.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.Binary;

import java.util.List;

public interface FeedBackActivityM {
    void uploadQiNiu(Context context, List<Binary> binaryList, callBack back, String con);
    void uploadOrange(Context context, String file_path, callBack back, String con);
    interface callBack{
        void uploadOrange();
        void uploadQiNiu(Context context, String response, String con);
    }
}
