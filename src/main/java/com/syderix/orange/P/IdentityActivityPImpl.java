package com.syderix.orange.P;

import android.content.Context;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.syderix.orange.M.IdentityActivityM;
import com.syderix.orange.M.IdentityActivityMImpl;
import com.syderix.orange.V.IdentityActivityV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter and model callback in one. The dialog opened in uploadQiNiu(Context, List) is closed
 * by uploadOrange(), or by uploadOrange(Context, String) when the Qiniu reply cannot be used.
 */
public class IdentityActivityPImpl implements IdentityActivityP,IdentityActivityM.callBack {

    private IdentityActivityM activityM;
    private IdentityActivityV activityV;

    public IdentityActivityPImpl(IdentityActivityV activityV){
        this.activityV = activityV;
        activityM = new IdentityActivityMImpl();
    }

    //七牛云上传
    @Override
    public void uploadQiNiu(Context context, List<File> listFile) {
        // The dialog opens before the request, so it covers the whole two-step upload.
        activityV.showDialog();
        List<Binary> binaries=new ArrayList<>();
        for(int i=0;i<listFile.size();i++){
            binaries.add(new FileBinary(listFile.get(i)));
        }
        activityM.uploadQiNiu(context,binaries,this);
    }

    //上传橙子
    @Override
    public void uploadOrange(Context context, String json) {
        try {
            JSONObject jsonObject=new JSONObject(json);
            // A "200" reply must carry data.files with at least two entries, otherwise
            // JSONException is thrown, printed and the dialog is closed.
            if("200".equals(jsonObject.getString("status_code"))){
                System.out.println("ffff1:="+jsonObject.getJSONObject("data").getJSONArray("files").get(0));
                System.out.println("ffff2:="+jsonObject.getJSONObject("data").getJSONArray("files").get(1));
                // Only the first two file names are sent, joined with "*", e.g. "a.jpg*b.jpg". Any
                // later entries are dropped.
                activityM.uploadOrange(context,jsonObject.getJSONObject("data").getJSONArray("files").get(0)+"*"+jsonObject.getJSONObject("data").getJSONArray("files").get(1),this);
            }else {
                activityV.clossDialog();
                activityV.show(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activityV.clossDialog();
        }
    }

    //七牛成功回调
    @Override
    public void uploadQiNiu(Context context, String json) {
        // The Qiniu reply is passed straight on as the input of the second upload.
        uploadOrange(context,json);
    }

    //橙子成功回调
    @Override
    public void uploadOrange() {
        activityV.clossDialog();
        activityV.show("上传成功");
    }
}
