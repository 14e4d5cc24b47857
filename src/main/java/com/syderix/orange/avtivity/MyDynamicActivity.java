/*
 * Shows one user's posts in a pull-to-refresh list, paged from 1, with like and delete actions on
 * each row. initView works out whether the posts are the signed-in user's own by comparing the
 * intent's user_id with the stored one, and that result (can_do) decides the title and whether
 * rows offer delete. MyDynamicActivityPImpl does the fetching and calls back into setAdapter,
 * noData, commitSuccess or deleteSuccess. The page field is shared between the refresh listener,
 * which changes it before each request, and the callbacks, which read it to decide on the
 * empty-state image. activityP is created in initView, so refresh and row actions depend on
 * initView having finished.
 */
package com.syderix.orange.avtivity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syderix.orange.P.MyDynamicActivityP;
import com.syderix.orange.P.MyDynamicActivityPImpl;
import com.syderix.orange.V.MyDynamicActivityV;
import com.syderix.orange.adapter.CommonAdapter;
import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.entity.Attach;
import com.syderix.orange.entity.Topic_center;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.GetDate;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.view.MyListview;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * describe：我的动态
 */
public class MyDynamicActivity extends BaseActivity implements MyDynamicActivityV {
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.my_dynamic_listView)
    MyListview mListView;
    @BindView(R.id.my_dynamic_layout)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.when_nothing)
    ImageView nothing;
    /**
     * Built lazily by the first setAdapter call and null until then, which is why noData checks it
     * before notifying.
     */
    CommonAdapter<Topic_center> catc;
    private MyDynamicActivityP activityP;
    @BindView(R.id.toolbar_back)
    ImageView back;
    /**
     * True only when the posts are the signed-in user's own; it decides whether a row's delete
     * view is wired or hidden, and it is passed on to the image strip.
     */
    private boolean can_do;
    /**
     * One-based page number: set back to 1 by pull-to-refresh and increased by load-more before
     * each request.
     */
    private int page = 1;
    private int user_id;

    @Override
    protected int setContentView() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    protected void initView() {
        try {
            // Binding must come first because toolbarBar, title and the list views used below are
            // injected here.
            ButterKnife.bind(this);
            setStatusBar(toolbarBar);
            // A missing "user_id" extra defaults to 1 both here and below. A missing or non-numeric
            // stored "user_id" is treated as viewing another user.
            boolean own;
            try {
                // For example, intent user_id 7 with stored "7" means own posts, while a stored
                // "abc" throws NumberFormatException and falls to the catch, so the screen treats
                // the posts as someone else's.
                own = getIntent().getIntExtra("user_id", 1) == Integer.parseInt(LocalStorage.get("user_id").toString());
            } catch (Exception e) {
                own = false;
            }
            if (own) {
                title.setText("我的动态");
                can_do = true;
            } else {
                can_do = false;
                title.setText(getIntent().getStringExtra("nickname") + "的动态");
            }
            user_id = getIntent().getIntExtra("user_id", 1);
            activityP = new MyDynamicActivityPImpl(this);
            // First load asks for page 1; the result comes back through setAdapter or noData.
            activityP.getData(this, user_id, page);
            pullToRefreshLayout.setOnRefreshListener(por);
            title_or_null = getIntent().getStringExtra("title_or_null_yes");
        } catch (Exception ex) {
        }

    }

    private PullToRefreshLayout.OnRefreshListener por = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            activityP.getData(MyDynamicActivity.this, user_id, page);

        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The page is advanced before the request, so a later empty page reaches noData with
            // page > 1 and does not show the empty image.
            page++;
            activityP.getData(MyDynamicActivity.this, user_id, page);
        }
    };

    @OnClick(R.id.toolbar_back)
    public void onClick() {
        finishA();
    }

    @Override
    public void noData() {
        // Redraws any rows already loaded, shows the empty image only for the first page, and
        // always ends the refresh or load-more spinner.
        if (catc != null) {
            catc.notifyDataSetChanged();
        }
        if (page == 1) {
            nothing.setVisibility(View.VISIBLE);
        }
        pullToRefreshLayout.refreshFinish(0);
    }
    private String title_or_null;

    @Override
    public void setAdapter(List<Topic_center> listTopic) {
        // Ends the spinner and hides the empty image before the rows are shown.
        pullToRefreshLayout.refreshFinish(0);
        nothing.setVisibility(View.GONE);
        // Only the first call hands listTopic to an adapter; later calls do not pass the new list
        // and only call notifyDataSetChanged.
        if (catc == null) {
            catc = new CommonAdapter<Topic_center>(MyDynamicActivity.this, listTopic, R.layout.item_list_for_dynamic) {
                @Override
                public void convert(final ViewHolder helper, final Topic_center item) {
                    // Pairs each image name in getStrs with the id at the same index in
                    // getStrs_id; for names ["a.jpg","b.jpg"] and ids [3,4] this yields
                    // Attach(a.jpg,3) and Attach(b.jpg,4).
                    ArrayList<Attach> attachList = new ArrayList<>();
                    System.out.println("item.getStrs().size():=" + item.getStrs().size());
                    if (item.getStrs().size() > 0){
                        for (int i = 0 ; i < item.getStrs().size(); i++){
                            try {
                                Attach attach = new Attach();
                                String photo_name = item.getStrs().get(i);
                                if (!TextUtils.isEmpty(photo_name)){
                                    attach.setFilename(photo_name);
                                }else {
                                    System.out.println("photo_name:=" + photo_name);
                                }

                                String photo_id = item.getStrs_id().get(i).toString();
                                if (!TextUtils.isEmpty(photo_id)){
                                    // If the id does not parse, the exception skips the add below,
                                    // so attachList can end up shorter than getStrs; an empty name
                                    // still adds an Attach with no filename.
                                    attach.setId(Integer.parseInt(photo_id));
                                }else {
                                    System.out.println("photo_id:=" + photo_id);
                                }

                                attachList.add(attach);

                            }catch (Exception ex){
                                System.out.println("photo_id" + ex);
                            }

                        }

                        // Rows with images show the horizontal strip and get both the raw names
                        // and the paired Attach list; rows without images hide it.
                        helper.setVisV(R.id.item_list_for_dynamic_horizontal_first);
                        System.out.println("title_or_null:=" + title_or_null + "     attachList:=" +attachList);
                        helper.setHorizontal1(R.id.item_list_for_dynamic_horizontal_first, item.getStrs(), can_do,attachList);
                    } else {
                        helper.setVis(R.id.item_list_for_dynamic_horizontal_first);
                    }
                    helper.setText(R.id.item_list_for_dynamic_content, item.getCentent());
                    helper.setText(R.id.item_list_for_dynamic_date, GetDate.timeLogic(item.getCreated_at()));
                    helper.setText(R.id.item_list_for_dynamic_praise, item.getLikes() + "");
                    // An is_like of 1 marks a post the viewer has already liked and picks the
                    // filled icon; any other value shows the unfilled one.
                    if (1 == item.getIs_like()) {
                        helper.setDrawableLeft(R.id.item_list_for_dynamic_praise, getResources().getDrawable(R.mipmap.praise_after));
                    } else {
                        helper.setDrawableLeft(R.id.item_list_for_dynamic_praise, getResources().getDrawable(R.mipmap.praise_before));
                    }
                    // The subscriber is handed to the row's praise hook, and each emission asks
                    // the presenter to toggle the like for this item and row.
                    Observable.create(subscriber -> helper.onPraise(R.id.item_list_for_dynamic_praise, subscriber)).
                            subscribe(s -> activityP.getPraiseData(MyDynamicActivity.this, item, helper));
                    Observable.create(subscriber -> {
                        // Outside own posts the delete view is hidden and this subscriber is never
                        // used, so getDeleteData cannot be reached from the row.
                        if (can_do) {
                            helper.onPraise1(R.id.item_list_for_dynamic_delete, subscriber);
                        } else {
                            helper.setVis(R.id.item_list_for_dynamic_delete);
                        }
                    }).subscribe(s -> {
                        System.out.println("de");
                        activityP.getDeleteData(MyDynamicActivity.this, item);
                    });
                }
            };
            mListView.setAdapter(catc);
        } else {
            catc.notifyDataSetChanged();
        }
    }

    @Override
    public void commitSuccess(String str, ViewHolder helper, Topic_center item) {
        // Matches the presenter's message text exactly; the like count is updated locally by one
        // up or down without a reload, and any other message leaves the row unchanged.
        if ("点赞成功".equals(str)) {
            helper.setDrawableLeft(R.id.item_list_for_dynamic_praise, getResources().getDrawable(R.mipmap.praise_after));
            item.setLikes(item.getLikes() + 1);
            helper.setText(R.id.item_list_for_dynamic_praise, item.getLikes() + "");
        } else if ("取消点赞成功".equals(str)) {
            helper.setDrawableLeft(R.id.item_list_for_dynamic_praise, getResources().getDrawable(R.mipmap.praise_before));
            item.setLikes(item.getLikes() - 1);
            helper.setText(R.id.item_list_for_dynamic_praise, item.getLikes() + "");
        }
    }

    @Override
    public void deleteSuccess(String str) {
        toast(str);
        // Reloads using the current page value rather than resetting it to 1.
        activityP.getData(MyDynamicActivity.this, user_id, page);
    }
}
