/*
 * Shows and hides a modal loading spinner for an Activity. Each show call builds a new Dialog from
 * loading_dialog, runs load_animation on its image and keeps the dialog in loadingDialog,
 * replacing any earlier reference. closeDialog dismisses only the most recent one. showDialog sets
 * the wait_dialog_title text, while showDialog01 leaves the layout's own text. The constructor
 * flag decides whether the back key may cancel the dialog; taps outside never do.
 */
package com.syderix.orange.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderix.orange.im.R;

public class LoadingDialog {

    View view;
    Dialog loadingDialog;
    /**
     * Passed to setCancelable on each dialog built; it stays true unless the two-argument
     * constructor sets it.
     */
    boolean cancelable = true;

    private Context mContext;

    public LoadingDialog(Context context) {
        this.mContext = context;
    }

    public LoadingDialog(Context context, boolean cancelable) {
        this.cancelable = cancelable;
        this.mContext = context;
    }


    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    public void showDialog() {
        createLoadingDialog(mContext);
    }

    public void showDialog01() {
        createLoadingDialog01(mContext);
    }

    /**
     * Does nothing if no dialog has been built yet. Calling show twice leaves the first dialog
     * open, because only the latest one is held.
     */
    public void closeDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * 得到自定义的progressDialog
     *
     * @param context   Context
     */
    public void createLoadingDialog(final Context context) {

        // The context must be an Activity, or the cast throws ClassCastException. When the
        // activity is finishing, no dialog is built and loadingDialog keeps its previous value.
        if (((Activity) context).isFinishing())
            return;

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        v.setVisibility(View.GONE);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.loading_txt);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.load_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(R.string.wait_dialog_title);// 设置加载信息
        loadingDialog = new Dialog(context, R.style.loading_dialog); // 创建自定义样式dialog
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(cancelable);// 是否可以用“返回键”取消

        loadingDialog.setContentView(v);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        loadingDialog.show();
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Zero dim keeps the content behind the dialog fully visible instead of darkened.
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
    }

    /**
     * Follows the same steps as createLoadingDialog, except that the inflated view stays visible
     * and the tip text is not set.
     */
    public void createLoadingDialog01(final Context context) {

        if (((Activity) context).isFinishing())
            return;

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView view = (TextView) v.findViewById(R.id.loading_txt);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.load_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        loadingDialog = new Dialog(context, R.style.loading_dialog); // 创建自定义样式dialog
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(cancelable);// 是否可以用“返回键”取消

        loadingDialog.setContentView(v);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        loadingDialog.show();
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
    }
}
