/*
 * Contract for a report with attachments; uploadQiNiu's callback returns the issue and type it was
 * given, matching the pair uploadOrange takes.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.Binary;

import java.util.List;

public interface ReportActivityM {

    void uploadQiNiu(Context context, List<Binary> list, callBack callBack, String issue, int type);

    void uploadOrange(Context context, String key, callBack callBack, String issue, int type);

    interface callBack {
        void uploadQiNiu(Context context, String data, String issue, int type);

        void uploadOrange();
    }
}
