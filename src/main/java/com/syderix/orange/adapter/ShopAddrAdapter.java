/*
 * Lists shops by name and address, showing a selection mark on rows whose ShopBean is flagged as
 * selected. The adapter only reflects that flag; changing it and refreshing the list are left to
 * the caller.
 */
package com.syderix.orange.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syderix.orange.bean.ShopBean;
import com.syderix.orange.im.R;

/**
 * 项目名称：orange
 */

public class ShopAddrAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {

    public ShopAddrAdapter() {
        super(R.layout.item_shop_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBean item) {
        View view = helper.getView(R.id.iv_select);
        // GONE rather than INVISIBLE, so unselected rows give up the mark's space.
        if (item.isSelect()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_shop_name,item.getName());
        helper.setText(R.id.tv_shop_addr,item.getAddress());

    }
}
