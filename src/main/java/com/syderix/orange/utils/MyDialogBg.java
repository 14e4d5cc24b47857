/*
 * Builds a confirm/cancel dialog from layout dialog_my2, with a header image, a main text and an
 * optional second line. Constructors store the texts, display flags, listener and an optional
 * drawable or button mode, and chained setters store the button labels. onCreate runs on first
 * show; it inflates the layout and applies everything in initView, so all values must be set
 * before show(). Outside taps close this dialog. Clicks reach the OnCloseListener through onClick
 * with true or false, and only cancel dismisses the dialog itself.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.syderix.orange.im.R;

public class MyDialogBg extends Dialog implements View.OnClickListener{
    private Context mContext;
    private String title;
    private String positiveName;
    private String negativeName;
    /**
     * content fills the main text. content2 is either the second line or, with cross_dressing 2,
     * the two button labels joined by '*'.
     */
    private String content,content2;
    /**
     * When true, the cancel button and its divider are made visible; when false, they keep the
     * visibility the layout declares.
     */
    private boolean cancelShow;
    private boolean secondContentShow=false;
    /**
     * Drawable resource id shown in the header image; 0 keeps the layout's image.
     */
    private int bac = 0;
    /**
     * 0 leaves the buttons as laid out, 1 recolors both buttons, and 2 takes their labels from
     * content2.
     */
    private int cross_dressing = 0;
    public interface OnCloseListener {
        /**
         * 点击确定还是取消
         */
        void onClick(Dialog dialog, boolean confirm);
    }
    private OnCloseListener listener;
    private TextView contentTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    /**
     * Header ImageView, filled from bac.
     */
    private ImageView titleTxt;
    private TextView contentTxt2;
    private View betweenView;

    public MyDialogBg setoutside(){
        return this;
    }

    public MyDialogBg(Context context) {
        super(context);
        mContext = context;
    }

    public MyDialogBg(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;

        this.content = content;
    }
    
    public MyDialogBg(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public MyDialogBg(Context context, int theme, boolean cancelShow, String content2, boolean secondContentShow, String content, int cross_dressing, OnCloseListener listener) {
        super(context, theme);
        mContext = context;
        this.content = content;
        this.content2 = content2;
        this.listener = listener;
        this.cancelShow = cancelShow;
        this.secondContentShow = secondContentShow;
        this.cross_dressing = cross_dressing;

    }

    public MyDialogBg(Context context, int theme, boolean cancelShow, String content2, boolean secondContentShow, String content, OnCloseListener listener) {
        super(context, theme);
        mContext = context;
        this.content = content;
        this.content2 = content2;
        this.listener = listener;
        this.cancelShow = cancelShow;
        this.secondContentShow = secondContentShow;
    }


    public MyDialogBg(Context context, int themeResId, boolean cancelShow , String content2, boolean secondContentShow, String content, OnCloseListener listener, int cross_dressing) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.content2 = content2;
        this.listener = listener;
        this.cancelShow = cancelShow;
        this.secondContentShow = secondContentShow;
        this.cross_dressing = cross_dressing;
    }

    public MyDialogBg(Context context, int themeResId, String content, int bac, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
        this.bac = bac;
    }

    protected MyDialogBg(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;

    }

    public MyDialogBg setTitle(String strTitle) {
        title = strTitle;
        return this;
    }

    public MyDialogBg setPositiveButton(String name) {
        positiveName = name;
        return this;
    }

    public MyDialogBg setNegativeButton(String name) {
        negativeName = name;
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my2);
        setCanceledOnTouchOutside(true);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        contentTxt = (TextView)findViewById(R.id.content_2);
        contentTxt2 = (TextView) findViewById(R.id.content2_2);
        titleTxt = (ImageView) findViewById(R.id.title_2);
        submitTxt = (TextView)findViewById(R.id.submit_2);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView)findViewById(R.id.cancel_2);
        cancelTxt.setOnClickListener(this);
        // The divider id comes from the call kit's R class, so dialog_my2 must contain a view with
        // that id.
        betweenView = findViewById(io.rong.callkit.R.id.between_cancel_2_and_submit_2);


        //判断是否显示第二行字
        if (secondContentShow){
            contentTxt2.setVisibility(View.VISIBLE);
            contentTxt2.setText(content2);
        }else{
            // Setting the height to 0 collapses the line while the view stays in the layout.
            contentTxt2.setHeight(0);
        }
        if (cross_dressing == 1){
            submitTxt.setTextColor(mContext.getResources().getColor(R.color.text_color_video));
            cancelTxt.setTextColor(mContext.getResources().getColor(R.color.shai_text_color));
        }else if (cross_dressing == 2){
            String content2 = this.content2;
            // Requires content2 to be non-null and to contain '*'. The split happens at the last
            // '*': "No*Yes" gives cancel "No" and submit "Yes", and "a*b*c" gives cancel "a*b" and
            // submit "c". Without a '*', lastIndexOf returns -1 and substring throws.
            String sub1 = content2.substring(0,content2.lastIndexOf("*"));
            String sub2 = content2.substring(content2.lastIndexOf("*")+1,content2.length());
            cancelTxt.setText(sub1);
            submitTxt.setText(sub2);
        }

        //判断是够显示取消按钮
        if(cancelShow){
            cancelTxt.setVisibility(View.VISIBLE);
            betweenView.setVisibility(View.VISIBLE);
        }

        contentTxt.setText(content);
        if (bac != 0){
            titleTxt.setImageDrawable(getContext().getDrawable(bac));
        }

        // This runs after the cross_dressing branch, so non-empty labels from the setters override
        // labels split from content2.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }

        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()) {
            // Confirm only notifies; closing the dialog is up to the listener.
            case R.id.submit_2:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.cancel_2:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
        }
    }
}
