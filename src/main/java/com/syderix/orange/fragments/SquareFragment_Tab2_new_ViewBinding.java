/*
 * Connects SquareFragment_Tab2_new to its layout: the constructor looks up nine views by id into
 * the fragment's fields. It wires four of those views to the fragment's onClick through debouncing
 * listeners, and keeps each clicked view in a field of this binder so unbind can detach its
 * listener. unbind reverses the constructor by nulling the fragment's fields, and can succeed only
 * once per instance.
 */
package com.syderix.orange.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;
import com.syderix.orange.view.MyListview1;
import com.syderix.orange.view.StepArcView;

public class SquareFragment_Tab2_new_ViewBinding<T extends SquareFragment_Tab2_new> implements Unbinder {
  protected T target;

  /**
   * view2131756085, view2131756092, view2131756087 and view2131756093 keep the clicked views only
   * so unbind can remove their listeners.
   */
  private View view2131756085;

  private View view2131756092;

  private View view2131756087;

  private View view2131756093;

  @UiThread
  public SquareFragment_Tab2_new_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent from source or the view has another type,
    // so each id here must stay in the fragment's layout.
    target.rank_list_view = Utils.findRequiredViewAsType(source, R.id.jibu_rank_list, "field 'rank_list_view'", MyListview1.class);
    target.stepsTimeTv = Utils.findRequiredViewAsType(source, R.id.movement_total_steps_time_tv, "field 'stepsTimeTv'", TextView.class);
    target.totalStepsTv = Utils.findRequiredViewAsType(source, R.id.movement_total_steps_tv, "field 'totalStepsTv'", TextView.class);
    target.supportTv = Utils.findRequiredViewAsType(source, R.id.is_support_tv, "field 'supportTv'", TextView.class);
    // One lookup serves both the history_tv field and the click listener; castView then checks the
    // type.
    view = Utils.findRequiredView(source, R.id.fragment_square_tab2_new_history, "field 'history_tv' and method 'onClick'");
    target.history_tv = Utils.castView(view, R.id.fragment_square_tab2_new_history, "field 'history_tv'", TextView.class);
    view2131756085 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, then passes the view to the
    // fragment's switch on id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStepArcView = Utils.findRequiredViewAsType(source, R.id.square_buttons_sv, "field 'mStepArcView'", StepArcView.class);
    view = Utils.findRequiredView(source, R.id.jibu_pai_des_tv, "field 'des_tv' and method 'onClick'");
    target.des_tv = Utils.castView(view, R.id.jibu_pai_des_tv, "field 'des_tv'", TextView.class);
    view2131756092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.step_tv = Utils.findRequiredViewAsType(source, R.id.square_buttons_step_tv, "field 'step_tv'", TextView.class);
    target.step_date = Utils.findRequiredViewAsType(source, R.id.yesterday_jibu_pai_date, "field 'step_date'", TextView.class);
    // square_buttons_tv and jibu_rank_more get only a click listener, with no field assigned.
    view = Utils.findRequiredView(source, R.id.square_buttons_tv, "method 'onClick'");
    view2131756087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jibu_rank_more, "method 'onClick'");
    view2131756093 = view;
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
    // A second unbind throws because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rank_list_view = null;
    target.stepsTimeTv = null;
    target.totalStepsTv = null;
    target.supportTv = null;
    target.history_tv = null;
    target.mStepArcView = null;
    target.des_tv = null;
    target.step_tv = null;
    target.step_date = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // classes.
    view2131756085.setOnClickListener(null);
    view2131756085 = null;
    view2131756092.setOnClickListener(null);
    view2131756092 = null;
    view2131756087.setOnClickListener(null);
    view2131756087 = null;
    view2131756093.setOnClickListener(null);
    view2131756093 = null;

    this.target = null;
  }
}
