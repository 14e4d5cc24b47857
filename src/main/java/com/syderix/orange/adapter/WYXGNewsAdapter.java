/*
 * Binds one news item per list row: the first picture's URL goes to the thumbnail, and the title
 * and a relative publish time go to the text fields. Each step has its own try block, so a bad
 * item leaves placeholders instead of breaking the list.
 */
package com.syderix.orange.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syderix.orange.bean.WYXgNewsBean;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.StringUtils;
import com.syderix.orange.utils.TimeUtils;

public class WYXGNewsAdapter extends BaseQuickAdapter<WYXgNewsBean, BaseViewHolder> {

    private Context  context;

    public WYXGNewsAdapter(Context context) {
        super(R.layout.item_list_xg);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WYXgNewsBean item) {
        try {
            ImageView pic = helper.getView(R.id.cv_pic);
            try {
                // A null or empty picture list throws here, and the catch below shows the
                // no-picture drawable instead.
                String img = item.getPic_info().get(0).getUrl();
                GlideUtils.getInstance().LoadContextBitmap(context,StringUtils.removeEmpty(img), pic);
            }catch (Exception e) {
                // Setting the placeholder explicitly matters because rows are recycled and could
                // otherwise keep a previous item's image.
                pic.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.plugin_camera_no_pictures));
            }
            helper.setText(R.id.tv_title, StringUtils.removeEmpty(item.getTitle()));
            String ptime = "";
            try{
                // The publish time is concatenated to a string first, so a null value becomes the
                // text "null". If formatting fails, the time field is shown empty.
                ptime = TimeUtils.refreshUpdatedAtValue(item.getPtime()+"");
            }catch (Exception e){
            }
            helper.setText(R.id.tv_time, ptime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
