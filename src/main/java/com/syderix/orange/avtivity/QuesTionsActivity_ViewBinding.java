/*
 * Looks up each required view in source and stores it in the activity's fields, and wires the
 * toolbar subtitle and back views to the activity's onClick through debouncing listeners. unbind
 * reverses this, nulling every field, detaching both listeners and clearing target, so a second
 * call throws. The view fields exist only so unbind can reach the clicked views again.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;
import com.syderix.orange.view.HorizontalProgressBarWithNumber;

public class QuesTionsActivity_ViewBinding<T extends QuesTionsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the subtitle view so unbind can remove its click listener.
   */
  private View view2131755654;

  /**
   * Holds the back view, which has no activity field, so unbind can remove its listener.
   */
  private View view2131755488;

  @UiThread
  public QuesTionsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    // The subtitle is both a field and a click target, so it is found once, then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.toolbar_sub_title, "field 'sub_title' and method 'onClick'");
    target.sub_title = Utils.castView(view, R.id.toolbar_sub_title, "field 'sub_title'", TextView.class);
    view2131755654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.page = Utils.findRequiredViewAsType(source, R.id.questions_page, "field 'page'", TextView.class);
    target.page_des = Utils.findRequiredViewAsType(source, R.id.questions_page_des, "field 'page_des'", TextView.class);
    target.page_des1 = Utils.findRequiredViewAsType(source, R.id.questions_page_des1, "field 'page_des1'", TextView.class);
    target.page_des2 = Utils.findRequiredViewAsType(source, R.id.questions_page_des2, "field 'page_des2'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.questions_time, "field 'time'", TextView.class);
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.questions_view_page, "field 'viewPage'", ViewPager.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.questions_progressBar, "field 'progress'", HorizontalProgressBarWithNumber.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.questions_turn_left, "field 'left'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.question_turn_right, "field 'right'", ImageView.class);
    // The back view only receives clicks; no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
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
    // target is nulled at the end of unbind, so a second call fails here instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.sub_title = null;
    target.page = null;
    target.page_des = null;
    target.page_des1 = null;
    target.page_des2 = null;
    target.time = null;
    target.toolbarBar = null;
    target.viewPage = null;
    target.progress = null;
    target.left = null;
    target.right = null;

    view2131755654.setOnClickListener(null);
    view2131755654 = null;
    view2131755488.setOnClickListener(null);
    view2131755488 = null;

    this.target = null;
  }
}
