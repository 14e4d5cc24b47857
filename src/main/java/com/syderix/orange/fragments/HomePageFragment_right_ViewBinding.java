/*
 * Binds the fragment's pull-to-refresh layout, list view and empty-state image from the inflated
 * view by ID, and clears those fields again on unbind.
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

public class HomePageFragment_right_ViewBinding<T extends HomePageFragment_right> implements Unbinder {
  protected T target;

  @UiThread
  public HomePageFragment_right_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when a view is missing or of another
    // type.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_right_pullToRefresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_homapage_right_listView, "field 'listView'", PullableListView.class);
    target.nothing = Utils.findRequiredViewAsType(source, R.id.when_nothing, "field 'nothing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshLayout = null;
    target.listView = null;
    target.nothing = null;

    this.target = null;
  }
}
