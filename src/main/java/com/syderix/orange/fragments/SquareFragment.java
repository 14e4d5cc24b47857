/*
 * Builds a square screen whose content frame holds one of five child pages, chosen through a
 * radio-button row. lazyLoad passes the toolbar to setStatusBarL, adds the first page to the frame
 * and attaches a tab listener. On each tab change the listener adds, shows or hides pages in one
 * transaction. setFragmentVisOrHide forwards a flag only to that first page and does nothing until
 * lazyLoad has created it.
 */
package com.syderix.orange.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.im.R;

public class SquareFragment extends LazyLoadFragment {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    private FragmentManager fragmentManager;
    /**
     * The feed page. It is kept across lazyLoad calls and is the only page that
     * setFragmentVisOrHide reaches.
     */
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

        // The child manager keeps the pages inside this fragment.
        fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(fragemntTab == null){
            fragemntTab = new SquareFragment_Tab1();
        }

        transaction.add(R.id.fl_content,fragemntTab);

        transaction.commit();
        // The row's pages: the feed above; another page is added the first time its tab is chosen, and
        // from then on the chosen page is shown and the others hidden.
        final int[] tabIds = {R.id.s5_square_tab_feed, R.id.s5_square_tab_topics, R.id.s5_square_tab_steps, R.id.s5_square_tab_mine, R.id.s5_square_tab_games};
        // pages[i] belongs to tabIds[i], so both arrays must keep the same length and order.
        final Fragment[] pages = {fragemntTab, new SquareFragment_Tab2(), new SquareFragment_Tab2_new(), new SquareFragment_Tab3(), new SquareFragment_Tab1_half()};
        ((RadioGroup) getView().findViewById(R.id.s5_square_tabs)).setOnCheckedChangeListener((group, checkedId) -> {
            FragmentTransaction switching = fragmentManager.beginTransaction();
            for (int i = 0; i < pages.length; i++) {
                // For example, choosing the third tab the first time adds pages[2] and hides the
                // feed, the only page added so far. Choosing the feed again shows it and hides
                // pages[2].
                if (tabIds[i] == checkedId && !pages[i].isAdded()) {
                    switching.add(R.id.fl_content, pages[i]);
                } else if (tabIds[i] == checkedId) {
                    switching.show(pages[i]);
                } else if (pages[i].isAdded()) {
                    switching.hide(pages[i]);
                }
            }
            switching.commit();
        });
    }

    public void setFragmentVisOrHide(boolean isHide){
        if(fragemntTab != null){
            fragemntTab.setFragmentVisOrHide(isHide);
        }
    }

}
