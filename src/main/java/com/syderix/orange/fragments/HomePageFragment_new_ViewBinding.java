/*
 * Binds a fragment's layout views to its fields and sends taps on three views to the fragment's
 * onClick method, reversing this in unbind. The constructor runs on the UI thread against an
 * inflated layout and throws if a required id is missing. Clickable views are also kept privately
 * so their listeners can be removed, and unbind may run only once.
 */
package com.syderix.orange.fragments;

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

public class HomePageFragment_new_ViewBinding<T extends HomePageFragment_new> implements Unbinder {
  /**
   * The bound fragment. Setting it to null marks the bindings as cleared.
   */
  protected T target;

  /**
   * These three fields exist only so unbind can detach the click listeners of these views.
   */
  private View toolbarBackView;

  private View mAddView;

  private View titleConfirmView;

  @UiThread
  public HomePageFragment_new_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a wrong view type causes an exception whose message includes the quoted
    // field description.
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_new_people_title, "field 'title'", TextView.class);
    View view;
    // The view is fetched first, without a type, because it is both cast into the field and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    toolbarBackView = view;
    // All listeners call the same target.onClick, so the fragment must distinguish taps by the
    // View argument. Repeated taps arriving before the debouncer re-enables are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_new_people_btnAdd, "field 'mAdd' and method 'onClick'");
    target.mAdd = Utils.castView(view, R.id.activity_new_people_btnAdd, "field 'mAdd'", Button.class);
    mAddView = view;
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
    titleConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.activity_new_people_title_lay, "field 'mLinearLayout'", LinearLayout.class);
    target.loadMoreDes = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadMoreDes'", TextView.class);
    // The last views are bound to fields only and get no click handling.
    target.new_lay = Utils.findRequiredViewAsType(source, R.id.fragment_new_lay, "field 'new_lay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws, because target was nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBar = null;
    target.title = null;
    target.toolbar_back = null;
    target.mAdd = null;
    target.pullToRefreshLayout = null;
    target.listView = null;
    target.title_confirm = null;
    target.mLinearLayout = null;
    target.loadMoreDes = null;
    target.new_lay = null;

    // Listeners capture target, so removing them keeps the views from holding the fragment after
    // unbind.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    mAddView.setOnClickListener(null);
    mAddView = null;
    titleConfirmView.setOnClickListener(null);
    titleConfirmView = null;

    // Cleared last, so the check at the top sees a completed unbind.
    this.target = null;
  }
}
