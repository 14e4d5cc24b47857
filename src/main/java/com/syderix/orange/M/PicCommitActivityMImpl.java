package com.syderix.orange.M;

import android.content.Context;
import com.yolanda.nohttp.Binary;
import java.util.List;

/** SKELETON (screens part 1 writes it). */
public class PicCommitActivityMImpl extends BaseM implements PicCommitActivityM {

    @Override
    public void commitPost(Context context, String bean,  callBack callBack) {
    }

    @Override
    public void commitAlbums(Context context, String bean, callBack callBack) {
    }

    @Override
    public void commitPostAlbums(Context context, String topicPost, String albumsList,  callBack callBack) {
    }

    @Override
    public void commitSignature(Context context, String s, callBack callBack) {
    }

    @Override
    public void commitQiNiu(Context context, List<Binary> imageList, qiNiuCallBack qiNiuCallBack) {
    }
}
