/*
 * Wires RaffleActivity's annotated fields to the views in its layout and routes clicks on four
 * views to its onClick. The constructor looks up each required view by id, casts it to the field's
 * type, and keeps the clickable ones in private fields. unbind clears the activity's fields,
 * detaches those listeners and drops the target, and it may run only once.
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
import com.syderix.orange.view.LuckyPanView;

public class RaffleActivity_ViewBinding<T extends RaffleActivity> implements Unbinder {
  protected T target;

  /**
   * These clickable views are kept only so unbind can detach their listeners. The share button has
   * no activity field and is held here alone.
   */
  private View view2131755488;

  private View view2131755680;

  private View view2131755678;

  private View view2131755687;

  @UiThread
  public RaffleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an error naming the field when the id is missing from the layout, so
    // a layout change that drops a bound id fails when the screen is created.
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    view2131755488 = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding to onClick. This works
    // alongside the is_runing guard against double spins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLuckyPanView = Utils.findRequiredViewAsType(source, R.id.id_luckypan, "field 'mLuckyPanView'", LuckyPanView.class);
    view = Utils.findRequiredView(source, R.id.id_start_btn, "field 'mStartBtn' and method 'onClick'");
    target.mStartBtn = Utils.castView(view, R.id.id_start_btn, "field 'mStartBtn'", ImageView.class);
    view2131755680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.luck_num = Utils.findRequiredViewAsType(source, R.id.id_num_luck, "field 'luck_num'", TextView.class);
    target.raffle_orange_num_des = Utils.findRequiredViewAsType(source, R.id.raffle_orange_num_des, "field 'raffle_orange_num_des'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_my_orange_num, "field 'tv_sign_my_orange_num' and method 'onClick'");
    target.tv_sign_my_orange_num = Utils.castView(view, R.id.tv_sign_my_orange_num, "field 'tv_sign_my_orange_num'", TextView.class);
    view2131755678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_luckypan_share, "method 'onClick'");
    view2131755687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBar = null;
    target.toolbar_back = null;
    target.mLuckyPanView = null;
    target.mStartBtn = null;
    target.luck_num = null;
    target.raffle_orange_num_des = null;
    target.tv_sign_my_orange_num = null;

    view2131755488.setOnClickListener(null);
    view2131755488 = null;
    view2131755680.setOnClickListener(null);
    view2131755680 = null;
    view2131755678.setOnClickListener(null);
    view2131755678 = null;
    view2131755687.setOnClickListener(null);
    view2131755687 = null;

    this.target = null;
  }
}
