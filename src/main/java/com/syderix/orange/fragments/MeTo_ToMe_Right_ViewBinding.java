/*
 * Connects the fragment's three annotated view fields to views found in the given layout, failing
 * when a required view is missing, and sets them back to null on unbind.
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

public class MeTo_ToMe_Right_ViewBinding<T extends MeTo_ToMe_Right> implements Unbinder {
  protected T target;

  @UiThread
  public MeTo_ToMe_Right_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks the view's type and names the field in its error message.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_meto_tome_right_pullToRefresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_right_listView, "field 'listView'", PullableListView.class);
    target.nothing = Utils.findRequiredViewAsType(source, R.id.to_me_nothing, "field 'nothing'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end of the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshLayout = null;
    target.listView = null;
    target.nothing = null;

    this.target = null;
  }
}
