/*
 * Binds SeenActivity's annotated view fields and its back-button click handler to the inflated
 * layout. The constructor looks up each required view by id and casts it to the field's type. It
 * also sends toolbar_back clicks to target.onClick. unbind clears the fields and the listener, and
 * a second call throws IllegalStateException.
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
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;

public class SeenActivity_ViewBinding<T extends SeenActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the back button's click listener after the target's fields are
     * cleared.
     */
    private View view2131755488;

    @UiThread
    public SeenActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
        target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
        view2131755488 = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap on back
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_seen_pullToRefresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source,R.id.activity_seen_listView,"field 'listView'", PullableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A non-null target is the only sign that the bindings are still live.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.toolbarBar = null;
        target.title = null;
        target.toolbar_back = null;
        target.pullToRefreshLayout = null;
        target.listView = null;
        view2131755488.setOnClickListener(null);
        view2131755488 = null;

        this.target = null;
    }
}
