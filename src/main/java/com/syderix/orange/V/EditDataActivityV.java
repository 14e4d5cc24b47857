/*
 * View contract that sets a TextView from a tag and a list of choices, and receives submit
 * results.
 */
package com.syderix.orange.V;

import android.widget.TextView;

import java.util.ArrayList;

public interface EditDataActivityV {


    void setText(String tag, ArrayList<String> primary, TextView v, int viewId);

    /**
     * 提交成功
     */
    void commitSuccess(String result);
}
