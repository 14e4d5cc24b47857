/*
 * View contract with a message callback and a pair of dialog show and close calls.
 */
package com.syderix.orange.V;

public interface FeedBackActivityV {

    /**
     * 显示提示信息
     */
    void show(String tag);

    void showDialog();

    void clossDialog();
}
