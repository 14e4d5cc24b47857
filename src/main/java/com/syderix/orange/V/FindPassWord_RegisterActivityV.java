/*
 * View contract for messages, a countdown and three navigation callbacks after password or
 * registration steps.
 */
package com.syderix.orange.V;

public interface FindPassWord_RegisterActivityV {


    /**
     * 显示提示信息
     */
    void showMessage(String tag);


    void countDown();

    void turnInformation();

    /**
     * 跳转到登陆界面
     */
    void turnLogin();

    /**
     * 跳转到首页
     */
    void turnMain();

}
