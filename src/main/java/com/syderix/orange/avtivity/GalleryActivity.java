/*
 * Shows a list of Attach pictures in a ViewPager, one GalleryFragment per filename, with a title
 * giving the current position and the total. Intent extras choose the list, the starting page,
 * whether the first entry is dropped, and whether the delete button appears. index follows the
 * visible page; after a successful delete, showSuccess removes that entry from both mList and the
 * fragment list and refreshes the pager, or closes the screen when only one picture was left.
 */
package com.syderix.orange.avtivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.P.GalleryActivityP;
import com.syderix.orange.P.GalleryActivityPImpl;
import com.syderix.orange.V.GalleryActivityV;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.entity.Attach;
import com.syderix.orange.fragments.GalleryFragment;
import com.syderix.orange.im.R;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity implements GalleryActivityV {
    private TheMediaAdapter adapter;

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.gallery_viewpager)
    ViewPager viewPager;
    ArrayList<Attach> mList;
    @BindView(R.id.toolbar_title)
    TextView title;
    private GalleryActivityP activityP;
    /**
     * The starting page taken from the intent, adjusted when the first entry is dropped.
     */
    private int get_position;
    /**
     * The currently visible page; updated by the page listener and used by delete.
     */
    private int index = 0;
    private ArrayList<GalleryFragment> ali;
    boolean can_do;

    @OnClick({R.id.toolbar_back, R.id.toolbar_sub_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finishA();
                break;
            case R.id.toolbar_sub_pic:
                Log.i("get_position_" ,index +" "+get_position);
                // Deletes the attachment on the visible page by its id; the outcome comes back
                // through showSuccess.
                activityP.doDelete(GalleryActivity.this, mList.get(index).getId());
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void initView() {
        setStatusBarB(toolbarBar);
        // Without pics, mList stays null and addViewPage builds no pages.
        if (getIntent().getStringArrayListExtra("pics") != null) {
            mList = (ArrayList<Attach>) getIntent().getSerializableExtra("pics");
            get_position = getIntent().getIntExtra("position", 0);
            Log.i("get_position_",index +" "+get_position);
            index =get_position;
        }
        // Dropping the first entry shifts every page back by one, so the start position is
        // decremented to keep the same picture selected: position 3 of 5 becomes position 2 of 4.
        if ("is_de".equals(getIntent().getStringExtra("is_de"))) {
            mList.remove(0);
            get_position--;
            index = get_position;
        }
        if ("yes".equals(getIntent().getStringExtra("title_or_null_yes"))) {
            can_do = true;
        } else {
            can_do = false;
            findViewById(R.id.toolbar_sub_pic).setVisibility(View.GONE);
        }
        // If mList is null, the title line throws and the exception is caught, leaving the title
        // unset.
        try {
            activityP = new GalleryActivityPImpl(this);
            title.setText("照片"+(get_position+1)+"/" + mList.size());
        } catch (Exception e) {
            System.out.println("eeeee:=" + e);
        }
        addViewPage();
    }

    private void addViewPage() {
        if (mList == null) {
            System.out.println("mList:=" + mList);
        } else {
            //创建Fragment视图
            ali = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                // One fragment per attachment, in the same order as mList, so positions in ali and
                // mList match.
                ali.add(new GalleryFragment().newInstance(mList.get(i).getFilename()));
            }
            adapter = new TheMediaAdapter(getSupportFragmentManager(), ali);
            //Fragment绑定适配器
            viewPager.setAdapter(adapter);
            //5格Fragment暂缓加载和销毁
            viewPager.setOffscreenPageLimit(5);
            viewPager.setCurrentItem(get_position);
            //页面改变事件
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Keeps index in step with the visible page, so delete and showSuccess act on
                    // what the user sees.
                    index = i;
                    title.setText("照片"+(i+1)+"/" + mList.size());
                    Log.i("get_position:=",get_position+"  p:= "+i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * Fragment页面具体内容的Adapter
     */
    class TheMediaAdapter extends FragmentStatePagerAdapter {
        private ArrayList<GalleryFragment> fragments;
        private FragmentManager fm;

        public TheMediaAdapter(FragmentManager fm, ArrayList<GalleryFragment> frags) {
            super(fm);
            this.fm = fm;
            fragments = frags;
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged,
            // so a removed picture doesn't stay on screen as a stale fragment.
            return POSITION_NONE;
        }

        /**
         * Removes the old fragments from the manager and runs the transaction at once, before
         * swapping in the new list.
         */
        public void setFragments(ArrayList frags) {
            if (fragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fragments) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            fragments = frags;
            notifyDataSetChanged();
        }
    }

    @Override
    public void showSuccess(String str) {
        toast(str);
        // mList and ali are trimmed at the same index so they stay parallel. Example: with 3
        // pictures and index 1 deleted, 2 remain, the next picture moves into position 1, and the
        // title reads 2/2.
        if (mList.size() > 1) {
            mList.remove(index);
            title.setText("照片"+(index+1)+"/" + mList.size());
            ali.remove(index);
            adapter.notifyDataSetChanged();
        } else {
            finishA();
        }
    }
}
