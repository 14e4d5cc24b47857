package com.syderix.orange.P;

import android.content.Context;
import android.content.Intent;

import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.M.VideoRecordSuccessM;
import com.syderix.orange.M.VideoRecordSuccessMImpl;
import com.syderix.orange.V.VideoRecordSuccessV;

/**
 * VideoRecordSuccess's presenter: hands the recorded file to the model (POST user/video), closes
 * the waiting dialog the screen opened on submit and reports the answer to the view; turnMain goes
 * back to the main screen.
 */
public class VideoRecordSuccessPImpl implements VideoRecordSuccessM.commitStatus {

    private final VideoRecordSuccessV activityV;
    private final VideoRecordSuccessM activityM;

    public VideoRecordSuccessPImpl(VideoRecordSuccessV activityV) {
        this.activityV = activityV;
        activityM = new VideoRecordSuccessMImpl();
    }

    public void commit(String file, Context context) {
        activityM.commit(this, file, context);
    }

    public void turnMain(Context context, Class<?> classz) {
        context.startActivity(new Intent(context, classz));
    }

    @Override
    public void commitSuccess(Response<String> response) {
        activityV.closeDialog();
        activityV.showSuccess(response);
    }

    @Override
    public void commitFailed() {
        activityV.closeDialog();
        activityV.showFailed();
    }
}
