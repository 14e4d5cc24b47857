/*
 * Binds HomePageFragment_left's swipe layout and recycler view from the source view by id,
 * throwing if either view is missing or of the wrong type. unbind nulls both fields and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.syderix.orange.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;

public class HomePageFragment_left_ViewBinding<T extends HomePageFragment_left> implements Unbinder {
  protected T target;

  @UiThread
  public HomePageFragment_left_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeLayout = null;
    target.rv_content = null;

    // Clearing target is what makes a repeat call fail the check above.
    this.target = null;
  }
}
