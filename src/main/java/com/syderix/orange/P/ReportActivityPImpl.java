package com.syderix.orange.P;

import android.content.Context;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.syderix.orange.M.ReportActivityM;
import com.syderix.orange.M.ReportActivityMImpl;
import com.syderix.orange.V.ReportActivityV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a report in two requests: the pictures go to POST upload (attach_lists[]), and the file
 * URLs it answers, joined with "*", go with the description and the packed reason and user to
 * POST user/report (filename, content, type, receiver_id; the model unpacks type_id).
 */
public class ReportActivityPImpl implements ReportActivityP, ReportActivityM.callBack {

    private ReportActivityV activityV;
    private ReportActivityM activityM;

    public ReportActivityPImpl(ReportActivityV activityV) {
        this.activityV = activityV;
        activityM = new ReportActivityMImpl();
    }

    @Override
    public void uploadQiNiu(Context context, List<File> listFile, String content, int type_id) {
        activityV.showDialog();
        List<Binary> binaryList = new ArrayList<>();
        for (File file : listFile) {
            binaryList.add(new FileBinary(file));
        }
        activityM.uploadQiNiu(context, binaryList, this, content, type_id);
    }

    /**
     * Reads the upload's answer {status_code, data.files[]}; another status closes the dialog and
     * shows the answer's message.
     */
    @Override
    public void uploadQiNiu(Context context, String data, String issue, int type) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (200 == jsonObject.getInt("status_code")) {
                JSONArray files = jsonObject.getJSONObject("data").getJSONArray("files");
                StringBuilder key = new StringBuilder();
                for (int i = 0; i < files.length(); i++) {
                    if (i > 0) {
                        key.append("*");
                    }
                    key.append(files.getString(i));
                }
                activityM.uploadOrange(context, key.toString(), this, issue, type);
            } else {
                activityV.clossDialog();
                activityV.show(jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activityV.clossDialog();
            activityV.show("举报失败");
        }
    }

    @Override
    public void uploadOrange() {
        activityV.clossDialog();
        activityV.show("举报成功");
    }
}
