/*
 * View contract that receives the raw response of a video submission, a failure callback, and
 * dialog show and close calls.
 */
package com.syderix.orange.V;

import com.yolanda.nohttp.rest.Response;

public interface VideoRecordSuccessV {

    /**
     * 提交视频成功
     */
    void showSuccess(Response<String> response);

    void showDialog();

    void closeDialog();

    void showFailed();

}
