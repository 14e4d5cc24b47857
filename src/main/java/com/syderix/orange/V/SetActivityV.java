/*
 * View contract for submit success or failure, with a pair of dialog show and close calls.
 */
package com.syderix.orange.V;

public interface SetActivityV {

    /**
     * 提交成功
     */
    void showSuccess();

    void showDialog();

    void closeDialog();

    /**
     * 提交失败
     */
    void showFailed();



}
