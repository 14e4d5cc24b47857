/*
 * Shows a drop-down menu under an image view with a block entry and a report entry, and passes
 * choices to an RxJava subscriber. Each click inflates item_more_pop afresh, so the block label
 * always reflects the latest value set through setBlackStatus. Choosing block emits the current
 * status as a string; choosing report opens ReportActivity for the user id.
 */
package com.syderix.orange.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syderix.orange.avtivity.ReportActivity;
import com.syderix.orange.im.R;

import rx.Observable;
import rx.Subscriber;

public class IvListener implements View.OnClickListener {
    private ImageView anchorView;
    private PopupWindow popupWindow;
    /**
     * The values 1, 2 and 3 each set their own block label; 0 keeps the layout's text.
     */
    private int blackStatus;
    private Context context;
    private Subscriber subscriber;
    int userId;

    public IvListener(ImageView ivAction, Context context,int blackStatus,Subscriber subscriber,int userId) {
        this.anchorView = ivAction;
this.blackStatus=blackStatus;
        this.context=context;
        this.subscriber=subscriber;
        this.userId=userId;
    }
    public void setBlackStatus(int blackStatus){
        this.blackStatus=blackStatus;

    }
    @Override
    public void onClick(View v) {
        initPop();
        popupWindow.showAsDropDown(anchorView);
    }

    private void initPop() {
        View v = LayoutInflater.from(context).inflate(R.layout.item_more_pop, null);

        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focus, outside touch and a background together let a tap outside or the back key close
        // the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        TextView t = (TextView) v.findViewById(R.id.item_more_pop_black);

        if(1==blackStatus){
            t.setText("取消拉黑");
        }else if(2==blackStatus){
            t.setText("已拉黑");

        }else if(3==blackStatus){
            t.setText("拉黑");

        }

        t.setOnClickListener((view) -> {
            // Only status 0 or 1 is emitted, as "0" or "1"; for 2 or 3 the tap only closes the
            // popup.
            if(blackStatus==0){
                subscriber.onNext(blackStatus+"");
            }else if(1==blackStatus){
                subscriber.onNext(blackStatus+"");
            }
            popupWindow.dismiss();
        });
        v.findViewById(R.id.item_more_pop_report).setOnClickListener((view) -> {
            // The create body runs on subscribe, so the activity starts at once, with the id
            // passed as the string extra uid.
            Observable.create(subscriber -> {
                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("uid",userId+"");
                System.out.println("uid:=1"+userId);
                context.startActivity(intent);
            }).subscribe(o -> {
                subscriber.onNext(o);
            });
            popupWindow.dismiss();
        });
    }
}
