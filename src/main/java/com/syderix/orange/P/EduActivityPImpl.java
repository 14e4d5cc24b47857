/*
 * Presenter that uploads files in two steps. uploadQiNiu shows the progress dialog, wraps each
 * File as a FileBinary and asks the model to upload them. The model's reply comes back through the
 * callBack method uploadQiNiu(Context, String), which hands the JSON to uploadOrange(Context,
 * String). That method checks status_code and forwards the first returned file entry to the
 * model's second upload; the model then calls the no-argument uploadOrange().
 */
package com.syderix.orange.P;

import android.content.Context;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.syderix.orange.M.EduActivityM;
import com.syderix.orange.M.EduActivityMImpl;
import com.syderix.orange.V.EduActivityV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EduActivityPImpl implements EduActivityP, EduActivityM.callBack {

    private EduActivityV activityV;
    private EduActivityM activityM;

    public EduActivityPImpl(EduActivityV activityV) {
        this.activityV = activityV;
        activityM = new EduActivityMImpl();
    }

    public void uploadQiNiu(Context context, List<File> listFile) {
        activityV.showDialog();
        List<Binary> binaryList = new ArrayList<>();

        for (int x = 0; x < listFile.size(); x++) {
            binaryList.add(new FileBinary(listFile.get(x)));
        }
        activityM.uploadQiNiu(context, binaryList, this);
    }

    @Override
    public void uploadOrange(Context context, String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            if ("200".equals(jsonObject.getString("status_code"))) {
                System.out.println("ffff1:=" + jsonObject.getJSONObject("data").getJSONArray("files").get(0));
                // Only the first entry of data.files is sent on, turned into a String by
                // concatenating it with an empty string.
                activityM.uploadOrange(context, jsonObject.getJSONObject("data").getJSONArray("files").get(0) + "", this);

            } else {
                // Any status_code other than "200" shows the server's message.
                activityV.show(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            // A body that is not JSON, or that lacks status_code, data or files, throws and ends
            // here, which closes the dialog and shows the upload-failed message.
            e.printStackTrace();
            activityV.clossDialog();
            activityV.show("上传失败");
        }
    }

    @Override
    public void uploadQiNiu(Context context, String str) {
        // The first upload's reply goes straight into the second step.
        uploadOrange(context, str);

    }

    @Override
    public void uploadOrange() {
        // The dialog opened in uploadQiNiu is closed here after both requests succeed, or in uploadOrange(Context, String) when the response cannot be parsed.
        activityV.clossDialog();
        activityV.show("上传成功");

    }

}
