/*
 * Connects SquareFragment_Tab2's two view fields to views found by id in the inflated layout,
 * failing with the given field description if either is missing, and clears them again on unbind.
 */
package com.syderix.orange.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;

public class SquareFragment_Tab2_ViewBinding<T extends SquareFragment_Tab2> implements Unbinder {
  protected T target;

  @UiThread
  public SquareFragment_Tab2_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.square_tab2_lv, "field 'listView'", PullableListView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.square_tab2_pullToRefresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.pullToRefreshLayout = null;

    this.target = null;
  }
}
