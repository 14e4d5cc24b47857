/*
 * Builds the views for a scrolling marquee of news items. For each WYNewsBean the marquee library
 * asks for one view, which is inflated fresh and filled with the item's title and source.
 */
package com.syderix.orange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.syderix.orange.bean.WYNewsBean;
import com.syderix.orange.im.R;

public class WYMainNewsAdapter extends MarqueeFactory<LinearLayout, WYNewsBean> {
    private LayoutInflater inflater;


    public WYMainNewsAdapter(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    protected LinearLayout generateMarqueeItemView(WYNewsBean data) {
        // Inflated without a parent; the marquee adds each returned item to its own layout.
        LinearLayout mView = (LinearLayout) inflater.inflate(R.layout.item_main_wy_news, null);
        TextView mTvFrom = (TextView) mView.findViewById(R.id.tv_from);
        // The title view's id comes from the io.rong.imkit R class rather than this app's R, yet
        // it is looked up inside this app's item layout.
        TextView mTvTitle = (TextView) mView.findViewById(io.rong.imkit.R.id.tv_title);
        mTvTitle.setText(data.getTitle());
        mTvFrom.setText(data.getFrom());
        return mView;

    }
}
