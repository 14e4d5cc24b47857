/*
 * Butter Knife binding that looks up the pull-to-refresh layout, list view and placeholder image
 * of PersonalPraiseFragment1 by id in the inflated view and stores them in the fragment's fields.
 * The constructor must run before the fragment touches those fields. unbind nulls them, and can
 * succeed only once.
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

public class PersonalPraiseFragment1_ViewBinding<T extends PersonalPraiseFragment1> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalPraiseFragment1_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view has another type, so a layout change surfaces here.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_praise_pullToRefresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_praise_listView, "field 'listView'", PullableListView.class);
    target.nothing = Utils.findRequiredViewAsType(source, R.id.praise_nothing, "field 'nothing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshLayout = null;
    target.listView = null;
    target.nothing = null;

    this.target = null;
  }
}
