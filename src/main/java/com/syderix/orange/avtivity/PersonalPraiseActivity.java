/*
 * Shows the people who liked the user, in one of two layouts chosen in initView. If the intent
 * carries a "type" extra, the pager area is hidden and a single PersonalPraiseFragment is added to
 * its own container. Otherwise three fragments go into a list that MyAdapter serves to a
 * ViewPager, with three header labels acting as tabs. Clicks set index, recolor the labels and
 * move the pager; swipes recolor through onPageScrolled and update index through onPageSelected. A
 * permission result on API 23 and later leads to one wider permission request.
 */
package com.syderix.orange.avtivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.weibo.sdk.utils.UIUtils;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.entity.Tab;
import com.syderix.orange.fragments.PersonalPraiseFragment;
import com.syderix.orange.fragments.PersonalPraiseFragment1;
import com.syderix.orange.fragments.PersonalPraiseFragment2;
import com.syderix.orange.fragments.PersonalPraiseFragment3;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.Utils;
import com.syderix.orange.view.FragmentTabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the pager's page-change listener, so the three
 * OnPageChangeListener methods below are what keep the tab labels in step with swipes.
 */
public class PersonalPraiseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.personal_praise_left)
    TextView left;
    @BindView(R.id.personal_praise_right)
    TextView right;
    @BindView(R.id.toolbar_bar_lay)
    RelativeLayout toolbarBar1;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    /**
     * This is the page last selected by a tab click or a swipe. onClick always ends with
     * setCurrentItem(index), so the back and rule clicks stay on this page.
     */
    private int index = 0;
    @BindView(R.id.personal_praise_right1)
    TextView right1;
    @BindView(R.id.personal_praise_viewpage)
    ViewPager viewPager;
    private List<Tab> mTabs = new ArrayList<>();
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_sub_title)
    TextView title_sub;
    /**
     * Stays null when the "type" extra is present, because initView returns before filling it;
     * MyAdapter reads it on every call, so the adapter is only created after the three fragments
     * are added.
     */
    private List<Fragment> fragments;
    MyAdapter my;
    private LayoutInflater mInflater;
    private FragmentTabHost mTabhost;

    private int mPhotoNeedMoveDistanceY;//Y轴移动距离
    private int mPhotoNeedMoveDistanceX;//X轴移动距离

    private int mPhotoLeft;
    private int mTextLeft;

    private int mPhotoTop;
    private int mTextTop;

    private int mPhotoOriginHeight;
    private int mPhotoOriginWidth;

    private int mTextNeedMoveDistanceX;
    private int mTextNeedMoveDistanceY;

    private int mLastY = 0;
    private int mCurrentDistance = 0;
    private float mRate = 0;
    /**
     * These are static, so values written by initDistance belong to the class and are shared by
     * every instance of the activity, not kept per screen; mMinHight starts at 10 but initDistance
     * replaces it with 40dp in pixels.
     */
    private static int mNeedDistance;
    private static int mOrignHight;//高度初始化记录
    private static int mMinHight = 10;//最低的高度
    private static final String TAG = "PersonalPraiseActivity";
    @Override
    protected int setContentView() {
        return R.layout.activity_personal_praise;
    }
    @Override
    protected void initView() {
        // Read before the branch but used only by the paged layout, where any non-empty value
        // opens page 1.
        String wo = getIntent().getStringExtra("wo");
        setStatusBar(toolbarBar);

        title.setText("赞过的人");
        title_sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title_sub.setText("规则");
        // The likes rows of the mine and messages tabs name a list ("type"): the two-tab fragment.
        if (getIntent().getStringExtra("type") != null) {
            findViewById(R.id.s2_praise_pages).setVisibility(View.GONE);
            // The single-list layout ends here, so it never creates the pager adapter, sets the
            // third label or calls initDistance.
            getSupportFragmentManager().beginTransaction().add(R.id.s2_praise_fragment, new PersonalPraiseFragment()).commit();
            return;
        }

        fragments = new ArrayList<>();
        fragments.add(new PersonalPraiseFragment1());
        fragments.add(new PersonalPraiseFragment2());
        fragments.add(new PersonalPraiseFragment3());

        // A stored gender of "1" gives the third label its first text; any other value gives the
        // second.
        if (LocalStorage.get("gender").equals("1")) {
            right1.setText("我的女神");
        } else {
            right1.setText("我的铁粉");
        }

        my = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(my);
        // The listener is set before setCurrentItem(1) below, so that jump also reaches
        // onPageSelected and index becomes 1 instead of staying 0.
        viewPager.setOnPageChangeListener(this);


        if (!TextUtils.isEmpty(wo)) {
            viewPager.setCurrentItem(1);
        }
        // initDistance reads layout params, which already hold the sizes declared in the inflated
        // layout, so it can run here before the first measure pass.
        initDistance();
    }
    @OnClick({R.id.toolbar_back, R.id.personal_praise_left, R.id.personal_praise_right, R.id.personal_praise_right1, R.id.toolbar_sub_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finishA();
                break;
            case R.id.personal_praise_left:
                // Each label case makes the chosen label orange and the other two black, the same
                // colors onPageScrolled sets for that page, and leaves moving the pager to the
                // setCurrentItem call after the switch.
                index = 0;
                left.setTextColor(getResources().getColor(R.color.orange));
                right.setTextColor(getResources().getColor(R.color.black));
                right1.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.personal_praise_right:
                right1.setTextColor(getResources().getColor(R.color.black));
                left.setTextColor(getResources().getColor(R.color.black));
                right.setTextColor(getResources().getColor(R.color.orange));
                index = 1;
                break;
            case R.id.personal_praise_right1:
                right1.setTextColor(getResources().getColor(R.color.orange));
                left.setTextColor(getResources().getColor(R.color.black));
                right.setTextColor(getResources().getColor(R.color.black));
                index = 2;
                break;
            case R.id.toolbar_sub_title:
                // The rule screen is started on top of this activity, which is not finished, so
                // returning shows the same tab.
                startActivity(new Intent(PersonalPraiseActivity.this, PraiseRule.class));
                break;
            default:
                break;
        }
        viewPager.setCurrentItem(index);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100 gets a message; any other code falls to the default branch and is handled
        // only by the API check below.
        switch (requestCode) {
            // requestCode即我们最初requestPermissions方法传入的requestCode，用于区分请求来源
            case 100:

                if (grantResults.length > 0 // 安全检查
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 申请到权限，下面可以继续其他操作
                } else {
                    Toast.makeText(PersonalPraiseActivity.this, "需要允许写入权限来存储图片", Toast.LENGTH_SHORT).show();
                }
                break;
            default:

                break;
        }
        // Runtime permission requests exist only from API 23 on. The result of this request (123)
        // asks no more.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode != 123) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }

    }
    /**
     * 申请定位权限
     */
    private void requestPermission() {

        int checkLocationPermission1 = ContextCompat.checkSelfPermission(PersonalPraiseActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        if (checkLocationPermission1 != PackageManager.PERMISSION_GRANTED) {
            System.out.println(1);
            ActivityCompat.requestPermissions(PersonalPraiseActivity.this, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    100);
        } else{
            System.out.println(2);
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called many times during a drag, with position being the page at the left edge. Dragging
        // from page 0 toward page 1 keeps position 0, so the first label stays orange until page 1
        // settles; dragging back from page 1 gives position 0 at once (offset 0.9, say), so the
        // first label lights up immediately. Any other position, which with three pages can only
        // be 2, highlights the third label.
        if (position == 0) {
            left.setTextColor(getResources().getColor(R.color.orange));
            right.setTextColor(getResources().getColor(R.color.black));
            right1.setTextColor(getResources().getColor(R.color.black));
        } else if (position == 1) {
            left.setTextColor(getResources().getColor(R.color.black));
            right.setTextColor(getResources().getColor(R.color.orange));
            right1.setTextColor(getResources().getColor(R.color.black));
        } else {
            left.setTextColor(getResources().getColor(R.color.black));
            right.setTextColor(getResources().getColor(R.color.black));
            right1.setTextColor(getResources().getColor(R.color.orange));
        }
    }
    @Override
    public void onPageSelected(int position) {
        // Swipes write the settled page here; without it index would keep the last clicked tab and
        // the next back or rule click would jump back to it.
        index = position;
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * FragmentPagerAdapter calls getItem once per position and then reuses the fragment kept in
     * the FragmentManager, so the list order fixes which fragment sits behind each label: 0 for
     * left, 1 for right, 2 for right1.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void initDistance() {
        // Values come straight from the layout params, so a fixed height or width gives pixels,
        // while match_parent or wrap_content give their negative constants.
        mOrignHight = toolbarBar1.getLayoutParams().height;
        mMinHight = UIUtils.dip2px(40, PersonalPraiseActivity.this);
        mNeedDistance = mOrignHight;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbarBar1.getLayoutParams();
        // The photo height is taken as twice the toolbar height; width and margins are copied
        // unchanged.
        mPhotoOriginHeight = params.height * 2;
        mPhotoOriginWidth = params.width;
        mPhotoLeft = params.leftMargin;
        mPhotoTop = params.topMargin;


        // Example: with Utils.Width returning 1080, a left margin of 0 and 40dp at density 3 (120
        // pixels), the result is 540 - 0 - 120 = 420.
        mPhotoNeedMoveDistanceX = Utils.Width(this) / 2 - mPhotoLeft - mMinHight;

        // The top margin less 10dp; a 30dp margin at density 3 gives 90 - 30 = 60 pixels.
        mPhotoNeedMoveDistanceY = mPhotoTop - UIUtils.dip2px(10, PersonalPraiseActivity.this);



    }
    private void changeTheLayout(int dy) {
        ViewGroup.LayoutParams layoutParams = toolbarBar1.getLayoutParams();
        layoutParams.height = layoutParams.height - dy;
        int maxHight = Utils.dip2px(PersonalPraiseActivity.this,80);
        mRate = (float) ((dy * 1.0) / maxHight);
        changeTheAlphaAndPostion(mRate);
        Log.i(TAG, "changeTheLayout: "+dy+" "+mRate+maxHight);
    }

    private void changeTheAlphaAndPostion(float rate) {
        if (rate >= 1) {
            toolbarBar1.setAlpha(1);
            Log.i(TAG, "dispatchTouchEvent123: "+mCurrentDistance );
        } else {
            toolbarBar1.setVisibility(View.VISIBLE);
            toolbarBar1.setAlpha(rate);
            Log.i(TAG, "dispatchTouchEvent122: "+mCurrentDistance );
        }
    }
    private void checkTheHeight() {
        ViewGroup.LayoutParams layoutParams = toolbarBar1.getLayoutParams();
        if (layoutParams.height < mMinHight) {
            layoutParams.height = mMinHight;
            toolbarBar1.setLayoutParams(layoutParams);
            toolbarBar1.requestLayout();
        }
        if (layoutParams.height > mOrignHight) {
            layoutParams.height = mOrignHight;
            toolbarBar1.setLayoutParams(layoutParams);
            toolbarBar1.requestLayout();
        }
    }
}
