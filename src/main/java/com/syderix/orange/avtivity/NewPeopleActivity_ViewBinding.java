/*
 * Wires the new-people screen's views into its activity and later takes that wiring down. The
 * constructor looks up each view by resource id in source, casts it to its field's widget type and
 * stores it on target. The back icon, the add button and the confirm title also get debouncing
 * click listeners, and all three forward to target.onClick. Those three views are kept in private
 * fields so unbind can detach their listeners. unbind may run only once after the constructor: it
 * nulls every bound field, clears the listeners and then drops target.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;

public class NewPeopleActivity_ViewBinding<T extends NewPeopleActivity> implements Unbinder {
  /**
   * Activity that receives the bound fields; unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Back icon view, kept only so unbind can remove its click listener.
   */
  private View view2131755488;

  private View view2131755621;

  private View view2131755625;

  @UiThread
  public NewPeopleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_new_people_title, "field 'title'", TextView.class);
    // Required lookup: Utils throws an IllegalStateException naming the field and method if source
    // has no view with this id, so a layout without it fails here rather than later.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    view2131755488 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_new_people_btnAdd, "field 'mAdd' and method 'onClick'");
    target.mAdd = Utils.castView(view, R.id.activity_new_people_btnAdd, "field 'mAdd'", Button.class);
    view2131755621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_new_people_pullToRefresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_new_people_listView, "field 'listView'", PullableListView.class);
    view = Utils.findRequiredView(source, R.id.activity_new_people_title_confirm, "field 'title_confirm' and method 'onClick'");
    target.title_confirm = Utils.castView(view, R.id.activity_new_people_title_confirm, "field 'title_confirm'", TextView.class);
    view2131755625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.activity_new_people_title_lay, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here instead of touching the released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBar = null;
    target.title = null;
    target.toolbar_back = null;
    target.mAdd = null;
    target.pullToRefreshLayout = null;
    target.listView = null;
    target.title_confirm = null;
    target.mLinearLayout = null;

    view2131755488.setOnClickListener(null);
    view2131755488 = null;
    view2131755621.setOnClickListener(null);
    view2131755621 = null;
    view2131755625.setOnClickListener(null);
    view2131755625 = null;

    this.target = null;
  }
}
