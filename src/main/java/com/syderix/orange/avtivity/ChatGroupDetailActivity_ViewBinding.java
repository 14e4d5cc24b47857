/*
 * Connects ChatGroupDetailActivity's fields and click handling to the views of an inflated layout,
 * and later undoes that. The constructor looks up each bound view in source, stores it in the
 * activity's matching field, and wires each clickable view to the activity's single onClick
 * method. unbind nulls those fields and detaches the listeners. Views that only carry a click
 * handler are kept in this class's own fields, so unbind can still reach them.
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
import com.syderix.orange.view.MyGridView;

public class ChatGroupDetailActivity_ViewBinding<T extends ChatGroupDetailActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Each of these fields holds a view that received a click listener here, kept only so that
   * unbind can remove that listener.
   */
  private View view2131755252;

  private View view2131755283;

  private View view2131755288;

  private View view2131755289;

  private View view2131755290;

  private View view2131755274;

  private View view2131755287;

  @UiThread
  public ChatGroupDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the layout lacks the view, and the quoted description in
    // the error names the field or method that needed it.
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    // For a view that is both a field and a click target, the view is found once, cast into the
    // field, remembered for unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.toolbar_sub_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_sub_back, "field 'toolbar_back'", ImageView.class);
    view2131755252 = view;
    // Every listener forwards to the same onClick, which branches on the view id;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.chat_group_detail_nick_name, "field 'mNickName'", TextView.class);
    target.mPeopleNum = Utils.findRequiredViewAsType(source, R.id.chat_group_detail_people_num, "field 'mPeopleNum'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.chat_group_detail_city_location, "field 'mLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_group_detail_apply_join_in, "field 'mJoin' and method 'onClick'");
    target.mJoin = Utils.castView(view, R.id.chat_group_detail_apply_join_in, "field 'mJoin'", TextView.class);
    view2131755283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.chat_group_detail_photo, "field 'mPhoto'", ImageView.class);
    target.mTitleNum = Utils.findRequiredViewAsType(source, R.id.chat_group_detail_member_title_num, "field 'mTitleNum'", TextView.class);
    target.mGride = Utils.findRequiredViewAsType(source, R.id.chat_group_detail_member_people, "field 'mGride'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.chat_group_detail_member_invite_new, "field 'mInvite' and method 'onClick'");
    target.mInvite = Utils.castView(view, R.id.chat_group_detail_member_invite_new, "field 'mInvite'", TextView.class);
    view2131755288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_group_detail_rename_tv, "field 'rename_tv' and method 'onClick'");
    target.rename_tv = Utils.castView(view, R.id.chat_group_detail_rename_tv, "field 'rename_tv'", TextView.class);
    view2131755289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_group_detail_exit, "field 'exit_tv' and method 'onClick'");
    target.exit_tv = Utils.castView(view, R.id.chat_group_detail_exit, "field 'exit_tv'", TextView.class);
    view2131755290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are click targets only and have no activity field, so this class's own
    // fields are their only reference.
    view = Utils.findRequiredView(source, R.id.toolbar_sub_pic_pw1, "method 'onClick'");
    view2131755274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_group_detail_member_list, "method 'onClick'");
    view2131755287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Call at most once: a second call throws because target is already null. Fields are nulled
   * first, then listeners are detached, and clearing target last marks the binding as released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBar = null;
    target.toolbar_back = null;
    target.mNickName = null;
    target.mPeopleNum = null;
    target.mLocation = null;
    target.mJoin = null;
    target.mPhoto = null;
    target.mTitleNum = null;
    target.mGride = null;
    target.mInvite = null;
    target.rename_tv = null;
    target.exit_tv = null;

    view2131755252.setOnClickListener(null);
    view2131755252 = null;
    view2131755283.setOnClickListener(null);
    view2131755283 = null;
    view2131755288.setOnClickListener(null);
    view2131755288 = null;
    view2131755289.setOnClickListener(null);
    view2131755289 = null;
    view2131755290.setOnClickListener(null);
    view2131755290 = null;
    view2131755274.setOnClickListener(null);
    view2131755274 = null;
    view2131755287.setOnClickListener(null);
    view2131755287 = null;

    this.target = null;
  }
}
