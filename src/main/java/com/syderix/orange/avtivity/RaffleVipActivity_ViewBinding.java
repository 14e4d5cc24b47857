/*
 * Binds the views of RaffleVipActivity for ButterKnife. The constructor finds each view by id in
 * source, stores it in the activity's fields, and attaches debouncing click listeners on the back
 * and start buttons that forward to target.onClick. The layout must already be inflated into
 * source. unbind() reverses all of this and may run only once.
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
import com.syderix.orange.view.LuckyPanViewVip;

public class RaffleVipActivity_ViewBinding<T extends RaffleVipActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can remove the click listener from the back button; the next field does the
   * same for the start button.
   */
  private View view2131755488;

  private View view2131755689;

  @UiThread
  public RaffleVipActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change surfaces here and not later as a null field.
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    view2131755488 = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until its posted reset runs,
    // which keeps a double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLuckyPanView = Utils.findRequiredViewAsType(source, R.id.id_luckypan_vip, "field 'mLuckyPanView'", LuckyPanViewVip.class);
    view = Utils.findRequiredView(source, R.id.id_start_btn_vip, "field 'mStartBtn' and method 'onClick'");
    target.mStartBtn = Utils.castView(view, R.id.id_start_btn_vip, "field 'mStartBtn'", ImageView.class);
    view2131755689 = view;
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
    // target is set to null at the end, so a second unbind() call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBar = null;
    target.title = null;
    target.toolbar_back = null;
    target.mLuckyPanView = null;
    target.mStartBtn = null;

    // Removing the listeners drops their reference to target, so the views no longer keep the
    // activity alive.
    view2131755488.setOnClickListener(null);
    view2131755488 = null;
    view2131755689.setOnClickListener(null);
    view2131755689 = null;

    this.target = null;
  }
}
