/*
 * Contract for committing text content: success hands back the raw response, failure calls
 * commitFailed with no arguments.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.rest.Response;

public interface VideoRecordSuccessM {

    void commit(commitStatus statuc, String content, Context context);

    interface commitStatus {
        void commitSuccess(Response<String> response);

        void commitFailed();
    }
}
