package com.syderix.orange.P;

import android.content.Context;

import com.syderix.orange.V.VideoRecordSuccessV;

/** SKELETON (screens part 6 writes it). */
public class VideoRecordSuccessPImpl {
    public VideoRecordSuccessPImpl(VideoRecordSuccessV activityV) {
    }

    public void commit(String file, Context context) {
    }

    public void turnMain(Context context, Class<?> classz) {
    }
}
