/*
 * Shows a single image in a PhotoView. newInstance stores the image path under the "pic" argument
 * key. lazyLoad reads it back, calls pic.enable() and hands the path to GlideUtils. When there are
 * no arguments, nothing is loaded.
 */
package com.syderix.orange.fragments;

import android.os.Bundle;

import butterknife.BindView;

import com.bm.library.PhotoView;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.im.R;

/**
 * Description:显示单张图片的碎片
 */
public class GalleryFragment extends LazyLoadFragment {

    @BindView(R.id.fragment_gallery_pic)
    PhotoView pic;
    private String path;

    @Override
    protected int setContentView() {
        return R.layout.fragment_gallery;
    }

    public GalleryFragment newInstance(String name) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pic", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            path = arguments.getString("pic");
            pic.enable();
            GlideUtils.getInstance().LoadContextBitmap(getActivity(), path, pic);
        }
    }
}
