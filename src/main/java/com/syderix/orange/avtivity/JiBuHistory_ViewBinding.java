/*
 * Butter Knife binding for JiBuHistory. The constructor looks up each bound view in source and
 * stores it in the matching target field; the Utils calls fail if a view is missing or has the
 * wrong type. The back button gets a debounced listener that forwards to target.onClick. unbind
 * nulls the fields, removes that listener and clears target. A second call to unbind throws
 * IllegalStateException.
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
import com.syderix.orange.view.MyListview1;
import com.syderix.orange.view.StepArcView;

public class JiBuHistory_ViewBinding<T extends com.syderix.orange.avtivity.JiBuHistory> implements Unbinder {
  protected T target;

  /**
   * Keeps the back button view after binding so unbind can detach its click listener.
   */
  private View view2131755488;

  @UiThread
  public JiBuHistory_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    // The same view is stored as the toolbar_back field and also gets the click listener.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    view2131755488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListview = Utils.findRequiredViewAsType(source, R.id.vip_history_list_view, "field 'mListview'", MyListview1.class);
    target.mStepArcView = Utils.findRequiredViewAsType(source, R.id.jibu_histroy_sv, "field 'mStepArcView'", StepArcView.class);
    target.mSteps = Utils.findRequiredViewAsType(source, R.id.jibu_history_step_tv, "field 'mSteps'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBar = null;
    target.title = null;
    target.toolbar_back = null;
    target.mListview = null;
    target.mStepArcView = null;
    target.mSteps = null;

    // Removes the listener before dropping the reference, so the view no longer calls into the
    // activity.
    view2131755488.setOnClickListener(null);
    view2131755488 = null;

    this.target = null;
  }
}
