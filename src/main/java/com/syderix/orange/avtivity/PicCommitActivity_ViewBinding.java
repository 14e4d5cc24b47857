/*
 * Binds the views of a picture-commit screen to fields of a PicCommitActivity, wires their click
 * and item-click callbacks, and undoes all of it in unbind. The constructor looks up each required
 * view in the source view and stores it on the target. It also keeps the three views that received
 * listeners in private fields, so that unbind can detach those listeners later. unbind must run at
 * most once: a second call throws, because the first call clears target at its end.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;
import com.syderix.orange.view.MyGridView;

public class PicCommitActivity_ViewBinding<T extends PicCommitActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it received.
   */
  private View view2131755654;

  private View view2131755647;

  private View view2131755488;

  @UiThread
  public PicCommitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    // One local is reused for each view that both fills a field and gets a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_sub_title, "field 'subTitle' and method 'onClick'");
    target.subTitle = Utils.castView(view, R.id.toolbar_sub_title, "field 'subTitle'", TextView.class);
    view2131755654 = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive before the current one
    // has finished, then forwards the click to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_gridView, "field 'noScrollgridview' and method 'onItemClick'");
    target.noScrollgridview = Utils.castView(view, R.id.main_gridView, "field 'noScrollgridview'", MyGridView.class);
    view2131755647 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0,p1,p2,p3);
      }
    });
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.picCommitText = Utils.findRequiredViewAsType(source, R.id.pic_commit_text, "field 'picCommitText'", EditText.class);
    target.limit = Utils.findRequiredViewAsType(source, R.id.pic_commit_limit, "field 'limit'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.pic_commit_tip, "field 'tip'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.pic_commit_tips, "field 'tips'", TextView.class);
    // The back button fills no field and is bound only for its listener. It shares onClick with
    // subTitle, so the target must tell the two apart by view id.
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
    // Guards against a double unbind, or against unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.subTitle = null;
    target.noScrollgridview = null;
    target.toolbarBar = null;
    target.picCommitText = null;
    target.limit = null;
    target.tip = null;
    target.tips = null;

    // Removing the listeners drops the views' references to the target through the anonymous
    // callbacks.
    view2131755654.setOnClickListener(null);
    view2131755654 = null;
    ((AdapterView<?>) view2131755647).setOnItemClickListener(null);
    view2131755647 = null;
    view2131755488.setOnClickListener(null);
    view2131755488 = null;

    this.target = null;
  }
}
