/*
 * Connects the three @BindView fields of CouponsLeftFragment to views found by id in the inflated
 * layout, and clears them on unbind. findRequiredViewAsType throws if an id is missing or its view
 * has the wrong type.
 */
package com.syderix.orange.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;

public class CouponsLeftFragment_ViewBinding<T extends CouponsLeftFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CouponsLeftFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_coupons_pullToRefresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_coupons_listView, "field 'listView'", PullableListView.class);
    target.nothing = Utils.findRequiredViewAsType(source, R.id.coupons_nothing, "field 'nothing'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshLayout = null;
    target.listView = null;
    target.nothing = null;

    // Because target is set to null here, a second unbind call throws IllegalStateException at the
    // check above.
    this.target = null;
  }
}
