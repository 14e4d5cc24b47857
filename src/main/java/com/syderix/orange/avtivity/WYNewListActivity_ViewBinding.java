/*
 * Fills and later clears the eight view fields of WYNewListActivity. The constructor finds each id
 * under source and assigns the view to its field. unbind nulls those fields and the target, after
 * which the activity's view references are gone.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;

public class WYNewListActivity_ViewBinding<T extends WYNewListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WYNewListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'mToolbarBar'", RelativeLayout.class);
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", ImageView.class);
    target.mToolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_title, "field 'mToolbarSubTitle'", TextView.class);
    target.mToolbarBarLay = Utils.findRequiredViewAsType(source, R.id.toolbar_bar_lay, "field 'mToolbarBarLay'", RelativeLayout.class);
    target.mCollapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'mCollapsing'", CollapsingToolbarLayout.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.xtabs, "field 'mTabs'", TabLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    // The pager is bound here with the other views, so initView can attach its adapter and the
    // tabs once binding is done.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarBar = null;
    target.mToolbarBack = null;
    target.mToolbarSubTitle = null;
    target.mToolbarBarLay = null;
    target.mCollapsing = null;
    target.mTabs = null;
    target.mAppbar = null;
    target.mViewpager = null;

    // Clearing target last makes any later unbind fail at the null check above.
    this.target = null;
  }
}
