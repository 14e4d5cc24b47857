/*
 * Connects SquareFragment_Tab1's view fields to the inflated layout. The constructor finds each
 * view by id in source and assigns it to the matching field of target. unbind clears those fields
 * and drops target, so a second unbind throws IllegalStateException.
 */
package com.syderix.orange.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gongwen.marqueen.MarqueeView;
import com.syderix.orange.im.R;

public class SquareFragment_Tab1_ViewBinding<T extends SquareFragment_Tab1> implements Unbinder {
  protected T target;

  @UiThread
  public SquareFragment_Tab1_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name goes into the error message.
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mBtnShaixuan = Utils.findRequiredViewAsType(source, R.id.btn_shaixuan, "field 'mBtnShaixuan'", Button.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mFabAddPost = Utils.findRequiredViewAsType(source, R.id.fab_add_post, "field 'mFabAddPost'", FloatingActionButton.class);
    target.mv_news = Utils.findRequiredViewAsType(source, R.id.mv_news, "field 'mv_news'", MarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this rejects unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBar = null;
    target.rv_content = null;
    target.mTvLocation = null;
    target.mBtnShaixuan = null;
    target.mSwipeLayout = null;
    target.mFabAddPost = null;
    target.mv_news = null;

    this.target = null;
  }
}
