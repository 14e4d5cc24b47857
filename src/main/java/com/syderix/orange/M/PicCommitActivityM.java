/*
 * Contract for committing a post, albums, a post with albums and a signature, each taking string
 * payloads and reporting through callBack.success. commitQiNiu uploads binaries and reports
 * through its own qiNiuCallBack.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.Binary;

import java.util.List;

public interface PicCommitActivityM {
    void commitPost(Context context, String bean,  callBack callBack);

    void commitAlbums(Context context, String bean, callBack callBack);

    void commitPostAlbums(Context context, String topicPost, String albumsList,  callBack callBack);

    void commitSignature(Context context, String s, callBack callBack);

    void commitQiNiu(Context context, List<Binary> imageList, qiNiuCallBack qiNiuCallBack);

    interface callBack {
        void success(String data);
    }
    interface qiNiuCallBack {
        void successQiNiu(String data);
    }
}
