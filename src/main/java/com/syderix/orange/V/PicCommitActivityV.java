/*
 * View contract with a choose callback, success and message display, and dialog show and close
 * calls.
 */
package com.syderix.orange.V;

public interface PicCommitActivityV {

    void choose(String tag);

    void showSuccess(String result);

    void show(String tag);

    void showDialog();

    void clossDialog();
}
