/*
 * Binds news rows like WYNewsAdapter, but with the item_list_xg layout and no rule based on
 * position. Every row's time is parsed with DEFAULT_SDF1 and shown through
 * TimeUtils.refreshUpdatedAtValue. A time that fails to parse is shown as received, and an image
 * failure does not stop the title and time from binding.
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

public class WYRMNewsAdapter extends BaseQuickAdapter<WYNewsBean, BaseViewHolder> {

    private Context context;

    public WYRMNewsAdapter(Context context) {
        // The same view ids as in WYNewsAdapter are looked up in this layout: cv_pic, tv_title and
        // tv_time.
        super(R.layout.item_list_xg);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WYNewsBean item) {
        initCell(helper, item);
    }

    private void initCell(BaseViewHolder helper, WYNewsBean item) {
        try {
            ImageView pic = helper.getView(R.id.cv_pic);
            try {
                // Only the first of any comma-separated image addresses is loaded.
                String[] imgs = item.getImgsrc().split(",");
                String img = imgs[0];
                GlideUtils.getInstance().LoadContextBitmap(context, StringUtils.removeEmpty(img), pic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            helper.setText(io.rong.imkit.R.id.tv_title, StringUtils.removeEmpty(item.getTitle()));
            String ptime = item.getPtime();
            try {
                // The parsed milliseconds are passed to refreshUpdatedAtValue as a decimal string.
                long l = TimeUtils.string2Milliseconds(ptime, TimeUtils.DEFAULT_SDF1);
                ptime = TimeUtils.refreshUpdatedAtValue("" + l);
            } catch (Exception e) {
                // On any parse failure the raw ptime is shown instead.
                ptime = StringUtils.removeEmpty(item.getPtime());

            }
            helper.setText(R.id.tv_time, ptime);
        } catch (Exception e) {
            // Catches failures in the view lookups or the title, leaving the row partly bound.
            e.printStackTrace();
        }
    }

}
