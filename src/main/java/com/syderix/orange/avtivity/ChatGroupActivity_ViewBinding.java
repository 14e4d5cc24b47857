/*
 * Binds ChatGroupActivity's toolbar and group list fields to the views with matching ids in the
 * source view. unbind clears both fields and drops the activity reference, and calling it a second
 * time throws IllegalStateException.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;
import com.syderix.orange.view.MyListview1;

public class ChatGroupActivity_ViewBinding<T extends ChatGroupActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatGroupActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
    // The required lookup fails at bind time if the layout has no view with this id or that view
    // is not a MyListview1.
    target.listview = Utils.findRequiredViewAsType(source, R.id.activity_my_chat_group, "field 'listview'", MyListview1.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBar = null;
    target.listview = null;

    this.target = null;
  }
}
