/*
 * Forwards the four text commits to a model with itself as the callback, and passes each reply
 * unparsed to the view's showSuccess. The commitQiNiu upload wraps each File as a FileBinary
 * before sending. successQiNiu joins the file list from a 200 reply with "*" and hands the result
 * to the view's choose; any other status shows the server's message.
 */
package com.syderix.orange.P;

import android.content.Context;
import android.util.Log;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.syderix.orange.M.PicCommitActivityM;
import com.syderix.orange.M.PicCommitActivityMImpl;
import com.syderix.orange.V.PicCommitActivityV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PicCommitActivityPImpl implements PicCommitActivityP,PicCommitActivityM.callBack,PicCommitActivityM.qiNiuCallBack{
    private static final String TAG = "PicCommitActivityPImpl";
    private PicCommitActivityV activityV;
    /**
     * Created by the field initializer, so it is ready before the constructor body runs.
     */
    private PicCommitActivityM activityM=new PicCommitActivityMImpl();

    public PicCommitActivityPImpl(PicCommitActivityV activityV){
        this.activityV=activityV;
    }

    @Override
    public void success(String json) {
        activityV.showSuccess(json);
    }

    @Override
    public void commitPost(Context context, String content) {
        activityM.commitPost(context,content,this);
    }

    @Override
    public void commitAlbums(Context context, String content) {
        //联网请求添加
        activityM.commitAlbums(context,content,this);
    }

    @Override
    public void commitSignature(Context context, String content) {
        //联网请求添加
        activityM.commitSignature(context,content,this);
    }

    @Override
    public void commitPostAlbums(Context context, String content, String fileList) {
        //联网请求添加
        activityM.commitPostAlbums(context,content,fileList,this);
    }

    @Override
    public void commitQiNiu(Context context, List<File> listFile) {
        // Files are wrapped in list order; an empty list is still sent as an empty upload.
        List<Binary> binaries=new ArrayList<>();
        for(int i=0;i<listFile.size();i++){
            binaries.add(new FileBinary(listFile.get(i)));
        }
        activityM.commitQiNiu(context,binaries,this);
    }

    @Override
    public void successQiNiu(String json) {
        try {
            JSONObject jsonObject=new JSONObject(json);
            if("200".equals(jsonObject.getString("status_code"))){
                StringBuilder builder=new StringBuilder();
                // Joins every entry with "*" and no trailing separator: ["a","b","c"] gives
                // "a*b*c", one entry gives "a", and an empty array gives "".
                for(int i=0;i<jsonObject.getJSONObject("data").getJSONArray("files").length();i++){
                    if(i==jsonObject.getJSONObject("data").getJSONArray("files").length()-1){
                        builder.append(jsonObject.getJSONObject("data").getJSONArray("files").get(i));
                    }else {
                        builder.append(jsonObject.getJSONObject("data").getJSONArray("files").get(i)).append("*");
                    }
                }
                Log.i(TAG, "successQiNiu: 1");
                activityV.choose(builder.toString());
            }else {
                Log.i(TAG, "successQiNiu: 2");
                activityV.show(jsonObject.getString("message"));
            }

        } catch (JSONException e) {
            // A reply that does not parse is only printed, and the view is not told.
            e.printStackTrace();
        }
    }
}
