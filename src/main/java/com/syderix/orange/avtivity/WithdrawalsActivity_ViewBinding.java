/*
 * Connects a WithdrawalsActivity instance to its inflated layout with Butter Knife. The
 * constructor looks up each required view in source by id, casts it to the field's type and stores
 * it on the target. For the back, submit, all and account-title views it also installs a click
 * listener that forwards to target.onClick. Those four views are kept in fields so that unbind can
 * remove the listeners. After unbind the target's view fields are null, and calling unbind again
 * throws.
 */
package com.syderix.orange.avtivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;

public class WithdrawalsActivity_ViewBinding<T extends WithdrawalsActivity> implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Each of these four views holds one of the click listeners installed below; keeping them lets
     * unbind detach the listeners after the target's fields are cleared.
     */
    private View view2131755488;
    private View view2131755838;
    private View view2131755836;
    private View view2131755827;

    @UiThread
    public WithdrawalsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field from its
        // description, when the id is missing from source or the view has another type.
        target.toolbarBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bar, "field 'toolbarBar'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
        View view;
        // This view serves both as a field and as a click source, so it is found once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
        target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
        view2131755488 = view;
        // Butter Knife's DebouncingOnClickListener drops a click that arrives before the previous
        // click has been handled, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.num_tv = Utils.findRequiredViewAsType(source, R.id.my_change_num_tv, "field 'num_tv'", TextView.class);
        target.money_num = Utils.findRequiredViewAsType(source, R.id.my_change_num_et, "field 'money_num'", EditText.class);
        view = Utils.findRequiredView(source, R.id.my_change_summit_tv, "field 'summit_tv' and method 'onClick'");
        target.summit_tv = Utils.castView(view, R.id.my_change_summit_tv, "field 'summit_tv'", TextView.class);
        view2131755838 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.big_num = Utils.findRequiredViewAsType(source, R.id.my_change_detail_sum, "field 'big_num'", TextView.class);
        target.title_image = Utils.findRequiredViewAsType(source, R.id.activity_with_draw_title_image, "field 'title_image'", ImageView.class);
        target.before_des = Utils.findRequiredViewAsType(source, R.id.activity_with_draw_account_before, "field 'before_des'", TextView.class);
        target.after_des = Utils.findRequiredViewAsType(source, R.id.activity_with_draw_account_after_lay, "field 'after_des'", LinearLayout.class);
        target.des_tv = Utils.findRequiredViewAsType(source, R.id.activity_with_draw_account_des, "field 'des_tv'", TextView.class);
        target.phone_tv = Utils.findRequiredViewAsType(source, R.id.activity_with_draw_account_phone, "field 'phone_tv'", TextView.class);
        // These two views have no field on the activity; they are looked up only to receive click
        // listeners.
        view = Utils.findRequiredView(source, R.id.my_change_num_all, "method 'onClick'");
        view2131755836 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_with_draw_title_lay, "method 'onClick'");
        view2131755827 = view;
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
        // A second unbind fails here instead of writing to the fields of a released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbarBar = null;
        target.title = null;
        target.toolbar_back = null;
        target.num_tv = null;
        target.money_num = null;
        target.summit_tv = null;
        target.big_num = null;
        target.title_image = null;
        target.before_des = null;
        target.after_des = null;
        target.des_tv = null;
        target.phone_tv = null;

        // The listeners are removed so that these views no longer reference the target once it is
        // released.
        view2131755488.setOnClickListener(null);
        view2131755488 = null;
        view2131755838.setOnClickListener(null);
        view2131755838 = null;
        view2131755836.setOnClickListener(null);
        view2131755836 = null;
        view2131755827.setOnClickListener(null);
        view2131755827 = null;

        this.target = null;
    }
}
