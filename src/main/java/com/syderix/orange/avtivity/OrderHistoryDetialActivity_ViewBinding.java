/*
 * Binds the order detail activity's toolbar and four detail text views by resource id, and wires
 * the back icon's debounced clicks to target.onClick. Only the back icon gets a listener, so it is
 * the one view kept in a field for unbind to detach. unbind nulls every bound field and the stored
 * view, then clears target; a second call throws because target is already null.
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

public class OrderHistoryDetialActivity_ViewBinding<T extends OrderHistoryDetialActivity> implements Unbinder {
  protected T target;

  /**
   * Back icon view, held so unbind can remove its listener before dropping the reference.
   */
  private View view2131755488;

  @UiThread
  public OrderHistoryDetialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    view2131755488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Required lookups with a type check; these views get no listener and are reached only through
    // the target's fields.
    target.price = Utils.findRequiredViewAsType(source, R.id.order_detail_price_xxx, "field 'price'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.order_detail_time_xxx, "field 'time'", TextView.class);
    target.order_id = Utils.findRequiredViewAsType(source, R.id.order_detail_order_id_xxx, "field 'order_id'", TextView.class);
    target.content_name = Utils.findRequiredViewAsType(source, R.id.order_detail_name_xxx, "field 'content_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBar = null;
    target.title = null;
    target.toolbar_back = null;
    target.price = null;
    target.time = null;
    target.order_id = null;
    target.content_name = null;

    view2131755488.setOnClickListener(null);
    view2131755488 = null;

    this.target = null;
  }
}
