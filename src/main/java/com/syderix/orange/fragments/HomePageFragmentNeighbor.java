/*
 * Lazy-loading fragment whose layout holds a RecyclerView bound to mRvContent; lazyLoad does
 * nothing, so no data is ever loaded into it.
 */
package com.syderix.orange.fragments;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.im.R;

/**
 * 全部附近碎片
 */

public class HomePageFragmentNeighbor extends LazyLoadFragment {
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    @Override
    protected int setContentView() {
        return R.layout.layout_frgment_neighbor;
    }

    @Override
    protected void lazyLoad() {
    }
}
