/*
 * Presenter that sends feedback text with one or two attached files in two steps. uploadQiNiu
 * stores the text in con, shows the dialog and has the model upload the files. The model's reply
 * arrives in the callBack uploadQiNiu, which passes it with con to uploadOrange. There the
 * returned file names are joined and sent with the text in a second request, and the model's
 * no-argument uploadOrange() closes the dialog and reports success.
 */
package com.syderix.orange.P;

import android.content.Context;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.syderix.orange.M.FeedBackActivityM;
import com.syderix.orange.M.FeedBackActivityMImpl;
import com.syderix.orange.V.FeedBackActivityV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivityPImpl implements FeedBackActivityP, FeedBackActivityM.callBack {

    private FeedBackActivityV activityV;
    private FeedBackActivityM activityM;
    /**
     * Keeps the feedback text between the two requests; it is set at the start of each uploadQiNiu
     * call.
     */
    private String con;

    public FeedBackActivityPImpl(FeedBackActivityV activityV) {
        this.activityV = activityV;
        activityM = new FeedBackActivityMImpl();
    }

    public void uploadQiNiu(Context context, List<File> listFile, String content) {
        con = content;
        activityV.showDialog();
        List<Binary> binaryList = new ArrayList<>();

        for (int x = 0; x < listFile.size(); x++) {
            binaryList.add(new FileBinary(listFile.get(x)));
        }
        activityM.uploadQiNiu(context, binaryList, this, con);
    }

    @Override
    public void uploadOrange(Context context, String str, String content) {
        System.out.println("content:=" + content + "   str:=" + str);

        try {
            JSONObject jsonObject = new JSONObject(str);
            if ("200".equals(jsonObject.getString("status_code"))) {

                // A single returned file is sent as its name alone.
                if (jsonObject.getJSONObject("data").getJSONArray("files").length() == 1) {
                    activityM.uploadOrange(context, jsonObject.getJSONObject("data").getJSONArray("files").get(0) + "", this, content);

                } else if (jsonObject.getJSONObject("data").getJSONArray("files").length() == 2) {
                    // Two files are joined with "*", so the entries a.jpg and b.jpg are sent as
                    // "a.jpg*b.jpg".
                    activityM.uploadOrange(context, jsonObject.getJSONObject("data").getJSONArray("files").get(0) + "*" + jsonObject.getJSONObject("data").optJSONArray("files").get(1), this, content);


                } else {
                    // Any other count, including zero, stops here with the dialog closed and a
                    // failure message.
                    activityV.clossDialog();
                    activityV.show("上传失败");
                }
                System.out.println("content:=1:=" + jsonObject.getJSONObject("data").getJSONArray("files").opt(0));
                System.out.println("content:=11:=" + jsonObject.getJSONObject("data").optJSONArray("files").opt(1));
                System.out.println("content:=111:=" + content);

            } else {
                activityV.show(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            // A missing status_code, data or files, or a body that is not JSON, lands here.
            e.printStackTrace();
            activityV.clossDialog();
            activityV.show("上传失败");
        }
    }

    @Override
    public void uploadQiNiu(Context context, String str, String content) {
        // con is forwarded in place of the content argument, so the text stored at the start of
        // uploadQiNiu is what gets submitted.
        uploadOrange(context, str, con);

    }

    @Override
    public void uploadOrange() {
        activityV.clossDialog();
        activityV.show("上传成功");

    }
}
