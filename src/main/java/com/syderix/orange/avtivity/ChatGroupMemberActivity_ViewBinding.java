/*
 * Connects ChatGroupMemberActivity's annotated fields to views found in the source view and routes
 * taps on the back button and the owner header to target.onClick. The constructor assigns every
 * field and listener, and unbind undoes both and allows only one call.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;

public class ChatGroupMemberActivity_ViewBinding<T extends ChatGroupMemberActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners later.
   */
  private View view2131755252;

  private View view2131755291;

  @UiThread
  public ChatGroupMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails immediately if the id is absent or the view is not of the
    // requested class. The string only names the field in that error.
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_seen_pullToRefresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_seen_listView, "field 'listView'", PullableListView.class);
    target.owner_photo = Utils.findRequiredViewAsType(source, R.id.group_member_photo, "field 'owner_photo'", CircleImageView.class);
    target.owner_name = Utils.findRequiredViewAsType(source, R.id.list_item_group_member_name, "field 'owner_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_sub_back, "method 'onClick'");
    view2131755252 = view;
    // DebouncingOnClickListener drops taps arriving too soon after a previous one, which keeps a
    // double tap from opening the profile screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_member_photo_title_lay, "method 'onClick'");
    view2131755291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBar = null;
    target.pullToRefreshLayout = null;
    target.listView = null;
    target.owner_photo = null;
    target.owner_name = null;

    // The listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    view2131755252.setOnClickListener(null);
    view2131755252 = null;
    view2131755291.setOnClickListener(null);
    view2131755291 = null;

    this.target = null;
  }
}
