/*
 * Connects the views of a SelectShopActivity to its fields. The constructor looks up each view by
 * id in source, checks its type and assigns it to the matching target field. unbind sets those
 * fields to null and drops the target, so it can run only once per binding.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;

public class SelectShopActivity_ViewBinding<T extends SelectShopActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SelectShopActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The text names the field in the error raised when the view is missing or has another
        // type.
        target.mToolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'mToolbarBar'", RelativeLayout.class);
        target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", ImageView.class);
        target.mToolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_title, "field 'mToolbarSubTitle'", TextView.class);
        target.mEtAddr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'mEtAddr'", EditText.class);
        target.mTvNowAddr = Utils.findRequiredViewAsType(source, R.id.tv_now_addr, "field 'mTvNowAddr'", TextView.class);
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbarBar = null;
        target.mToolbarBack = null;
        target.mToolbarSubTitle = null;
        target.mEtAddr = null;
        target.mTvNowAddr = null;
        target.rv_content = null;
        target.mSwipeLayout = null;

        this.target = null;
    }
}
