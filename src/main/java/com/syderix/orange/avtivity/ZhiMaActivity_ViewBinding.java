/*
 * Connects a ZhiMaActivity to its view tree. The constructor looks up each required view by id,
 * casts it to the expected widget type and stores it in the activity's field. Clicks on the
 * toolbar back button and on six row layouts go to target.onClick, and changes to the video toggle
 * go to target.onCheckedChanged. Views that carry listeners are also kept in this object's fields
 * so that unbind can detach them. unbind clears every field it set, removes every listener and
 * drops the target, so a second call fails.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;

/**
 * The type parameter lets one binding serve ZhiMaActivity or any subclass; the activity's bound
 * fields must be visible from this package.
 */
public class ZhiMaActivity_ViewBinding<T extends ZhiMaActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as proof that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each of these eight fields holds a view that received a listener; each is set once in the
   * constructor and nulled in unbind after its listener is removed.
   */
  private View view2131755488;

  /**
   * Typed as View though it holds the ToggleButton; unbind casts it back to CompoundButton to
   * clear the checked-change listener.
   */
  private View view2131755860;

  private View view2131755867;

  private View view2131755875;

  private View view2131755861;

  private View view2131755853;

  private View view2131755847;

  private View view2131755881;

  /**
   * Runs on the UI thread; source must contain every id below with a compatible widget type,
   * otherwise the lookup throws an exception whose message uses the description string, such as
   * "field 'title'".
   */
  @UiThread
  public ZhiMaActivity_ViewBinding(final T target, View source) {
    // The listeners capture the final parameter, not this field, so clearing this field in unbind
    // does not stop them; that is why unbind removes each listener explicitly.
    this.target = target;

    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    // Fetched untyped first because this one view is both stored as an ImageView and given a click
    // listener, and the description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    view2131755488 = view;
    // The debouncing listener shares one enabled flag across all instances, so after any click, a
    // click on another debounced view is dropped until the main thread has run the re-enable post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only stored, with no listener, so unbind just nulls them.
    target.phone_iv = Utils.findRequiredViewAsType(source, R.id.activity_id_list_phone_iv, "field 'phone_iv'", ImageView.class);
    target.video_iv = Utils.findRequiredViewAsType(source, R.id.activity_id_list_video_iv, "field 'video_iv'", ImageView.class);
    target.id_iv = Utils.findRequiredViewAsType(source, R.id.activity_id_list_identity_iv, "field 'id_iv'", ImageView.class);
    target.zhima_iv = Utils.findRequiredViewAsType(source, R.id.activity_id_list_zhima_iv, "field 'zhima_iv'", ImageView.class);
    target.zhimaxy_iv = Utils.findRequiredViewAsType(source, R.id.activity_id_list_zhimaxy_iv, "field 'zhimaxy_iv'", ImageView.class);
    target.edu_iv = Utils.findRequiredViewAsType(source, R.id.activity_id_list_edu_iv, "field 'edu_iv'", ImageView.class);
    target.phone_turn = Utils.findRequiredViewAsType(source, R.id.activity_id_list_phone_turn, "field 'phone_turn'", ImageView.class);
    target.video_turn = Utils.findRequiredViewAsType(source, R.id.activity_id_list_video_turn, "field 'video_turn'", ImageView.class);
    target.id_turn = Utils.findRequiredViewAsType(source, R.id.activity_id_list_identity_turn, "field 'id_turn'", ImageView.class);
    target.zhima_turn = Utils.findRequiredViewAsType(source, R.id.activity_id_list_zhima_turn, "field 'zhima_turn'", ImageView.class);
    target.zhimaxy_turn = Utils.findRequiredViewAsType(source, R.id.activity_id_list_zhimaxy_turn, "field 'zhimaxy_turn'", ImageView.class);
    target.edu_turn = Utils.findRequiredViewAsType(source, R.id.activity_id_list_edu_turn, "field 'edu_turn'", ImageView.class);
    // Bound as an ImageView from the video_iv1 id; it is a separate view from the isShowVideo
    // toggle bound further down.
    target.ToggleButton_video = Utils.findRequiredViewAsType(source, R.id.activity_id_list_video_iv1, "field 'ToggleButton_video'", ImageView.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.activity_id_list_phone_tv, "field 'phone_tv'", TextView.class);
    target.video_tv = Utils.findRequiredViewAsType(source, R.id.activity_id_list_video_tv, "field 'video_tv'", TextView.class);
    target.id_tv = Utils.findRequiredViewAsType(source, R.id.activity_id_list_identity_tv, "field 'id_tv'", TextView.class);
    target.zhima_tv = Utils.findRequiredViewAsType(source, R.id.activity_id_list_zhima_tv, "field 'zhima_tv'", TextView.class);
    target.zhimaxy_tv = Utils.findRequiredViewAsType(source, R.id.activity_id_list_zhimaxy_tv, "field 'zhimaxy_tv'", TextView.class);
    target.zhimaxy_level_tv = Utils.findRequiredViewAsType(source, R.id.activity_id_list_zhimaxy_level_tv, "field 'zhimaxy_level_tv'", TextView.class);
    target.edu_tv = Utils.findRequiredViewAsType(source, R.id.activity_id_list_edu_tv, "field 'edu_tv'", TextView.class);
    target.done_phone = Utils.findRequiredViewAsType(source, R.id.id_center_num_phone, "field 'done_phone'", TextView.class);
    target.done_video = Utils.findRequiredViewAsType(source, R.id.id_center_num_video, "field 'done_video'", TextView.class);
    target.done_id = Utils.findRequiredViewAsType(source, R.id.id_center_num_id, "field 'done_id'", TextView.class);
    target.done_edu = Utils.findRequiredViewAsType(source, R.id.id_center_num_edu, "field 'done_edu'", TextView.class);
    target.done_zhima = Utils.findRequiredViewAsType(source, R.id.id_center_num_zhima, "field 'done_zhima'", TextView.class);
    target.done_zhimaxy = Utils.findRequiredViewAsType(source, R.id.id_center_num_zhimaxy, "field 'done_zhimaxy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_id_list_video_tog, "field 'isShowVideo' and method 'onCheckedChanged'");
    target.isShowVideo = Utils.castView(view, R.id.activity_id_list_video_tog, "field 'isShowVideo'", ToggleButton.class);
    // The checked-change listener is not debounced; every change forwards the button and its new
    // checked state.
    view2131755860 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.edu_tv2 = Utils.findRequiredViewAsType(source, R.id.id_center_num_edu_tv2, "field 'edu_tv2'", TextView.class);
    // The row layouts are bound for their click only and get no activity field, so this object
    // holds the sole reference; all six share target.onClick, which must tell them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.activity_id_list_edu_lay, "method 'onClick'");
    view2131755867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_id_list_zhima_lay, "method 'onClick'");
    view2131755875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_id_list_identity_lay, "method 'onClick'");
    view2131755861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_id_list_video_lay, "method 'onClick'");
    view2131755853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_id_list_phone_lay, "method 'onClick'");
    view2131755847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_id_list_zhimaxy_lay, "method 'onClick'");
    view2131755881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override must call super; the method throws IllegalStateException when called
   * a second time.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so that this.target can stay set until the very end and still guard
    // against repeated calls.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These are the same fields the constructor assigned; activity code must not use them after
    // this point.
    target.toolbarBar = null;
    target.title = null;
    target.toolbar_back = null;
    target.phone_iv = null;
    target.video_iv = null;
    target.id_iv = null;
    target.zhima_iv = null;
    target.zhimaxy_iv = null;
    target.edu_iv = null;
    target.phone_turn = null;
    target.video_turn = null;
    target.id_turn = null;
    target.zhima_turn = null;
    target.zhimaxy_turn = null;
    target.edu_turn = null;
    target.ToggleButton_video = null;
    target.phone_tv = null;
    target.video_tv = null;
    target.id_tv = null;
    target.zhima_tv = null;
    target.zhimaxy_tv = null;
    target.zhimaxy_level_tv = null;
    target.edu_tv = null;
    target.done_phone = null;
    target.done_video = null;
    target.done_id = null;
    target.done_edu = null;
    target.done_zhima = null;
    target.done_zhimaxy = null;
    target.isShowVideo = null;
    target.edu_tv2 = null;

    // Each listener is removed before its view reference is dropped, so a view that outlives the
    // activity no longer calls into it.
    view2131755488.setOnClickListener(null);
    view2131755488 = null;
    ((CompoundButton) view2131755860).setOnCheckedChangeListener(null);
    view2131755860 = null;
    view2131755867.setOnClickListener(null);
    view2131755867 = null;
    view2131755875.setOnClickListener(null);
    view2131755875 = null;
    view2131755861.setOnClickListener(null);
    view2131755861 = null;
    view2131755853.setOnClickListener(null);
    view2131755853 = null;
    view2131755847.setOnClickListener(null);
    view2131755847 = null;
    view2131755881.setOnClickListener(null);
    view2131755881 = null;

    // Cleared last so that any later call hits the null check above.
    this.target = null;
  }
}
