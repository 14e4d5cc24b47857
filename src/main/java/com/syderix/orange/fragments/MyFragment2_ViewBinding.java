package com.syderix.orange.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.PullToRefreshLayout;

public class MyFragment2_ViewBinding<T extends MyFragment2> implements Unbinder {
  protected T target;

  private View setView;

  private View signView;

  private View avatarView;

  private View walletView;

  @UiThread
  public MyFragment2_ViewBinding(final T target, View source) {
    this.target = target;

    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_pullToRefresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_mine_set, "field 'set' and method 'onClick'");
    target.set = Utils.castView(view, R.id.fragment_mine_set, "field 'set'", TextView.class);
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditMydata = Utils.findRequiredViewAsType(source, R.id.iv_edit_my_data, "field 'mEditMydata'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.fragment_mine_user_nick_name, "field 'nickName'", TextView.class);
    target.userID = Utils.findRequiredViewAsType(source, R.id.fragment_mine_user_id, "field 'userID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_mine_sign, "field 'sign' and method 'onClick'");
    target.sign = Utils.castView(view, R.id.fragment_mine_sign, "field 'sign'", TextView.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orange_coin_center = Utils.findRequiredViewAsType(source, R.id.fragment_mine_orange_coin_center, "field 'orange_coin_center'", TextView.class);
    target.activity_center_lay = Utils.findRequiredViewAsType(source, R.id.activity_center_lay, "field 'activity_center_lay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_mine_user_avatar, "field 'avatar' and method 'onClick'");
    target.avatar = Utils.castView(view, R.id.fragment_mine_user_avatar, "field 'avatar'", CircleImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.ll_mine_daka = Utils.findRequiredViewAsType(source, R.id.ll_mine_daka, "field 'll_mine_daka'", LinearLayout.class);
    target.tv_num_daka = Utils.findRequiredViewAsType(source, R.id.tv_num_daka, "field 'tv_num_daka'", TextView.class);
    target.ll_mine_follow = Utils.findRequiredViewAsType(source, R.id.ll_mine_follow, "field 'll_mine_follow'", LinearLayout.class);
    target.tv_num_guanzhu = Utils.findRequiredViewAsType(source, R.id.tv_num_guanzhu, "field 'tv_num_guanzhu'", TextView.class);
    target.ll_mine_like = Utils.findRequiredViewAsType(source, R.id.ll_mine_like, "field 'll_mine_like'", LinearLayout.class);
    target.tv_num_zan_guo = Utils.findRequiredViewAsType(source, R.id.tv_num_zan_guo, "field 'tv_num_zan_guo'", TextView.class);
    target.ll_mine_visitor = Utils.findRequiredViewAsType(source, R.id.ll_mine_visitor, "field 'll_mine_visitor'", LinearLayout.class);
    target.tv_num_laifang = Utils.findRequiredViewAsType(source, R.id.tv_num_laifang, "field 'tv_num_laifang'", TextView.class);
    target.im_phone = Utils.findRequiredViewAsType(source, R.id.activity_center_phone, "field 'im_phone'", ImageView.class);
    target.im_id = Utils.findRequiredViewAsType(source, R.id.activity_center_identity, "field 'im_id'", ImageView.class);
    target.im_video = Utils.findRequiredViewAsType(source, R.id.activity_center_video, "field 'im_video'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_mine_wallet, "method 'onClick'");
    walletView = view;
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

    target.pullToRefreshLayout = null;
    target.set = null;
    target.mEditMydata = null;
    target.nickName = null;
    target.userID = null;
    target.sign = null;
    target.orange_coin_center = null;
    target.activity_center_lay = null;
    target.avatar = null;
    target.toolbarBar = null;
    target.ll_mine_daka = null;
    target.tv_num_daka = null;
    target.ll_mine_follow = null;
    target.tv_num_guanzhu = null;
    target.ll_mine_like = null;
    target.tv_num_zan_guo = null;
    target.ll_mine_visitor = null;
    target.tv_num_laifang = null;
    target.im_phone = null;
    target.im_id = null;
    target.im_video = null;

    setView.setOnClickListener(null);
    setView = null;
    signView.setOnClickListener(null);
    signView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    walletView.setOnClickListener(null);
    walletView = null;

    this.target = null;
  }
}
