/*
 * Fills and later clears the eight view fields of WYNewActivity. The constructor looks each id up
 * under source and assigns the view to the matching field, and unbind sets the same fields to null
 * and drops the target.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;

public class WYNewActivity_ViewBinding<T extends WYNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WYNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // names the quoted field in the message.
    target.mToolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'mToolbarBar'", RelativeLayout.class);
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", ImageView.class);
    target.mToolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_title, "field 'mToolbarSubTitle'", TextView.class);
    target.mToolbarBarLay = Utils.findRequiredViewAsType(source, R.id.toolbar_bar_lay, "field 'mToolbarBarLay'", RelativeLayout.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.ll_xg = Utils.findRequiredViewAsType(source, R.id.ll_xg, "field 'll_xg'", LinearLayout.class);
    target.rl_content_xg = Utils.findRequiredViewAsType(source, R.id.rl_content_xg, "field 'rl_content_xg'", RecyclerView.class);
    target.rl_content_rm = Utils.findRequiredViewAsType(source, R.id.rl_content_rm, "field 'rl_content_rm'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, a second call throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarBar = null;
    target.mToolbarBack = null;
    target.mToolbarSubTitle = null;
    target.mToolbarBarLay = null;
    target.tv_text = null;
    target.ll_xg = null;
    target.rl_content_xg = null;
    target.rl_content_rm = null;

    this.target = null;
  }
}
