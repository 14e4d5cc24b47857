/*
 * Binds the views of a TopicCenterActivity layout to the activity's fields and connects their
 * clicks to it. The constructor finds each view in the source view by id and casts it to the
 * field's type before storing it on the target. Five clickable views are also kept in private
 * fields, each with a debouncing listener that forwards to target.onClick. unbind is meant to run
 * once after the constructor: it nulls the target's fields, removes the five listeners and clears
 * target, so a second call throws IllegalStateException.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;
import com.syderix.orange.view.MyEditText;

public class TopicCenterActivity_ViewBinding<T extends TopicCenterActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener from the topic image view; the next four fields do
   * the same for the praise, delete, back and send views.
   */
  private View view2131755750;

  private View view2131755758;

  private View view2131755759;

  private View view2131755488;

  private View view2131755763;

  @UiThread
  public TopicCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.topic_pullList, "field 'listView'", PullableListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    View view;
    // The description names both the field and the method, so a failed lookup's error message
    // covers both uses; a missing id fails with an exception instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.topic_image, "field 'topicImage' and method 'onClick'");
    target.topicImage = Utils.castView(view, R.id.topic_image, "field 'topicImage'", CircleImageView.class);
    view2131755750 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it already passed
    // on, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topicTopic = Utils.findRequiredViewAsType(source, R.id.topic_topic, "field 'topicTopic'", TextView.class);
    target.topicUserName = Utils.findRequiredViewAsType(source, R.id.topic_userName, "field 'topicUserName'", TextView.class);
    target.topicAdd = Utils.findRequiredViewAsType(source, R.id.topic_add, "field 'topicAdd'", TextView.class);
    target.topicDate = Utils.findRequiredViewAsType(source, R.id.topic_date, "field 'topicDate'", TextView.class);
    target.topicFrom = Utils.findRequiredViewAsType(source, R.id.topic_from, "field 'topicFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topic_praise, "field 'topicPraise' and method 'onClick'");
    target.topicPraise = Utils.castView(view, R.id.topic_praise, "field 'topicPraise'", TextView.class);
    view2131755758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topicRequirement = Utils.findRequiredViewAsType(source, R.id.topic_requirement, "field 'topicRequirement'", TextView.class);
    target.topicComments = Utils.findRequiredViewAsType(source, R.id.topic_comments, "field 'topicComments'", TextView.class);
    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.topic_delete, "field 'topic_delete' and method 'onClick'");
    target.topic_delete = Utils.castView(view, R.id.topic_delete, "field 'topic_delete'", TextView.class);
    view2131755759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.topic_activity_scroll, "field 'layout'", PullToRefreshLayout.class);
    target.sender_edit = Utils.findRequiredViewAsType(source, R.id.topic_sender_edit, "field 'sender_edit'", MyEditText.class);
    // The back and send views get a listener but no activity field, so their only references are
    // the private view fields here.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131755488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_sender, "method 'onClick'");
    view2131755763 = view;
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
    // Guards against a second unbind, which would otherwise dereference the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.title = null;
    target.topicImage = null;
    target.topicTopic = null;
    target.topicUserName = null;
    target.topicAdd = null;
    target.topicDate = null;
    target.topicFrom = null;
    target.topicPraise = null;
    target.topicRequirement = null;
    target.topicComments = null;
    target.toolbarBar = null;
    target.topic_delete = null;
    target.layout = null;
    target.sender_edit = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable after unbind.
    view2131755750.setOnClickListener(null);
    view2131755750 = null;
    view2131755758.setOnClickListener(null);
    view2131755758 = null;
    view2131755759.setOnClickListener(null);
    view2131755759 = null;
    view2131755488.setOnClickListener(null);
    view2131755488 = null;
    view2131755763.setOnClickListener(null);
    view2131755763 = null;

    this.target = null;
  }
}
