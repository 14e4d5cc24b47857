/*
 * Connects MyDynamicActivity's annotated fields to the views in source, looked up by id, and sends
 * toolbar_back clicks to target.onClick through a debouncing listener. unbind reverses this by
 * clearing every field and detaching the click listener, and it can run only once per binding.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.view.MyListview;

public class MyDynamicActivity_ViewBinding<T extends MyDynamicActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so unbind can remove its click listener later.
   */
  private View view2131755488;

  @UiThread
  public MyDynamicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing from source
    // or the view has the wrong type.
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.toolbar_back, "field 'back'", ImageView.class);
    view2131755488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.my_dynamic_listView, "field 'mListView'", MyListview.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_dynamic_layout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.nothing = Utils.findRequiredViewAsType(source, R.id.when_nothing, "field 'nothing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBar = null;
    target.back = null;
    target.title = null;
    target.mListView = null;
    target.pullToRefreshLayout = null;
    target.nothing = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the activity.
    view2131755488.setOnClickListener(null);
    view2131755488 = null;

    this.target = null;
  }
}
