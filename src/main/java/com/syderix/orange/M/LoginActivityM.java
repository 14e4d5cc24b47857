/*
 * Contract for a login call that reports its outcome asynchronously, passing the raw response to
 * either success or failed.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.rest.Response;

public interface LoginActivityM {

    void doLogin(Context context, String id, String pwd, loginStatus status);

    interface loginStatus {
        void success(Response<String> response);

        void failed(Response<String> response);
    }
}
