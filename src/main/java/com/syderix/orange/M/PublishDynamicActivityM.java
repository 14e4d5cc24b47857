/*
 * Contract for publishing: uploadQiNiu sends binaries and returns the raw reply, and uploadOrange
 * sends the post fields with a file name and returns the server message.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.Binary;

import java.util.List;

public interface PublishDynamicActivityM {

    void uploadQiNiu(Context context, List<Binary> list, callBack callBack);

    void uploadOrange(Context content, String filename, int topic_id, String text_content, String post_title, PublishDynamicActivityM.callBack callBack);

    interface callBack {
        void uploadOrange(String message);

        void uploadQiNiu(Context context, String data);
    }
}
