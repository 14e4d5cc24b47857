/*
 * Shows a post's attached pictures as square tiles in a grid, loading each Attach's filename with
 * rounded corners. Tile size is a third of the display width less 32dp, computed once in the
 * constructor. Three tiles therefore fill a row of the three-column grid that the post adapters
 * set up.
 */
package com.syderix.orange.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syderix.orange.entity.Attach;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.im.R;

/**
 * 项目名称：orange
 */

public class PicAdapter extends BaseQuickAdapter<Attach, BaseViewHolder> {
    private Context context;
    private int screenWidth;

    public PicAdapter(Context context) {
        super(R.layout.item_pic);
        this.context = context;
        // Read once here, so every tile uses the width known when the adapter was made.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels - dp2px(context, 32f);
    }

    @Override
    protected void convert(BaseViewHolder helper, Attach item) {
        View cv_picture = helper.getView(R.id.cv_picture);
        int width = screenWidth / 3 ;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cv_picture.getLayoutParams();
        params.width = width;
        // Height equals width, keeping each tile square.
        params.height = width;
        cv_picture.setLayoutParams(params);

        ImageView ivPicture = helper.getView(R.id.iv_picture);
        GlideUtils.getInstance().LoadContextRoundBitmap(context, item.getFilename(), ivPicture, 0);

    }
    /**
     * Rounds to the nearest pixel, in the same way as NeighborAdapter.dp2px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
