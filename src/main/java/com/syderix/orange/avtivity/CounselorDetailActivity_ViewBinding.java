/*
 * Connects CounselorDetailActivity's view fields and click handlers to an inflated layout, and
 * later disconnects them. The constructor looks up each id in the source view, checks its type and
 * stores it in the matching field of the target. Every clickable view gets a debounced listener
 * that forwards to the target's single onClick(View), and the horizontal list forwards item clicks
 * to onItemClick. Each view that received a listener is also kept in a private field so unbind can
 * detach it. A binding is built once per target and unbound once; a second unbind throws.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;
import com.syderix.orange.utils.LikeStar;
import com.syderix.orange.view.HorizontalListView;
import com.syderix.orange.view.SquareRelativeLayout;

public class CounselorDetailActivity_ViewBinding<T extends CounselorDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each private View field keeps one view that received a listener, so unbind can set that
   * listener back to null. These fields are never exposed to the target.
   */
  private View view2131755488;

  private View view2131755330;

  private View view2131755252;

  private View view2131755386;

  private View view2131755344;

  private View view2131755347;

  private View view2131755352;

  private View view2131755354;

  private View view2131755363;

  private View view2131755387;

  private View view2131755369;

  private View view2131755335;

  private View view2131755332;

  private View view2131755388;

  private View view2131755389;

  private View view2131755351;

  private View view2131755353;

  @UiThread
  public CounselorDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception message if the lookup or type check
    // fails.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_title, "field 'relativeLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    // A view that both fills a field and takes a click is fetched once with findRequiredView and
    // then cast with castView. The same instance therefore ends up in the field and in the private
    // holder.
    View view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.toolbar_back, "field 'back'", ImageView.class);
    view2131755488 = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier debounced click is
    // still being handled, across all such listeners. This keeps a double tap from running onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click view routes to the same target.onClick(View), so that method has to tell the
        // sources apart from the view it is passed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_iv, "field 'iv' and method 'onClick'");
    target.iv = Utils.castView(view, R.id.homepage_for_personal_iv, "field 'iv'", ImageView.class);
    view2131755330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The secondary back icon also goes to onClick rather than to a handler of its own, so onClick
    // decides what each back control does.
    view = Utils.findRequiredView(source, R.id.toolbar_sub_back, "field 'subBack' and method 'onClick'");
    target.subBack = Utils.castView(view, R.id.toolbar_sub_back, "field 'subBack'", ImageView.class);
    view2131755252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only as fields get no listener and no private holder, so unbind just nulls the
    // field.
    target.bg = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_bg, "field 'bg'", ImageView.class);
    target.popWindow = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_pic_pw, "field 'popWindow'", ImageView.class);
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.dynamic_content = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_dynamic_content, "field 'dynamic_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_hi, "field 'sayhi' and method 'onClick'");
    target.sayhi = Utils.castView(view, R.id.homepage_for_personal_hi, "field 'sayhi'", TextView.class);
    view2131755386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dynamic_pic = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_dynamic_pic, "field 'dynamic_pic'", ImageView.class);
    target.squareR = Utils.findRequiredViewAsType(source, R.id.squareR, "field 'squareR'", SquareRelativeLayout.class);
    target.no_album = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_no_album, "field 'no_album'", ImageView.class);
    target.show_video_lay = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_show_video_lay, "field 'show_video_lay'", LinearLayout.class);
    target.show_video_title = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_show_video, "field 'show_video_title'", TextView.class);
    target.praise_times_sum = Utils.findRequiredViewAsType(source, R.id.praise_times_sum, "field 'praise_times_sum'", TextView.class);
    target.lay_num = Utils.findRequiredViewAsType(source, R.id.personal_praise_layout_praise_area_num, "field 'lay_num'", LinearLayout.class);
    target.lay_num_ta = Utils.findRequiredViewAsType(source, R.id.personal_praise_layout_praise_area_num_ta, "field 'lay_num_ta'", LinearLayout.class);
    target.iv_num = Utils.findRequiredViewAsType(source, R.id.personal_praise_num, "field 'iv_num'", TextView.class);
    target.iv_num_ta = Utils.findRequiredViewAsType(source, R.id.personal_praise_num_ta, "field 'iv_num_ta'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.personal_praise_title_lay, "field 'titleLayout'", RelativeLayout.class);
    // Custom view types such as LikeStar are checked the same way. The cast fails if the layout
    // declares a different class at this id.
    target.mLikeStar = Utils.findRequiredViewAsType(source, R.id.imageView_praise_third, "field 'mLikeStar'", LikeStar.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.imageView_praise, "field 'iv_praise'", ImageView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.home_page_for_personal_signature, "field 'signature'", TextView.class);
    target.des_lay = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_detail_des, "field 'des_lay'", RelativeLayout.class);
    // follow is kept both as a field and as a click source, and both uses share the single
    // instance found here.
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_follow, "field 'follow' and method 'onClick'");
    target.follow = Utils.castView(view, R.id.homepage_for_personal_follow, "field 'follow'", ImageView.class);
    view2131755344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list view is cast to AdapterView so an item listener can be set. The parent, row view,
    // position and row id are passed to onItemClick unchanged.
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_list, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.homepage_for_personal_list, "field 'mListView'", HorizontalListView.class);
    view2131755347 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    // The profile fields from here through zmxy_iv are display-only in this binding: none of them
    // gets a listener.
    target.brain_score = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_brain_score, "field 'brain_score'", TextView.class);
    target.basic_information = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_basic_information, "field 'basic_information'", TextView.class);
    target.personalized_signature = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_personalized_signature, "field 'personalized_signature'", TextView.class);
    target.whether = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_whether, "field 'whether'", LinearLayout.class);
    target.dynamic = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_dynamic, "field 'dynamic'", TextView.class);
    target.learning = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_learning, "field 'learning'", TextView.class);
    target.life = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_life, "field 'life'", TextView.class);
    target.fashion = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_fashion, "field 'fashion'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_sex, "field 'sex'", ImageView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_age, "field 'age'", TextView.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_height, "field 'height'", TextView.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_education, "field 'education'", TextView.class);
    target.income = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_income, "field 'income'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_place, "field 'place'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_user_name, "field 'nickname'", TextView.class);
    target.city_des = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_city_des, "field 'city_des'", TextView.class);
    target.city_des_lay = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_city_lay, "field 'city_des_lay'", RelativeLayout.class);
    target.edu_iv = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_edu, "field 'edu_iv'", ImageView.class);
    target.zmrz_iv = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_zmrz, "field 'zmrz_iv'", ImageView.class);
    target.zmxy_iv = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_zmxy, "field 'zmxy_iv'", ImageView.class);
    // Uses findRequiredView without a cast, so lay_line only needs to be some View.
    target.lay_line = Utils.findRequiredView(source, R.id.homepage_for_personal_show_video_lay_line, "field 'lay_line'");
    // audio_time and video_time are TextViews that are also click sources. Their clicks reach the
    // same onClick as the icons bound further down.
    view = Utils.findRequiredView(source, R.id.counselor_phone_iv_des, "field 'audio_time' and method 'onClick'");
    target.audio_time = Utils.castView(view, R.id.counselor_phone_iv_des, "field 'audio_time'", TextView.class);
    view2131755352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.counselor_phone_iv_des01, "field 'video_time' and method 'onClick'");
    target.video_time = Utils.castView(view, R.id.counselor_phone_iv_des01, "field 'video_time'", TextView.class);
    view2131755354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.id_verify = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_id_verify, "field 'id_verify'", ImageView.class);
    target.video_verify = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_video_verify, "field 'video_verify'", ImageView.class);
    // From here on, the views serve only as click sources. No target field is set, so the private
    // holder is the only reference kept.
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_dynamic_relativelayout, "method 'onClick'");
    view2131755363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_letter, "method 'onClick'");
    view2131755387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_basic_data, "method 'onClick'");
    view2131755369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_page_for_personal_show_video, "method 'onClick'");
    view2131755335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_praise_layout_praise_area, "method 'onClick'");
    view2131755332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_audio, "method 'onClick'");
    view2131755388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_video, "method 'onClick'");
    view2131755389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two icons have no field and, like every other click source here, land in
    // target.onClick.
    view = Utils.findRequiredView(source, R.id.counselor_phone_iv, "method 'onClick'");
    view2131755351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.counselor_phone_iv01, "method 'onClick'");
    view2131755353 = view;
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
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field the constructor set releases the activity's references to the views. Any
    // use of a field after unbind then fails with a null reference instead of touching a stale
    // view.
    target.relativeLayout = null;
    target.title = null;
    target.back = null;
    target.iv = null;
    target.subBack = null;
    target.bg = null;
    target.popWindow = null;
    target.toolbarBar = null;
    target.dynamic_content = null;
    target.sayhi = null;
    target.dynamic_pic = null;
    target.squareR = null;
    target.no_album = null;
    target.show_video_lay = null;
    target.show_video_title = null;
    target.praise_times_sum = null;
    target.lay_num = null;
    target.lay_num_ta = null;
    target.iv_num = null;
    target.iv_num_ta = null;
    target.titleLayout = null;
    target.mLikeStar = null;
    target.iv_praise = null;
    target.signature = null;
    target.des_lay = null;
    target.follow = null;
    target.mListView = null;
    target.brain_score = null;
    target.basic_information = null;
    target.personalized_signature = null;
    target.whether = null;
    target.dynamic = null;
    target.learning = null;
    target.life = null;
    target.fashion = null;
    target.sex = null;
    target.age = null;
    target.height = null;
    target.education = null;
    target.income = null;
    target.place = null;
    target.nickname = null;
    target.city_des = null;
    target.city_des_lay = null;
    target.edu_iv = null;
    target.zmrz_iv = null;
    target.zmxy_iv = null;
    // lay_line is nulled like the others even though it has no listener to remove.
    target.lay_line = null;
    target.audio_time = null;
    target.video_time = null;
    target.id_verify = null;
    target.video_verify = null;

    // Each anonymous listener captures target, so removing it from the view drops the view's path
    // back to the activity. The list is cast back to AdapterView so its item listener, not a click
    // listener, is cleared. Each step touches one view, so the order among these steps does not
    // matter.
    view2131755330.setOnClickListener(null);
    view2131755330 = null;
    view2131755252.setOnClickListener(null);
    view2131755252 = null;
    view2131755386.setOnClickListener(null);
    view2131755386 = null;
    view2131755344.setOnClickListener(null);
    view2131755344 = null;
    ((AdapterView<?>) view2131755347).setOnItemClickListener(null);
    view2131755347 = null;
    view2131755352.setOnClickListener(null);
    view2131755352 = null;
    view2131755354.setOnClickListener(null);
    view2131755354 = null;
    view2131755363.setOnClickListener(null);
    view2131755363 = null;
    view2131755387.setOnClickListener(null);
    view2131755387 = null;
    view2131755369.setOnClickListener(null);
    view2131755369 = null;
    view2131755335.setOnClickListener(null);
    view2131755335 = null;
    view2131755332.setOnClickListener(null);
    view2131755332 = null;
    view2131755388.setOnClickListener(null);
    view2131755388 = null;
    view2131755389.setOnClickListener(null);
    view2131755389 = null;
    view2131755351.setOnClickListener(null);
    view2131755351 = null;
    view2131755353.setOnClickListener(null);
    view2131755353 = null;
    // The toolbar back view is bound first but released last. It gets the same detach-then-null
    // treatment as the rest.
    view2131755488.setOnClickListener(null);
    view2131755488 = null;

    // Cleared last, so the null check at the start of unbind detects a repeated call.
    this.target = null;
  }
}
