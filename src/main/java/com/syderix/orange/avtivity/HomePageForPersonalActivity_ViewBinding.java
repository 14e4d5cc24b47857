/*
 * Connects a personal home page activity to the views in its inflated layout and detaches them
 * again. The constructor looks up each required view by id under the given root, type-checks it
 * and stores it in a field on the target activity. Tappable views get a click listener that
 * forwards to the activity's single onClick, and the horizontal list forwards item clicks to
 * onItemClick. Each view that has a listener is also kept in a field of this class so that unbind
 * can later remove the listener. unbind then clears every activity field and every listener, and
 * it can run only once per instance.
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

/**
 * The type parameter lets a subclass of the activity reuse this binding, because every field
 * assignment and callback goes through T. The target must therefore declare every field and both
 * callback methods referenced below, with compatible types.
 */
public class HomePageForPersonalActivity_ViewBinding<T extends HomePageForPersonalActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind. unbind uses null here to mean the
   * bindings were already cleared and a second call must fail.
   */
  protected T target;

  /**
   * Each private View field below keeps a view that has a listener attached. It exists only so
   * unbind can detach that listener, because the matching activity field is cleared first and some
   * of these views have no activity field at all.
   */
  private View backView;

  private View ivView;

  private View subBackView;

  private View sayhiView;

  private View basicDataLayView;

  private View dynamLayView;

  private View brainIntoDesView;

  private View videoVisitView;

  private View phoneTvView;

  private View followView;

  private View newVideoView;

  /**
   * Holds the horizontal list. Unlike the other fields it carries an item-click listener instead
   * of a click listener, so unbind clears it through an AdapterView cast.
   */
  private View listView;

  private View ivPhoneView;

  private View idVerifyView;

  private View videoVerifyView;

  private View eduIvView;

  private View zmrzIvView;

  private View zmxyIvView;

  /**
   * letterView and the four fields after it belong to views bound only for their click handler.
   * The activity has no field for them, so this class holds their only reference.
   */
  private View letterView;

  private View showVideoView;

  private View praiseAreaView;

  private View audioView;

  private View videoView;

  /**
   * Must run on the main thread with a source that already contains the inflated layout, usually
   * the activity's decor view. Lookups run strictly in order, and a missing id or wrong type
   * throws an IllegalStateException naming the field or method. In that case the fields assigned
   * and listeners attached earlier stay in place, and no binding object is returned to unbind
   * them.
   */
  @UiThread
  public HomePageForPersonalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A single temporary is reused for each view that needs both a typed field and a listener, so
    // the raw View is still at hand after the cast.
    View view;
    // findRequiredViewAsType does the lookup and the type check in one call. It is used for views
    // that only need a field and no listener. The quoted description appears in the exception
    // message if the id is absent.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_title, "field 'relativeLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    // For views with a handler the lookup and the cast are separate steps. The untyped view is
    // needed for setOnClickListener and for the retained field, while the cast result goes into
    // the activity. The description names both the field and the method so a failure points to
    // both.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.toolbar_back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive before a re-enable posted to the main
    // thread has run. A rapid double tap on this or any other debounced view therefore reaches
    // onClick only once. The anonymous class captures the final target parameter, not the field,
    // so it keeps working after unbind nulls this.target, until the listener itself is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click handler in this constructor forwards to the same onClick and passes the
        // tapped view. The activity has to tell sources apart by that view, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_iv, "field 'iv' and method 'onClick'");
    target.iv = Utils.castView(view, R.id.homepage_for_personal_iv, "field 'iv'", ImageView.class);
    ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_sub_back, "field 'subBack' and method 'onClick'");
    target.subBack = Utils.castView(view, R.id.toolbar_sub_back, "field 'subBack'", ImageView.class);
    subBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views such as this background image are only read or updated by the activity. They take a
    // checked cast and no listener.
    target.bg = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_bg, "field 'bg'", ImageView.class);
    target.popWindow = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_pic_pw1, "field 'popWindow'", ImageView.class);
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    target.dynamic_content = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_dynamic_content, "field 'dynamic_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_hi, "field 'sayhi' and method 'onClick'");
    target.sayhi = Utils.castView(view, R.id.homepage_for_personal_hi, "field 'sayhi'", TextView.class);
    sayhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dynamic_pic = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_dynamic_pic, "field 'dynamic_pic'", ImageView.class);
    // The cast succeeds only if the layout element at this id is a SquareRelativeLayout or a
    // subclass of it. Otherwise castView throws with the field name in the message.
    target.squareR = Utils.findRequiredViewAsType(source, R.id.squareR, "field 'squareR'", SquareRelativeLayout.class);
    target.no_album = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_no_album, "field 'no_album'", ImageView.class);
    target.show_video_lay = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_show_video_lay, "field 'show_video_lay'", LinearLayout.class);
    target.score_lay = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_brain_score_lay, "field 'score_lay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_basic_data, "field 'basic_data_lay' and method 'onClick'");
    target.basic_data_lay = Utils.castView(view, R.id.homepage_for_personal_basic_data, "field 'basic_data_lay'", LinearLayout.class);
    basicDataLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // line_10 is bound as a plain View with no type check, so any element at this id satisfies it.
    // The matching activity field must accept a View.
    target.line_10 = Utils.findRequiredView(source, R.id.homepage_for_personal_show_video_lay_line_10, "field 'line_10'");
    target.show_video_title = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_show_video, "field 'show_video_title'", TextView.class);
    target.praise_times_sum = Utils.findRequiredViewAsType(source, R.id.praise_times_sum, "field 'praise_times_sum'", TextView.class);
    target.lay_num = Utils.findRequiredViewAsType(source, R.id.personal_praise_layout_praise_area_num, "field 'lay_num'", LinearLayout.class);
    target.lay_num_ta = Utils.findRequiredViewAsType(source, R.id.personal_praise_layout_praise_area_num_ta, "field 'lay_num_ta'", LinearLayout.class);
    target.iv_num = Utils.findRequiredViewAsType(source, R.id.personal_praise_num, "field 'iv_num'", TextView.class);
    target.iv_num_ta = Utils.findRequiredViewAsType(source, R.id.personal_praise_num_ta, "field 'iv_num_ta'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.personal_praise_title_lay, "field 'll'", RelativeLayout.class);
    // LikeStar is a project type. The checked cast requires the layout to declare exactly that
    // class or a subclass at this id.
    target.mLikeStar = Utils.findRequiredViewAsType(source, R.id.imageView_praise_third, "field 'mLikeStar'", LikeStar.class);
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_dynamic_relativelayout, "field 'dynam_lay' and method 'onClick'");
    target.dynam_lay = Utils.castView(view, R.id.homepage_for_personal_dynamic_relativelayout, "field 'dynam_lay'", RelativeLayout.class);
    dynamLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // brain_into_des is both a field and a click source. Its TextView cast happens before its
    // listener is attached, so a type mismatch stops binding before that listener exists.
    view = Utils.findRequiredView(source, R.id.personal_detail_test, "field 'brain_into_des' and method 'onClick'");
    target.brain_into_des = Utils.castView(view, R.id.personal_detail_test, "field 'brain_into_des'", TextView.class);
    brainIntoDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_page_for_personal_show_video_iv, "field 'video_visit' and method 'onClick'");
    target.video_visit = Utils.castView(view, R.id.home_page_for_personal_show_video_iv, "field 'video_visit'", ImageView.class);
    videoVisitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.imageView_praise, "field 'iv_praise'", ImageView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.home_page_for_personal_signature, "field 'signature'", TextView.class);
    target.des_lay = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_detail_des, "field 'des_lay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_tv, "field 'phone_tv' and method 'onClick'");
    target.phone_tv = Utils.castView(view, R.id.homepage_for_personal_tv, "field 'phone_tv'", TextView.class);
    phoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_follow, "field 'follow' and method 'onClick'");
    target.follow = Utils.castView(view, R.id.homepage_for_personal_follow, "field 'follow'", ImageView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_new_video, "field 'new_video' and method 'onClick'");
    target.new_video = Utils.castView(view, R.id.homepage_for_personal_new_video, "field 'new_video'", TextView.class);
    newVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list view receives onItemClick instead of onClick. The cast on the following statement
    // needs HorizontalListView to be an AdapterView, otherwise it throws ClassCastException after
    // the field has been assigned.
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_list, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.homepage_for_personal_list, "field 'mListView'", HorizontalListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Arguments pass through unchanged: the parent adapter view, the tapped child, its
        // position and its row id. Unlike the click handlers above, item clicks go through no
        // debouncing wrapper.
        target.onItemClick(p0, p1, p2, p3);
      }
    });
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
    target.city_des = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_user_des, "field 'city_des'", TextView.class);
    target.city_des_lay = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_city_lay, "field 'city_des_lay'", RelativeLayout.class);
    // The checked cast requires a TextView at this id, whatever the id's name suggests. A
    // different widget type there makes binding throw with the field name 'edit_my_des'.
    target.edit_my_des = Utils.findRequiredViewAsType(source, R.id.imageView17, "field 'edit_my_des'", TextView.class);
    // lay_line is another untyped View binding. Like line_10 it is looked up but not cast.
    target.lay_line = Utils.findRequiredView(source, R.id.homepage_for_personal_show_video_lay_line, "field 'lay_line'");
    target.video_des = Utils.findRequiredViewAsType(source, R.id.home_page_for_personal_show_video_des, "field 'video_des'", LinearLayout.class);
    // iv_phone is looked up through an id that does not follow the homepage_for_personal prefix of
    // its neighbours. The lookup still succeeds only if that id exists somewhere under source.
    view = Utils.findRequiredView(source, R.id.imageView8, "field 'iv_phone' and method 'onClick'");
    target.iv_phone = Utils.castView(view, R.id.imageView8, "field 'iv_phone'", ImageView.class);
    ivPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_id_verify, "field 'id_verify' and method 'onClick'");
    target.id_verify = Utils.castView(view, R.id.homepage_for_personal_id_verify, "field 'id_verify'", ImageView.class);
    idVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_video_verify, "field 'video_verify' and method 'onClick'");
    target.video_verify = Utils.castView(view, R.id.homepage_for_personal_video_verify, "field 'video_verify'", ImageView.class);
    videoVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_edu, "field 'edu_iv' and method 'onClick'");
    target.edu_iv = Utils.castView(view, R.id.homepage_for_personal_edu, "field 'edu_iv'", ImageView.class);
    eduIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // zmrz_iv and zmxy_iv follow the same pattern as the other image views: a checked ImageView
    // cast, a retained reference and a debounced forward to onClick.
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_zmrz, "field 'zmrz_iv' and method 'onClick'");
    target.zmrz_iv = Utils.castView(view, R.id.homepage_for_personal_zmrz, "field 'zmrz_iv'", ImageView.class);
    zmrzIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_zmxy, "field 'zmxy_iv' and method 'onClick'");
    target.zmxy_iv = Utils.castView(view, R.id.homepage_for_personal_zmxy, "field 'zmxy_iv'", ImageView.class);
    zmxyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.looking = Utils.findRequiredViewAsType(source, R.id.homepage_for_personal_Looking, "field 'looking'", TextView.class);
    // The description mentions only the method, because this view is never stored on the activity.
    // letterView is its only reference after construction.
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_letter, "method 'onClick'");
    letterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id differs from home_page_for_personal_show_video_iv bound earlier as video_visit. The
    // two are separate views, and each gets its own listener forwarding to the same onClick.
    view = Utils.findRequiredView(source, R.id.home_page_for_personal_show_video, "method 'onClick'");
    showVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_praise_layout_praise_area, "method 'onClick'");
    praiseAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The audio and video entries below are handler-only views like letterView. A missing id
    // throws with "method 'onClick'" in the message instead of a field name.
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_audio, "method 'onClick'");
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_for_personal_video, "method 'onClick'");
    videoView = view;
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
    // Reading the field into a local lets the null check and all the clearing below use one
    // consistent reference, while this.target itself is reset only at the end.
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice. Calling unbind
    // on a binding whose constructor failed is impossible, because no instance was returned.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each activity field drops the activity's references to the view tree. Code in the
    // activity that touches these fields after unbind would then hit a NullPointerException
    // instead of an old view.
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
    target.score_lay = null;
    target.basic_data_lay = null;
    target.line_10 = null;
    target.show_video_title = null;
    target.praise_times_sum = null;
    target.lay_num = null;
    target.lay_num_ta = null;
    target.iv_num = null;
    target.iv_num_ta = null;
    target.ll = null;
    target.mLikeStar = null;
    target.dynam_lay = null;
    target.brain_into_des = null;
    target.video_visit = null;
    target.iv_praise = null;
    target.signature = null;
    target.des_lay = null;
    target.phone_tv = null;
    target.follow = null;
    target.new_video = null;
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
    target.edit_my_des = null;
    target.lay_line = null;
    target.video_des = null;
    target.iv_phone = null;
    target.id_verify = null;
    target.video_verify = null;
    target.edu_iv = null;
    target.zmrz_iv = null;
    target.zmxy_iv = null;
    target.looking = null;

    // Listeners are removed in the same order they were attached. Each retained field is then
    // nulled so this object no longer holds the view either. These calls assume the constructor
    // completed, since every retained field must be non-null here.
    backView.setOnClickListener(null);
    backView = null;

    ivView.setOnClickListener(null);
    ivView = null;

    subBackView.setOnClickListener(null);
    subBackView = null;

    sayhiView.setOnClickListener(null);
    sayhiView = null;

    basicDataLayView.setOnClickListener(null);
    basicDataLayView = null;

    dynamLayView.setOnClickListener(null);
    dynamLayView = null;

    brainIntoDesView.setOnClickListener(null);
    brainIntoDesView = null;

    videoVisitView.setOnClickListener(null);
    videoVisitView = null;

    phoneTvView.setOnClickListener(null);
    phoneTvView = null;

    followView.setOnClickListener(null);
    followView = null;

    newVideoView.setOnClickListener(null);
    newVideoView = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    // The item listener was cleared just above through the same AdapterView cast used when
    // binding. The list is the only view whose listener is of that kind.
    listView = null;

    ivPhoneView.setOnClickListener(null);
    ivPhoneView = null;

    idVerifyView.setOnClickListener(null);
    idVerifyView = null;

    videoVerifyView.setOnClickListener(null);
    videoVerifyView = null;

    eduIvView.setOnClickListener(null);
    eduIvView = null;

    zmrzIvView.setOnClickListener(null);
    zmrzIvView = null;

    zmxyIvView.setOnClickListener(null);
    zmxyIvView = null;

    letterView.setOnClickListener(null);
    letterView = null;

    showVideoView.setOnClickListener(null);
    showVideoView = null;

    praiseAreaView.setOnClickListener(null);
    praiseAreaView = null;

    audioView.setOnClickListener(null);
    audioView = null;

    videoView.setOnClickListener(null);
    videoView = null;

    // Clearing target last marks the binding as spent. Any later unbind call fails at the check at
    // the top, not partway through clearing.
    this.target = null;
  }
}
