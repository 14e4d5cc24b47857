/*
 * Binds the activity's views by id: ten fields are looked up and cast, and the shoot button is
 * stored as a field too. The shoot and back views also get click listeners that forward to the
 * activity's onClick. Both views are kept so unbind can remove their listeners; unbind sets every
 * bound field to null and throws if it is called again after clearing.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;
import com.syderix.orange.view.MovieRecorderView;

// Generated code from Butter Knife. Do not modify!
public class VideoRecordActivity_ViewBinding<T extends VideoRecordActivity> implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View viewShootButton;

  private View viewVideoRecordBack;

  /**
   * Each required lookup throws if the id is missing from source or the view has the wrong type,
   * and the message names the field.
   */
  @UiThread
  public VideoRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.beaut_tv = Utils.findRequiredViewAsType(source, R.id.beauty_rate_tv, "field 'beaut_tv'", TextView.class);
    target.mopi_tv = Utils.findRequiredViewAsType(source, R.id.mopi_rate_tv, "field 'mopi_tv'", TextView.class);
    target.baohe_tv = Utils.findRequiredViewAsType(source, R.id.baohe_rate_tv, "field 'baohe_tv'", TextView.class);
    target.fennen_tv = Utils.findRequiredViewAsType(source, R.id.fennen_rate_tv, "field 'fennen_tv'", TextView.class);
    target.beaut_sb = Utils.findRequiredViewAsType(source, R.id.beauty_rate_sb, "field 'beaut_sb'", SeekBar.class);
    target.mopi_sb = Utils.findRequiredViewAsType(source, R.id.mopi_rate_sb, "field 'mopi_sb'", SeekBar.class);
    target.baohe_sb = Utils.findRequiredViewAsType(source, R.id.baohe_rate_sb, "field 'baohe_sb'", SeekBar.class);
    target.fennen_sb = Utils.findRequiredViewAsType(source, R.id.fennen_rate_sb, "field 'fennen_sb'", SeekBar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.record_progressbar_pb, "field 'mProgressBar'", ProgressBar.class);
    target.mRecorderView = Utils.findRequiredViewAsType(source, R.id.movieRecorderView, "field 'mRecorderView'", MovieRecorderView.class);
    view = Utils.findRequiredView(source, R.id.shoot_button, "field 'mShootBtn' and method 'onClick'");
    target.mShootBtn = Utils.castView(view, R.id.shoot_button, "field 'mShootBtn'", Button.class);
    viewShootButton = view;
    // The debouncing wrapper suppresses rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no field; it is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.video_record_back, "method 'onClick'");
    viewVideoRecordBack = view;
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

    target.beaut_tv = null;
    target.mopi_tv = null;
    target.baohe_tv = null;
    target.fennen_tv = null;
    target.beaut_sb = null;
    target.mopi_sb = null;
    target.baohe_sb = null;
    target.fennen_sb = null;
    target.mProgressBar = null;
    target.mRecorderView = null;
    target.mShootBtn = null;

    // Clearing the listeners stops these views from calling into the activity after unbind.
    viewShootButton.setOnClickListener(null);
    viewShootButton = null;
    viewVideoRecordBack.setOnClickListener(null);
    viewVideoRecordBack = null;

    this.target = null;
  }
}
