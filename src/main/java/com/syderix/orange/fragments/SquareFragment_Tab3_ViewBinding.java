/*
 * Connects SquareFragment_Tab3 to its layout. The constructor assigns six views to the fragment's
 * fields and sends clicks on releaseMore and inMore to the fragment's onClick through debouncing
 * listeners. unbind nulls those fields and detaches both listeners; because it also clears target,
 * a second call throws.
 */
package com.syderix.orange.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;
import com.syderix.orange.utils.PullToRefreshLayout;

public class SquareFragment_Tab3_ViewBinding<T extends SquareFragment_Tab3> implements Unbinder {
  protected T target;

  /**
   * view2131756096 and view2131756098 keep the two clicked views so unbind can clear their
   * listeners.
   */
  private View view2131756096;

  private View view2131756098;

  @UiThread
  public SquareFragment_Tab3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has another type, so these ids
    // must stay in the fragment's layout.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.square_tab3_pullToRefresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.square_tab3_release_more, "field 'releaseMore' and method 'onClick'");
    target.releaseMore = Utils.castView(view, R.id.square_tab3_release_more, "field 'releaseMore'", TextView.class);
    view2131756096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.square_tab3_in_more, "field 'inMore' and method 'onClick'");
    target.inMore = Utils.castView(view, R.id.square_tab3_in_more, "field 'inMore'", TextView.class);
    view2131756098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.releaseMoreList = Utils.findRequiredViewAsType(source, R.id.square_tab3_release_list, "field 'releaseMoreList'", LinearLayout.class);
    target.inMoreList = Utils.findRequiredViewAsType(source, R.id.square_tab3_in_list, "field 'inMoreList'", ListView.class);
    target.nothing = Utils.findRequiredViewAsType(source, R.id.tab3_nothing, "field 'nothing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshLayout = null;
    target.releaseMore = null;
    target.inMore = null;
    target.releaseMoreList = null;
    target.inMoreList = null;
    target.nothing = null;

    // Detaching the listeners releases their hold on the fragment through the anonymous classes.
    view2131756096.setOnClickListener(null);
    view2131756096 = null;
    view2131756098.setOnClickListener(null);
    view2131756098 = null;

    this.target = null;
  }
}
