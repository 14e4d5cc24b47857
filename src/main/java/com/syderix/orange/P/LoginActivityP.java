/*
 * Presenter contract for the login screen: opening register or password recovery, checking input,
 * and sending the login request.
 */
package com.syderix.orange.P;

import android.content.Context;

public interface LoginActivityP {

    /**跳转l注册和找回密码*/
    void turnRegister(Context context, Class<?> classz);
    void turnFindPwd(Context context, Class<?> classz);

    //登录请求
    void doLogin(Context context, String id, String pwd);
    //验证账号或密码
    boolean yanZheng(String id, String pwd);


}
