/*
 * Binds the activity's views to its fields by id and forwards clicks to its handlers. The
 * subtitle, back, tag and shop views call onClick through debouncing listeners, and grid item
 * clicks call onItemClick. Each lookup goes through a required-view helper that is given a
 * description naming the field or method. Views with listeners are kept so unbind can detach them;
 * unbind also nulls every bound field and the target, and a second call throws
 * IllegalStateException.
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

public class PublishDynamicActivity_ViewBinding<T extends PublishDynamicActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  protected T target;

  private View subTitleView;

  private View gridView;

  private View backView;

  private View reView;

  private View whereView;

  @UiThread
  public PublishDynamicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The subtitle is both a bound field and the publish trigger, so the one view is cast into the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.toolbar_sub_title, "field 'subTitle' and method 'onClick'");
    target.subTitle = Utils.castView(view, R.id.toolbar_sub_title, "field 'subTitle'", TextView.class);
    subTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mColumn = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_topic_column, "field 'mColumn'", TextView.class);
    target.publish_dynamic_addr_column = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_addr_column, "field 'publish_dynamic_addr_column'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_topic_content, "field 'mContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.publish_dynamic_grid_view, "field 'mGridView' and method 'onItemClick'");
    target.mGridView = Utils.castView(view, R.id.publish_dynamic_grid_view, "field 'mGridView'", MyGridView.class);
    gridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.tv_tag_daka = Utils.findRequiredViewAsType(source, R.id.tv_tag_daka, "field 'tv_tag_daka'", TextView.class);
    target.tv_addr_daka = Utils.findRequiredViewAsType(source, R.id.tv_addr_daka, "field 'tv_addr_daka'", TextView.class);
    target.tv_ct = Utils.findRequiredViewAsType(source, R.id.tv_ct, "field 'tv_ct'", TextView.class);
    // The back, tag and shop views are only click targets, so they get no field assignment.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_dynamic_re, "method 'onClick'");
    reView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_dynamic_where, "method 'onClick'");
    whereView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.subTitle = null;
    target.mColumn = null;
    target.publish_dynamic_addr_column = null;
    target.mContent = null;
    target.mGridView = null;
    target.toolbarBar = null;
    target.tv_tag_daka = null;
    target.tv_addr_daka = null;
    target.tv_ct = null;

    // Listeners are removed so these views no longer reach the target through them.
    subTitleView.setOnClickListener(null);
    subTitleView = null;
    ((AdapterView<?>) gridView).setOnItemClickListener(null);
    gridView = null;
    backView.setOnClickListener(null);
    backView = null;
    reView.setOnClickListener(null);
    reView = null;
    whereView.setOnClickListener(null);
    whereView = null;

    this.target = null;
  }
}
