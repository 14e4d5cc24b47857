/*
 * Builds a confirm/cancel dialog from layout dialog_my_1. Constructors and chained setters store
 * the content text, an optional title, button labels, a background resource and an
 * OnCloseListener. onCreate runs when the dialog is first shown; it inflates the layout and copies
 * those values onto its views, so every setter must be called before show(). Button clicks go
 * through onClick to the listener with true or false, and only the cancel path dismisses the
 * dialog itself.
 */
package com.syderix.orange.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syderix.orange.im.R;

public class MyDialog1 extends Dialog implements View.OnClickListener{
    private Context mContext;
    private String title;
    private String positiveName;
    private String negativeName;
    private String content;
    /**
     * Drawable resource id for the content background; 0 keeps the layout's own background.
     */
    private int bac = 0;
    public interface OnCloseListener {
        /**
         * 点击确定还是取消
         */
        void onClick(Dialog dialog, boolean confirm);
    }
    /**
     * May be null, in which case the buttons still work but nothing is notified.
     */
    private OnCloseListener listener;
    private TextView contentTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView titleTxt;
    
    public MyDialog1(Context context) {
        super(context);
        mContext = context;
    }

    public MyDialog1(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }
    
    public MyDialog1(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public MyDialog1(Context context, int themeResId, String content, int bac, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
        this.bac = bac;
    }

    protected MyDialog1(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;

    }

    public MyDialog1 setTitle(String strTitle) {
        title = strTitle;
        return this;
    }

    public MyDialog1 setPositiveButton(String name) {
        positiveName = name;
        return this;
    }

    public MyDialog1 setNegativeButton(String name) {
        negativeName = name;
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_1);
        // Taps outside the dialog do not close it, so the user must pick a button.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        contentTxt = (TextView)findViewById(R.id.content_1);
        titleTxt = (TextView) findViewById(R.id.title_1);
        submitTxt = (TextView)findViewById(R.id.submit_1);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView)findViewById(R.id.cancel_1);
        cancelTxt.setOnClickListener(this);

        contentTxt.setText(content);
        // Context.getDrawable(int) needs API 21, which is why these methods carry RequiresApi.
        if (bac != 0){
            contentTxt.setBackground(getContext().getDrawable(bac));
        }

        // A null or empty label or title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }

        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()) {
            // Confirm only notifies the listener; the listener has to dismiss the dialog if it
            // should close.
            case R.id.submit_1:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.cancel_1:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
        }
    }
}
