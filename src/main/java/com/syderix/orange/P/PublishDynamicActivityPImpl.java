package com.syderix.orange.P;

import android.content.Context;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.syderix.orange.M.PublishDynamicActicityMImpl;
import com.syderix.orange.M.PublishDynamicActivityM;
import com.syderix.orange.V.PublishDynamicActivityV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Publishes a check-in in two requests: the photos go to POST upload (attach_lists[]), and the
 * file URLs it answers, joined with "*", go with the tag, text and shop to POST post (topic_id,
 * title, content, file_list). The post's message reaches the view through show.
 */
public class PublishDynamicActivityPImpl implements PublishDynamicActivityP, PublishDynamicActivityM.callBack {

    private PublishDynamicActivityV activityV;
    private PublishDynamicActivityM activityM;
    /**
     * The tag's topic_id, the text and the shop, kept from uploadQiNiu until the upload answers.
     */
    private int topicId;
    private String content;
    private String title;

    public PublishDynamicActivityPImpl(PublishDynamicActivityV activityV) {
        this.activityV = activityV;
        activityM = new PublishDynamicActicityMImpl();
    }

    /**
     * The activity passes the tag id as height, the text as private_type and the shop as content2.
     */
    @Override
    public void uploadQiNiu(Context context, List<File> listFile, int height, String private_type, String content2) {
        topicId = height;
        content = private_type;
        title = content2;
        List<Binary> binaryList = new ArrayList<>();
        for (File file : listFile) {
            binaryList.add(new FileBinary(file));
        }
        activityM.uploadQiNiu(context, binaryList, this);
    }

    /**
     * Reads the upload's answer {status_code, data.files[]} and posts the check-in with the files
     * joined by "*". Another status ends the screen's progress with the answer's message.
     */
    @Override
    public void uploadOrange(Context context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (200 == jsonObject.getInt("status_code")) {
                JSONArray files = jsonObject.getJSONObject("data").getJSONArray("files");
                StringBuilder fileList = new StringBuilder();
                for (int i = 0; i < files.length(); i++) {
                    if (i > 0) {
                        fileList.append("*");
                    }
                    fileList.append(files.getString(i));
                }
                activityM.uploadOrange(context, fileList.toString(), topicId, content, title, this);
            } else {
                activityV.show(jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activityV.show("上传失败");
        }
    }

    @Override
    public void uploadQiNiu(Context context, String data) {
        uploadOrange(context, data);
    }

    @Override
    public void uploadOrange(String message) {
        activityV.show(message);
    }
}
