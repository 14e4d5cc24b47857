/*
 * Binds FeedBackActivity's annotated fields to views found in the given source view, and routes
 * events to the activity: grid item clicks go to onItemClick, and the back and submit buttons go
 * to onClick through DebouncingOnClickListener. The views that received listeners are kept in
 * fields so that unbind can detach them and null out the activity's view fields.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  private View view2131755473;

  private View view2131755488;

  private View view2131755475;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // message names the field.
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.yijian_fankui_et, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.feedback_commit_pic, "field 'noScrollgridview' and method 'onItemClick'");
    target.noScrollgridview = Utils.castView(view, R.id.feedback_commit_pic, "field 'noScrollgridview'", GridView.class);
    // The grid is kept here so unbind can remove its item listener later.
    view2131755473 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131755488 = view;
    // DebouncingOnClickListener keeps quick repeated taps from each reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_submit, "method 'onClick'");
    view2131755475 = view;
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
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBar = null;
    target.title = null;
    target.editText = null;
    target.noScrollgridview = null;

    ((AdapterView<?>) view2131755473).setOnItemClickListener(null);
    view2131755473 = null;
    view2131755488.setOnClickListener(null);
    view2131755488 = null;
    view2131755475.setOnClickListener(null);
    view2131755475 = null;

    this.target = null;
  }
}
