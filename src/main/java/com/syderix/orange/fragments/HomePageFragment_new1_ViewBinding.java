/*
 * Connects the views of an inflated fragment layout to fields of the target fragment and routes
 * taps on six of those views to the fragment's single onClick method, then undoes all of it in
 * unbind. The constructor looks up each view by id under source, casts it when the fragment has a
 * typed field for it, and keeps each clickable view in a private field so unbind can later remove
 * its listener. The binding must be built on the UI thread once the layout exists. unbind may run
 * only once per binding.
 */
package com.syderix.orange.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;

public class HomePageFragment_new1_ViewBinding<T extends HomePageFragment_new1> implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The private View fields hold only the clickable views, and are kept so unbind can detach their
   * listeners. Three of them have no matching fragment field.
   */
  private View toolbarBackView;

  private View mAddView;

  private View titleConfirmView;

  private View nearbyNewIdView;

  private View nearbyNewVideoView;

  private View nearbyNewPhoneView;

  @UiThread
  public HomePageFragment_new1_ViewBinding(final T target, View source) {
    this.target = target;

    // If the id is missing from the layout, or the view has the wrong type, this lookup throws,
    // and the quoted description in the message names the field involved.
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_new_people_title, "field 'title'", TextView.class);
    View view;
    // The lookup and the cast are separate steps because the same view is also needed untyped for
    // the listener and the private field.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    toolbarBackView = view;
    // Every listener forwards to the same target.onClick, so the fragment must tell the sources
    // apart by the View it receives. The debouncing listener drops extra taps that arrive before
    // it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_new_people_btnAdd, "field 'mAdd' and method 'onClick'");
    target.mAdd = Utils.castView(view, R.id.activity_new_people_btnAdd, "field 'mAdd'", Button.class);
    mAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_new_people_pullToRefresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_new_people_listView, "field 'listView'", PullableListView.class);
    view = Utils.findRequiredView(source, R.id.activity_new_people_title_confirm, "field 'title_confirm' and method 'onClick'");
    target.title_confirm = Utils.castView(view, R.id.activity_new_people_title_confirm, "field 'title_confirm'", TextView.class);
    titleConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.activity_new_people_title_lay, "field 'mLinearLayout'", LinearLayout.class);
    target.loadMoreDes = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadMoreDes'", TextView.class);
    target.near_lay = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_nearby1_lay, "field 'near_lay'", LinearLayout.class);
    target.near_phone_lay = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_nearby1_new_phone_lay, "field 'near_phone_lay'", LinearLayout.class);
    target.new_lay = Utils.findRequiredViewAsType(source, R.id.fragment_new_lay, "field 'new_lay'", LinearLayout.class);
    // These three views only receive the click handler and are never assigned to a fragment field.
    // Their description therefore names just the method.
    view = Utils.findRequiredView(source, R.id.fragment_homepage_nearby1_new_id_tv, "method 'onClick'");
    nearbyNewIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_homepage_nearby1_new_video_tv, "method 'onClick'");
    nearbyNewVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_homepage_nearby1_new_phone_tv, "method 'onClick'");
    nearbyNewPhoneView = view;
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
    // A second call fails here because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from holding views after this binding is released.
    target.toolbarBar = null;
    target.title = null;
    target.toolbar_back = null;
    target.mAdd = null;
    target.pullToRefreshLayout = null;
    target.listView = null;
    target.title_confirm = null;
    target.mLinearLayout = null;
    target.loadMoreDes = null;
    target.near_lay = null;
    target.near_phone_lay = null;
    target.new_lay = null;

    // The anonymous listeners capture target, so each one is removed before its view reference is
    // dropped. Otherwise the view would keep the fragment reachable.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    mAddView.setOnClickListener(null);
    mAddView = null;
    titleConfirmView.setOnClickListener(null);
    titleConfirmView = null;
    nearbyNewIdView.setOnClickListener(null);
    nearbyNewIdView = null;
    nearbyNewVideoView.setOnClickListener(null);
    nearbyNewVideoView = null;
    nearbyNewPhoneView.setOnClickListener(null);
    nearbyNewPhoneView = null;

    // This is cleared last, so the null check at the top reflects a finished unbind.
    this.target = null;
  }
}
