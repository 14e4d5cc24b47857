/*
 * Binds the views of RecentlyActivity for ButterKnife. The constructor looks up the pager, the add
 * button, the toolbar and the back button in source, and attaches debouncing listeners that
 * forward clicks to target.onClick. unbind() clears the fields and listeners and may run only
 * once.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;

public class RecentlyActivity_ViewBinding<T extends RecentlyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can clear the add button's listener. Once setMyPop() has run, that listener
   * is the popup listener and no longer this class's own.
   */
  private View view2131755691;

  private View view2131755488;

  @UiThread
  public RecentlyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or has another type, so every bound field is
    // non-null after construction.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_view_page_recently, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.activity_recently_btnAdd, "field 'mAdd' and method 'onClick'");
    target.mAdd = Utils.castView(view, R.id.activity_recently_btnAdd, "field 'mAdd'", Button.class);
    view2131755691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    view2131755488 = view;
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
    // A second unbind() call throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.mAdd = null;
    target.toolbarBar = null;
    target.toolbar_back = null;

    // Setting a null listener also removes the popup listener installed by setMyPop(), since it
    // sits on the same button.
    view2131755691.setOnClickListener(null);
    view2131755691 = null;
    view2131755488.setOnClickListener(null);
    view2131755488 = null;

    this.target = null;
  }
}
