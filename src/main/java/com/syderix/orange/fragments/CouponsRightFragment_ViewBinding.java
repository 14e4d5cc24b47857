/*
 * Binds the three view fields of CouponsRightFragment by id when constructed, and sets them back
 * to null on unbind. findRequiredViewAsType throws when an id is missing or its view has an
 * unexpected type.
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

public class CouponsRightFragment_ViewBinding<T extends CouponsRightFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CouponsRightFragment_ViewBinding(T target, View source) {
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

    // Clearing target makes any later unbind call fail the null check with IllegalStateException.
    this.target = null;
  }
}
