/*
 * View contract with a result display and a pair of dialog show and close calls.
 */
package com.syderix.orange.V;

public interface PublishDynamicActivityV {

    void show(String result);
    void showDialog();
    void clossDialog();
}
