/*
 * Binds ComBoActivity's annotated view fields to views found in a source view and routes the
 * toolbar back and submit clicks to its onClick. The constructor looks up each view by id and
 * type. unbind reverses this by nulling the fields and detaching the listeners, and it may run
 * only once.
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

public class ComBoActivity_ViewBinding<T extends ComBoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept, together with sumitView, so unbind can detach the listeners set here.
   */
  private View toolbarBackView;

  private View sumitView;

  @UiThread
  public ComBoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    toolbarBackView = view;
    // Forwards clicks to target.onClick through ButterKnife's debouncing listener, which drops
    // repeated clicks that arrive together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.total = Utils.findRequiredViewAsType(source, R.id.activity_combo_total_num, "field 'total'", TextView.class);
    target.reduce = Utils.findRequiredViewAsType(source, R.id.activity_combo_reduce_num, "field 'reduce'", TextView.class);
    target.money_num = Utils.findRequiredViewAsType(source, R.id.activity_combo_fact_num, "field 'money_num'", TextView.class);
    target.big_num = Utils.findRequiredViewAsType(source, R.id.combo_activity_money_num01, "field 'big_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.combo_activity_sumit, "field 'sumit' and method 'onClick'");
    target.sumit = Utils.castView(view, R.id.combo_activity_sumit, "field 'sumit'", TextView.class);
    sumitView = view;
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
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBar = null;
    target.title = null;
    target.toolbar_back = null;
    target.total = null;
    target.reduce = null;
    target.money_num = null;
    target.big_num = null;
    target.sumit = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    sumitView.setOnClickListener(null);
    sumitView = null;

    this.target = null;
  }
}
