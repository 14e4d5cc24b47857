package com.syderix.orange.fragments;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.im.R;

public class SquareFragment extends LazyLoadFragment {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    private FragmentManager fragmentManager;
    private SquareFragment_Tab1 fragemntTab;

    @Override
    protected int setContentView() {
        return R.layout.fragment_square;
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        setStatusBarL(toolbarBar);

        // The child manager ties the tab's lifecycle to this fragment rather than the activity.
        fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(fragemntTab == null){
            fragemntTab = new SquareFragment_Tab1();
        }

        transaction.add(R.id.fl_content,fragemntTab);

        transaction.commit();
    }

    public void setFragmentVisOrHide(boolean isHide){
        // Before lazyLoad has run the tab does not exist yet, so the request is silently ignored.
        if(fragemntTab != null){
            fragemntTab.setFragmentVisOrHide(isHide);
        }
    }

}
