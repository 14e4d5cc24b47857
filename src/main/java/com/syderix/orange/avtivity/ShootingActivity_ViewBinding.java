/*
 * Binds the eight slider and label views of ShootingActivity by id into its fields, and clears
 * them again on unbind; that activity looks up its other views in initView instead.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;

public class ShootingActivity_ViewBinding<T extends ShootingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShootingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in its message.
    target.beaut_tv = Utils.findRequiredViewAsType(source, R.id.beauty_rate_tv, "field 'beaut_tv'", TextView.class);
    target.mopi_tv = Utils.findRequiredViewAsType(source, R.id.mopi_rate_tv, "field 'mopi_tv'", TextView.class);
    target.baohe_tv = Utils.findRequiredViewAsType(source, R.id.baohe_rate_tv, "field 'baohe_tv'", TextView.class);
    target.fennen_tv = Utils.findRequiredViewAsType(source, R.id.fennen_rate_tv, "field 'fennen_tv'", TextView.class);
    target.beaut_sb = Utils.findRequiredViewAsType(source, R.id.beauty_rate_sb, "field 'beaut_sb'", SeekBar.class);
    target.mopi_sb = Utils.findRequiredViewAsType(source, R.id.mopi_rate_sb, "field 'mopi_sb'", SeekBar.class);
    target.baohe_sb = Utils.findRequiredViewAsType(source, R.id.baohe_rate_sb, "field 'baohe_sb'", SeekBar.class);
    target.fennen_sb = Utils.findRequiredViewAsType(source, R.id.fennen_rate_sb, "field 'fennen_sb'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the references are dropped; the views and the listeners set on them are not touched.
    target.beaut_tv = null;
    target.mopi_tv = null;
    target.baohe_tv = null;
    target.fennen_tv = null;
    target.beaut_sb = null;
    target.mopi_sb = null;
    target.baohe_sb = null;
    target.fennen_sb = null;

    this.target = null;
  }
}
