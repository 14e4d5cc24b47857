/*
 * Butter Knife binding for JibuActivity. The constructor looks up the calendar layout, the
 * distance and step text views, the support text and the toolbar views in source, and assigns them
 * to the target's fields. The Utils calls fail if a view is missing or has the wrong type. Two
 * views get debounced click listeners, both forwarding to the single target.onClick, which tells
 * them apart by view id. unbind nulls every field, detaches both listeners and clears target, so a
 * later unbind throws IllegalStateException.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;

public class JibuActivity_ViewBinding<T extends com.syderix.orange.avtivity.JibuActivity> implements Unbinder {
  protected T target;

  /**
   * References to the two clickable views. They are kept only so unbind can remove their
   * listeners.
   */
  private View view2131755488;

  private View view2131755556;

  @UiThread
  public JibuActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.movementCalenderLl = Utils.findRequiredViewAsType(source, R.id.movement_records_calender_ll, "field 'movementCalenderLl'", LinearLayout.class);
    target.kmTimeTv = Utils.findRequiredViewAsType(source, R.id.movement_total_km_time_tv, "field 'kmTimeTv'", TextView.class);
    target.totalKmTv = Utils.findRequiredViewAsType(source, R.id.movement_total_km_tv, "field 'totalKmTv'", TextView.class);
    target.stepsTimeTv = Utils.findRequiredViewAsType(source, R.id.movement_total_steps_time_tv, "field 'stepsTimeTv'", TextView.class);
    target.totalStepsTv = Utils.findRequiredViewAsType(source, R.id.movement_total_steps_tv, "field 'totalStepsTv'", TextView.class);
    target.supportTv = Utils.findRequiredViewAsType(source, R.id.is_support_tv, "field 'supportTv'", TextView.class);
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    // The back button is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    view2131755488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // jibu_juanbu_tv has no field on the activity. Only its click is bound, routed to the same
    // onClick as the back button.
    view = Utils.findRequiredView(source, R.id.jibu_juanbu_tv, "method 'onClick'");
    view2131755556 = view;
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
    // A null target means this binding was already cleared. Calling unbind twice throws rather
    // than repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.movementCalenderLl = null;
    target.kmTimeTv = null;
    target.totalKmTv = null;
    target.stepsTimeTv = null;
    target.totalStepsTv = null;
    target.supportTv = null;
    target.toolbarBar = null;
    target.title = null;
    target.toolbar_back = null;

    // Each listener is detached before its reference is nulled, so neither view keeps calling into
    // the finished activity.
    view2131755488.setOnClickListener(null);
    view2131755488 = null;
    view2131755556.setOnClickListener(null);
    view2131755556 = null;

    this.target = null;
  }
}
