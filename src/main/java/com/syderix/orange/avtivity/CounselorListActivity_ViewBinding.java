/*
 * Connects CounselorListActivity's annotated fields to views in its layout and routes clicks on
 * four of those views to its onClick. The constructor looks up each id in source, casts the view
 * to the field's type and assigns it on target. For the back arrow, the filter button, the confirm
 * text and the cancel text, it also installs a click listener and keeps the view so that unbind
 * can remove it. unbind clears every field and listener and drops target, so it may run only once.
 */
package com.syderix.orange.avtivity;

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

/**
 * target is held until unbind; the four view fields keep the click targets so their listeners can
 * be detached.
 */
public class CounselorListActivity_ViewBinding<T extends CounselorListActivity> implements Unbinder {
    protected T target;
    private View view2131755488;
    private View view2131755625;
    private View view2131755624;
    private View view2131755621;

    @UiThread
    public CounselorListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field when the id is missing from
        // source or the view has another type, so a layout change shows up at bind time.
        target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.activity_new_people_title, "field 'title'", TextView.class);
        View toolbarBack = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
        target.toolbar_back = Utils.castView(toolbarBack, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
        view2131755488 = toolbarBack;
        // DebouncingOnClickListener drops a click that follows another too quickly and passes the
        // rest to onClick with the clicked view, whose id the activity switches on.
        toolbarBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The activity replaces this listener on the first tap; unbind then clears whatever
        // listener the button holds at that point.
        View btnAdd = Utils.findRequiredView(source, R.id.activity_new_people_btnAdd, "field 'mAdd' and method 'onClick'");
        target.mAdd = Utils.castView(btnAdd, R.id.activity_new_people_btnAdd, "field 'mAdd'", Button.class);
        view2131755621 = btnAdd;
        btnAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_new_people_pullToRefresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.activity_new_people_listView, "field 'listView'", PullableListView.class);

        View titleConfirm = Utils.findRequiredView(source, R.id.activity_new_people_title_confirm, "field 'title_confirm' and method 'onClick'");
        target.title_confirm = Utils.castView(titleConfirm, R.id.activity_new_people_title_confirm, "field 'title_confirm'", TextView.class);
        view2131755625 = titleConfirm;
        titleConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.des_tv = Utils.findRequiredViewAsType(source, R.id.activity_new_people_title_des_tv, "field 'des_tv'", TextView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.activity_new_people_title_lay, "field 'mLinearLayout'", LinearLayout.class);


        View cancel = Utils.findRequiredView(source, R.id.activity_new_people_title_cancel, "field 'cancel' and method 'onClick'");
        target.cancel = Utils.castView(cancel, R.id.activity_new_people_title_cancel, "field 'cancel'", TextView.class);
        view2131755624 = cancel;
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, instead of touching fields that are
        // already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.toolbarBar = null;
        target.title = null;
        target.toolbar_back = null;
        target.mAdd = null;
        target.pullToRefreshLayout = null;
        target.listView = null;
        target.title_confirm = null;
        target.des_tv = null;
        target.mLinearLayout = null;
        target.cancel = null;
        // The listeners are removed so the views no longer refer back to the activity once
        // unbound.
        view2131755488.setOnClickListener(null);
        view2131755488 = null;

        view2131755621.setOnClickListener(null);
        view2131755621 = null;

        view2131755625.setOnClickListener(null);
        view2131755625 = null;


        view2131755624.setOnClickListener(null);
        view2131755624 = null;


        this.target = null;
    }
}
