package com.syderix.orange.P;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Report presenter: uploads the evidence pictures, then sends the report.
 */
public interface ReportActivityP {

    void uploadQiNiu(Context context, List<File> listFile, String content, int type_id);
}
