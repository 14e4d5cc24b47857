/*
 * Binds news rows that show each item's first picture, its title and its publish time. The time is
 * parsed with DEFAULT_SDF1. The first twenty adapter positions show
 * TimeUtils.refreshUpdatedAtValue's text for it, and later positions show a date formatted with
 * DEFAULT_SDF2. A time that fails to parse is shown as received.
 */
package com.syderix.orange.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syderix.orange.bean.WYNewsBean;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.StringUtils;
import com.syderix.orange.utils.TimeUtils;

/**
 * 项目名称：orange
 */

public class WYNewsAdapter extends BaseQuickAdapter<WYNewsBean, BaseViewHolder> {

    private Context context;

    public WYNewsAdapter(Context context) {
        super(R.layout.item_list_wy_news);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WYNewsBean item) {
        initCell(helper, item);
    }

    private void initCell(BaseViewHolder helper, WYNewsBean item) {
        try {
            // Read at bind time to choose the time format below.
            int adapterPosition = helper.getAdapterPosition();
            ImageView pic = helper.getView(R.id.cv_pic);
            try {
                // imgsrc may list several comma-separated images and only the first is shown; a
                // failure here is caught so that the title and time still bind.
                String[] imgs = item.getImgsrc().split(",");
                String img = imgs[0];
                GlideUtils.getInstance().LoadContextBitmap(context, StringUtils.removeEmpty(img), pic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            helper.setText(io.rong.imkit.R.id.tv_title, StringUtils.removeEmpty(item.getTitle()));
            String ptime = item.getPtime();
            try {
                // Positions 0 to 19 get the refreshUpdatedAtValue form; position 20 and beyond get
                // the DEFAULT_SDF2 date.
                if (adapterPosition<20){//只有前20个，才转换
                    long l = TimeUtils.string2Milliseconds(ptime, TimeUtils.DEFAULT_SDF1);
                    ptime = TimeUtils.refreshUpdatedAtValue("" + l);
                }else {
                    long l = TimeUtils.string2Milliseconds(ptime, TimeUtils.DEFAULT_SDF1);
                    ptime = TimeUtils.milliseconds2String(l, TimeUtils.DEFAULT_SDF2);
                }
            } catch (Exception e) {
                // Any parse or format failure falls back to the raw ptime.
                ptime = StringUtils.removeEmpty(item.getPtime());
            }
            helper.setText(R.id.tv_time, ptime);
        } catch (Exception e) {
            // Catches failures in the view lookups or the title, leaving the row partly bound.
            e.printStackTrace();
        }
    }

}
