/*
 * View contract that receives the raw login response on success and the parsed JSON on failure,
 * plus the idLong and pwdLong callbacks.
 */
package com.syderix.orange.V;

import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

public interface LoginActivityV {

    /**
     * 登录成功
     */
    void loginSuccess(Response<String> response);

    /**
     * 登录失败
     */
    void loginFailed(JSONObject result);

    void idLong();

    void pwdLong();

}
