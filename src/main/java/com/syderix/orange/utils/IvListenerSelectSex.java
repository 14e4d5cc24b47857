/*
 * Shows a three-entry gender filter menu under a button and applies the choice to a
 * HomePageFragment_right list. The current filter is stored in LocalStorage under select_sex as
 * man, 0 or woman, and initPop colors the matching entry orange and the others gray. Tapping an
 * entry stores its value, resets the fragment's page to 0 and load to 1, then calls getRadr so the
 * list is fetched again under the new filter. A new popup is built on every click, so the
 * highlight always follows the stored value.
 */
package com.syderix.orange.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syderix.orange.fragments.HomePageFragment_right;
import com.syderix.orange.im.R;

import rx.Subscriber;

public class IvListenerSelectSex implements View.OnClickListener {
    private Button anchorButton;
    private PopupWindow popupWindow;
    /**
     * Picks the first entry's label: 1, 2 and 3 each set their own text, and any other value keeps
     * the layout's text.
     */
    private int sexOption;
    private Context context;
    private Subscriber subscriber;
    HomePageFragment_right homePageFragment_right;
    public IvListenerSelectSex(Button anchorButton, Context context, int sexOption, Subscriber subscriber, HomePageFragment_right homePageFragment_right) {
        this.anchorButton = anchorButton;
        this.sexOption=sexOption;
        this.context=context;
        this.subscriber=subscriber;
        this.homePageFragment_right=homePageFragment_right;
    }
    public void setSexOption(int sexOption){
        this.sexOption=sexOption;
    }
    @Override
    public void onClick(View v) {
        initPop();
        popupWindow.showAsDropDown(anchorButton);
    }

    private void initPop() {
        View v = LayoutInflater.from(context).inflate(R.layout.item_more_pop1, null);

        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        TextView t = (TextView) v.findViewById(R.id.item_more_pop_black1);
        TextView t1 = (TextView) v.findViewById(R.id.item_more_pop_all);
        TextView t2 = (TextView) v.findViewById(R.id.item_more_pop_report1);

        // Entries map to stored values in order: t to man, t1 to 0, t2 to woman. A stored value
        // outside these three leaves the layout's colors unchanged.
        if(LocalStorage.get("select_sex").toString().equals("man")){
            t.setTextColor(context.getResources().getColor(R.color.orange));
            t1.setTextColor(context.getResources().getColor(R.color.gray));
            t2.setTextColor(context.getResources().getColor(R.color.gray));
        }else if (LocalStorage.get("select_sex").toString().equals("0")){
            t.setTextColor(context.getResources().getColor(R.color.gray));
            t1.setTextColor(context.getResources().getColor(R.color.orange));
            t2.setTextColor(context.getResources().getColor(R.color.gray));
        }else if(LocalStorage.get("select_sex").toString().equals("woman")){
            t.setTextColor(context.getResources().getColor(R.color.gray));
            t1.setTextColor(context.getResources().getColor(R.color.gray));
            t2.setTextColor(context.getResources().getColor(R.color.orange));
        }

        if(1==sexOption){
            t.setText("筛选");
        }else if(2==sexOption){
            t.setText("男");

        }else if(3==sexOption){
            t.setText("女");

        }
        t.setOnClickListener((view) -> {
            LocalStorage.set("select_sex","man");
            // Reset before getRadr, so the fetch it starts begins again from page 0 under the new
            // filter.
            homePageFragment_right.page = 0;
            homePageFragment_right.load = 1;
            homePageFragment_right.getRadr();
            if(sexOption==0){

            }else if(1==sexOption){

            }
            popupWindow.dismiss();
        });
        t1.setOnClickListener((view) -> {
            LocalStorage.set("select_sex","0");
            homePageFragment_right.page = 0;
            homePageFragment_right.load = 1;
            homePageFragment_right.getRadr();
            if(sexOption==0){

            }else if(1==sexOption){

            }
            popupWindow.dismiss();
        });
        t2.setOnClickListener((view) -> {
            LocalStorage.set("select_sex","woman");
            homePageFragment_right.page = 0;
            homePageFragment_right.load = 1;
            homePageFragment_right.getRadr();
            popupWindow.dismiss();
        });
    }

}
