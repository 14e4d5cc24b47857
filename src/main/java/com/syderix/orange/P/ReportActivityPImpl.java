package com.syderix.orange.P;

import android.content.Context;
import java.io.File;
import java.util.List;

/** SKELETON (screens part 5 writes it). */
public class ReportActivityPImpl implements ReportActivityP {
    public ReportActivityPImpl(com.syderix.orange.V.ReportActivityV activityV) {
    }

    @Override
    public void uploadQiNiu(Context context, List<File> listFile, String content, int type_id) {
    }
}
