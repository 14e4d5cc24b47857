/*
 * Connects a ChatAgreeJoinInToGroupActivity to its inflated layout. The constructor finds the
 * toolbar, pull-to-refresh container, list and empty-state text by id and stores them in the
 * activity's fields. It also sends taps on the back view to the activity's onClick. unbind
 * reverses this once, clearing those fields and the listener and dropping the activity reference;
 * a second call throws.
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
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;

public class ChatAgreeJoinInToGroupActivity_ViewBinding<T extends ChatAgreeJoinInToGroupActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the back view.
   */
  private View toolbarSubBackView;

  @UiThread
  public ChatAgreeJoinInToGroupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_agree_pullToRefresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_agree_listView, "field 'listView'", PullableListView.class);
    target.nothing_des = Utils.findRequiredViewAsType(source, R.id.activity_join_into_group_nothing_des, "field 'nothing_des'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_sub_back, "method 'onClick'");
    toolbarSubBackView = view;
    // ButterKnife's debouncing listener ignores further taps until the main thread has handled the
    // current one, so a quick double tap does not run onClick twice.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBar = null;
    target.pullToRefreshLayout = null;
    target.listView = null;
    target.nothing_des = null;

    toolbarSubBackView.setOnClickListener(null);
    toolbarSubBackView = null;

    this.target = null;
  }
}
