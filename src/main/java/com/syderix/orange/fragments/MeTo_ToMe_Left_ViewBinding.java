/*
 * Binds the fragment's three views by id when constructed on an inflated view, and sets them back
 * to null in unbind.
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

public class MeTo_ToMe_Left_ViewBinding<T extends MeTo_ToMe_Left> implements Unbinder {
  protected T target;

  @UiThread
  public MeTo_ToMe_Left_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the message names the field.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_meto_tome_left_pullToRefresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_meto_tome_left_listView, "field 'listView'", PullableListView.class);
    target.nothing = Utils.findRequiredViewAsType(source, R.id.me_to_nothing, "field 'nothing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshLayout = null;
    target.listView = null;
    target.nothing = null;

    this.target = null;
  }
}
