package com.syderix.orange.P;

import android.content.Context;
import java.io.File;
import java.util.List;

/** SKELETON (screens part 5 writes it). */
public class PublishDynamicActivityPImpl implements PublishDynamicActivityP {
    public PublishDynamicActivityPImpl(com.syderix.orange.V.PublishDynamicActivityV activityV) {
    }

    @Override
    public void uploadQiNiu(Context context, List<File> listFile, int height, String private_type, String content2) {
    }

    @Override
    public void uploadOrange(Context context, String json) {
    }
}
