/*
 * Shows one list picked by the "type" string extra, which is also the toolbar title. The list can
 * be visitors, follows, likes or blocked users, topics passed in through the intent, or topic
 * posts fetched by a topic_id. initView creates the presenter and wires pull-to-refresh. onStart
 * and every pull then call addList, which asks the presenter for the matching data, and the
 * presenter answers through the setAdapterFor callbacks of Visit_FollowActivityV. The user lists
 * share userList, catu and the empty-state image through clearLu and clesrCa, while the topic
 * lists use catc and listTopic. sTitle is set only in initView, so one screen always takes the
 * same addList branch and builds catu or catc with that branch's row layout.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.P.Visit_FollowActivityP;
import com.syderix.orange.P.Visit_FollowActivityPImpl;
import com.syderix.orange.V.Visit_FollowActivityV;
import com.syderix.orange.adapter.CommonAdapter;
import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.entity.Topic_center;
import com.syderix.orange.entity.User;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.GetDate;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Acts as the view half of a presenter pair: it issues requests through Visit_FollowActivityP and
 * renders whatever the presenter hands back.
 */
public class Visit_FollowActivity extends BaseActivity implements Visit_FollowActivityV {

    @Override
    protected int setContentView() {
        return R.layout.activity_visit__follow;
    }

    /**
     * Only the toolbar back button is bound here; it delegates to BaseActivity's finishA.
     */
    @OnClick({R.id.toolbar_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finishA();
                break;
        }
    }
    @BindView(R.id.news_resent_visit_pullToRefresh)PullToRefreshLayout pullToRefreshLayout;//刷新
    @BindView(R.id.news_resent_visit_pullList)PullableListView listView;
    @BindView(R.id.when_nothing)ImageView when_nothing;
    @BindView(R.id.toolbar_bar)RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)TextView title;
    /**
     * Rows of whichever user list is showing. clearLu creates it lazily, and clesrCa calls isEmpty
     * on it, so every user-list callback runs clearLu first to guarantee it is non-null.
     */
    private List<User> userList;
    private List<Topic_center> listTopic;
    /**
     * Adapter shared by the blacklist, visit, follow and praise callbacks. It is built on the
     * first non-empty result and afterwards only notified.
     */
    private CommonAdapter<User> catu;
    /**
     * Page counter sent only with the recent-visit request. It starts at 0 for the first load, a
     * pull-down sets it to 1, and each load-more adds one. clearLu empties userList only while it
     * is 0 or 1.
     */
    private int pageIndex = 0;
    private Visit_FollowActivityP activityP;
    /**
     * Topic adapter. setAdapterForOthers builds it once and reuses it, while setAdapterForJoinIn
     * replaces it on every call.
     */
    private CommonAdapter<Topic_center> catc;
    private String sTitle;
    @Override
    protected void initView() {
        setStatusBar(toolbarBar);
        // A missing extra yields null, which matches none of the titles in addList, so the screen
        // falls through to the topic_id branch.
        sTitle = getIntent().getStringExtra("type");
        title.setText(sTitle);
        // The presenter must exist before onStart, because addList calls it straight away.
        activityP = new Visit_FollowActivityPImpl(this);
        lision();
    }

    /**
     * onStart runs on first display and again after returning from any screen opened here, so the
     * list reloads each time. pageIndex is not reset, so after two load-mores (0 to 2) the return
     * fetches page 2, and clearLu keeps the old rows.
     */
    @Override
    protected void onStart() {
        super.onStart();
        addList();
    }

    private void addList() {
        // Only this branch renames the title and sends pageIndex. All other branches fetch the
        // same data on every refresh or load-more.
        if ("最近来访".equals(sTitle)){
            title.setText("来访的人");
            activityP.getRecentVisit(this, pageIndex);
        }
        else if ("最近关注".equals(sTitle)) {
            // If LocalStorage.get returns null for user_id, the toString call throws
            // NullPointerException before any request is made.
            activityP.getRecentFollow(this, LocalStorage.get("user_id").toString());
        }
        else if ("我赞过的".equals(sTitle)){
            activityP.getRecentPraise(this);
        }
        else if ("我发布过的话题".equals(sTitle)||"我参与过的话题".equals(sTitle)){
            // Topic lists come from the intent rather than the network, so refresh and load-more
            // just rebuild the adapter from the same extra.
            setAdapterForJoinIn();
        }
        else if ("我的黑名单".equals(sTitle)){
            activityP.getBlack(this,LocalStorage.get("user_id").toString());
        }
        else {
            // Every unmatched title lands here, and the topic id defaults to 1 when the extra is
            // absent.
            activityP.getOthers(this,getIntent().getIntExtra("topic_id",1));
        }

    }

    private void lision() {
        // refreshListener is a field initializer, so it already exists when initView registers it.
        pullToRefreshLayout.setOnRefreshListener(refreshListener);
    }

    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A pull-down restarts at page 1, not at the initial 0. clesrCa shows the
            // empty-state image whenever no rows remain.
            pageIndex = 1;
            addList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // For example, after a refresh (1) a load-more requests page 2. clearLu then leaves
            // userList intact, so rows from earlier pages are not cleared.
            pageIndex++;
            addList();
        }
    };

    @Override
    public void setAdapterForBlack(JSONArray array) {
        // The spinner is stopped before any parsing, so it ends even when the result is empty.
        pullToRefreshLayout.refreshFinish(0);
        clearLu();
        // An empty array leads to clesrCa, which shows the empty-state image only if no earlier
        // rows are left.
        if (array.length() > 0) {
            // userList is replaced by the presenter's parsed list. The click listener below reads
            // the field at click time, so it indexes the newest list.
            userList = activityP.getBlackList(array);
            if (catu == null) {
                // The first non-empty result builds the adapter with the blacklist row: avatar,
                // nickname and an "ID:" label.
                catu = new CommonAdapter<User>(this, userList, R.layout.item_list_for_black) {
                    @Override
                    public void convert(ViewHolder helper, User item) {
                        helper.loadImage(R.id.item_list_for_black_avatar, item.getAvatar())
                                .setText(R.id.item_list_for_black_nickname, item.getNickname())
                                .setText(R.id.item_list_for_black_id, "ID:" + item.getUser_id());
                    }
                };
            } else {
                catu.notifyDataSetChanged();
            }
            listView.setAdapter(catu);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent(Visit_FollowActivity.this, HomePageForPersonalActivity.class);
                // The profile screen receives is_black=1, the nickname, the user_id and the row's
                // getHeight() value under "id".
                intent.putExtra("is_black",1);
                intent.putExtra("title_or_null", "title");
                intent.putExtra("confirm_title", userList.get(position).getNickname());
                intent.putExtra("user_id", userList.get(position).getUser_id());
                intent.putExtra("id",userList.get(position).getHeight());
                startActivity(intent);
            });
        }else {
            clesrCa();
        }
    }

    @Override
    public void setAdapterForJoinIn() {
        pullToRefreshLayout.refreshFinish(0);
        // This local variable shadows the listTopic field, so setAdapterForJoinIn never changes
        // what setAdapterForOthers stored there.
        ArrayList<Topic_center> listTopic= (ArrayList<Topic_center>) getIntent().getSerializableExtra("topic_list");
        catc = new CommonAdapter<Topic_center>(this, listTopic, R.layout.item_list_square_tab3_topic) {
            @Override
            public void convert(ViewHolder helper, Topic_center item) {
                helper.loadImage(R.id.item_list_square_tab3_avatar, item.getUser().getAvatar());
                helper.setText(R.id.item_list_square_tab3_nickname, item.getUser().getNickname());
                helper.setText(R.id.item_list_square_tab3_title, item.getTitle());
                helper.setText(R.id.item_list_square_tab3_content, item.getCentent());
                helper.setText(R.id.item_list_square_tab3_views, "" +item.getViews());
                // Keeps only month and day: a created_at of "YYYY-MM-DD hh:mm:ss" is split on the
                // space and then on "-", and shows as "MM-DD".
                helper.setText(R.id.item_list_square_tab3_date, item.getCreated_at().split(" ")[0].split("-")[1] + "-" + item.getCreated_at().split(" ")[0].split("-")[2]);
                helper.setVis(R.id.item_list_square_tab3_view);
            }
        };
        listView.setAdapter(catc);
    }

    @Override
    public void setAdapterForRecentVisit(JSONObject array,int page) {
        pullToRefreshLayout.refreshFinish(0);
        clearLu();
        try {
            // Emptiness is judged on the nested data.data.data array. If any level is missing, a
            // JSONException is logged and the list is redrawn as clearLu left it.
            if (array.getJSONObject("data").getJSONObject("data").getJSONArray("data").length()!=0) {
                // The page number goes to the presenter, which builds the list for that page.
                userList = activityP.getRecentVisitList(array,page);
                if (catu == null) {
                    // The visitor row shows avatar, nickname, age and height, e.g. age 22 and
                    // height 170 display as "22岁 170cm", plus a time derived from updated_at.
                    catu = new CommonAdapter<User>(this, userList, R.layout.item_list_news) {
                        @Override
                        public void convert(ViewHolder helper, User item) {
                            helper.loadImage(R.id.item_list_news_avatar, item.getAvatar());
                            helper.setText(R.id.news_list_userName, item.getNickname());
                            helper.setText(R.id.item_list_news_data, item.getAge() + "岁 " + item.getHeight() + "cm");
                            helper.setText(R.id.item_list_news_date, GetDate.timeLogic(item.getUpdated_at()));
                        }
                    };
                } else {
                    catu.notifyDataSetChanged();
                }
                listView.setAdapter(catu);
                // Unlike the blacklist, these profile extras carry no is_black flag.
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent = new Intent(Visit_FollowActivity.this, HomePageForPersonalActivity.class);
                    intent.putExtra("title_or_null", "title");
                    intent.putExtra("confirm_title", userList.get(position).getNickname());
                    intent.putExtra("user_id", userList.get(position).getUser_id());
                    startActivity(intent);
                });
            }else {
                clesrCa();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            clesrCa();
        }
    }

    @Override
    public void setAdapterForRecentFollow(JSONObject array) {
        pullToRefreshLayout.refreshFinish(0);
        clearLu();
        try {
            // Same nested data.data.data check as the other user lists. A parse failure redraws the
            // list as clearLu left it.
            if (array.getJSONObject("data").getJSONObject("data").getJSONArray("data").length() != 0) {
                userList = activityP.getRecentFollowList(array);
                if (catu == null) {
                    // The follow list reuses the praise row layout and its "你赞了…的动态" sentence
                    // built from nickname and title.
                    catu = new CommonAdapter<User>(this, userList, R.layout.item_list_praist) {
                        @Override
                        public void convert(ViewHolder helper, User item) {
                            helper.loadImage(R.id.item_list_praist_avatar, item.getAvatar());
                            helper.setText(R.id.news_list_userName, item.getNickname());
                            helper.setText(R.id.item_list_praist_content, "你赞了" + item.getNickname() + "的动态: " + item.getTitle());
                        }
                    };
                } else {
                    catu.notifyDataSetChanged();
                }
                listView.setAdapter(catu);
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent = new Intent(Visit_FollowActivity.this, HomePageForPersonalActivity.class);
                    intent.putExtra("title_or_null", "title");
                    intent.putExtra("confirm_title", userList.get(position).getNickname());
                    intent.putExtra("user_id", userList.get(position).getUser_id());
                    startActivity(intent);
                });
            } else {
                clesrCa();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            clesrCa();
        }
    }

    /**
     * Hides the empty-state image before each user-list result. It keeps accumulated rows only for
     * pages after the first: with pageIndex 0 or 1 the list is cleared, with 2 or more it is kept.
     */
    private void clearLu(){
        when_nothing.setVisibility(View.GONE);
        if (userList == null) {
            userList = new ArrayList<>();
        }else if (pageIndex<=1){
            userList.clear();
        }
    }
    /**
     * Empty result. The adapter is refreshed so cleared rows disappear. The "nothing" image
     * appears whenever no rows remain in the list.
     */
    private void clesrCa(){
        if (catu!=null) {
            catu.notifyDataSetChanged();
        }
        // On a later page an empty response leaves earlier rows in place, so the image stays
        // hidden.
        if (userList.isEmpty()) {
            when_nothing.setVisibility(View.VISIBLE);
            when_nothing.setImageResource(R.mipmap.nothing);
        }
    }

    @Override
    public void setAdapterForRecentPraise(JSONObject array) {
        pullToRefreshLayout.refreshFinish(0);
        clearLu();
        try {
            // Same nested data.data.data check. A parse failure redraws the list as clearLu left it.
            if (array.getJSONObject("data").getJSONObject("data").getJSONArray("data").length()!=0) {
                userList = activityP.getRecentPraiseList(array);
                if (catu == null) {
                    catu = new CommonAdapter<User>(this, userList, R.layout.item_list_praist) {
                        @Override
                        public void convert(ViewHolder helper, User item) {
                            helper.loadImage(R.id.item_list_praist_avatar, item.getAvatar());
                            helper.setText(R.id.news_list_userName, item.getNickname());
                            helper.setText(R.id.item_list_praist_content, "你赞了" + item.getNickname() + "的动态: " + item.getTitle());
                        }
                    };
                } else {
                    catu.notifyDataSetChanged();
                }
                listView.setAdapter(catu);
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent = new Intent(Visit_FollowActivity.this, HomePageForPersonalActivity.class);
                    intent.putExtra("title_or_null", "title");
                    intent.putExtra("confirm_title", userList.get(position).getNickname());
                    intent.putExtra("user_id", userList.get(position).getUser_id());
                    startActivity(intent);
                });
            }else {
                clesrCa();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            clesrCa();
        }
    }

    /**
     * Renders the topic posts requested with topic_id.
     */
    @Override
    public void setAdapterForOthers(JSONObject array) {
        // No clearLu call and no else branch here. An empty data array only stops the spinner,
        // leaving the list and empty-state image as they were.
        pullToRefreshLayout.refreshFinish(0);
        try {
            if (array.getJSONObject("data").getJSONObject("data").getJSONArray("data").length()!=0) {
                // listTopic is replaced wholesale on each result. The item click listener below
                // reads this field, so it always indexes the latest list.
                listTopic = activityP.getOthersList(array);
                if (catc == null) {
                    catc = new CommonAdapter<Topic_center>(this, listTopic, R.layout.item_list_square_center) {
                        @Override
                        public void convert(ViewHolder helper, Topic_center item) {
                            helper.setText(R.id.square_tab1_item_title, item.getTitle());
                            helper.setText(R.id.square_tab1_item_content, item.getCentent());
                            helper.setText(R.id.square_tab1_item_user_name, item.getUser().getNickname());
                            helper.loadImage(R.id.square_tab1_item_user_pic, item.getUser().getAvatar());
                            helper.setText(R.id.square_tab1_item_likes, item.getLikes() + "");
                            helper.setText(R.id.square_tab1_item_views, item.getViews() + "");

                            // Thumbnails follow the attachment count. With none, all three slots
                            // and the total label get setVis. One or two attachments fill that
                            // many slots with setVisV and give the rest setVis.
                            if (item.getAttaches().size() == 0) {
                                helper.setVis(R.id.item_list_square_center_pic1);
                                helper.setVis(R.id.item_list_square_center_pic2);
                                helper.setVis(R.id.item_list_square_center_pic3);
                                helper.setVis(R.id.item_list_square_center_total_pics);
                            } else if (1 == item.getAttaches().size()) {
                                helper.setVisV(R.id.item_list_square_center_pic1);
                                helper.loadImage(R.id.item_list_square_center_pic1, item.getAttaches().get(0).getFilename());
                                helper.setVis(R.id.item_list_square_center_pic2);
                                helper.setVis(R.id.item_list_square_center_pic3);
                                helper.setVis(R.id.item_list_square_center_total_pics);
                            } else if (2== item.getAttaches().size()) {
                                helper.setVis(R.id.item_list_square_center_total_pics);
                                helper.setVisV(R.id.item_list_square_center_pic1);
                                helper.setVisV(R.id.item_list_square_center_pic2);
                                helper.loadImage(R.id.item_list_square_center_pic1, item.getAttaches().get(0).getFilename());
                                helper.loadImage(R.id.item_list_square_center_pic2, item.getAttaches().get(1).getFilename());
                                helper.setVis(R.id.item_list_square_center_pic3);
                            } else if (item.getAttaches().size() >= 3) {
                                helper.setVisV(R.id.item_list_square_center_pic1);
                                helper.setVisV(R.id.item_list_square_center_pic2);
                                helper.setVisV(R.id.item_list_square_center_pic3);
                                helper.setVisV(R.id.item_list_square_center_total_pics);
                                helper.setText(R.id.item_list_square_center_total_pics, "共" + item.getAttaches().size() + "张");
                                helper.loadImage(R.id.item_list_square_center_pic1, item.getAttaches().get(0).getFilename());
                                helper.loadImage(R.id.item_list_square_center_pic2, item.getAttaches().get(1).getFilename());
                                helper.loadImage(R.id.item_list_square_center_pic3, item.getAttaches().get(2).getFilename());
                            }
                            // The like icon is chosen from is_like each time the row is bound, so
                            // a recycled row never keeps another item's state.
                            if (1 == item.getIs_like()) {
                                helper.setDrawableLeft(R.id.square_tab1_item_likes, getResources().getDrawable(R.mipmap.praise_after));
                            } else {
                                helper.setDrawableLeft(R.id.square_tab1_item_likes, getResources().getDrawable(R.mipmap.praise_before));
                            }
                            // helper.onPraise feeds the observable, and each emission sends one
                            // like request for this row's item.
                            Observable.create(subscriber -> helper.onPraise(R.id.square_tab1_item_likes, subscriber))
                                    .subscribe(s->{
                                // POSTs to URL + "post/<post_id>/like", with the header name and
                                // value both read from LocalStorage.
                                Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "post/" + item.getPost_id() + "/like", RequestMethod.POST);
                                request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
                                System.out.println(request.url());
                                Visit_FollowActivity.this.request(1, request, new HttpListener<String>() {
                                    @Override
                                    public void onSucceed(int what, Response<String> response) {
                                        System.out.println("!!!" + response.get());
                                        try {
                                            // The toast shows the server's message field. A body
                                            // that is not JSON is only logged, and the toggle
                                            // below still runs.
                                            Toast.makeText(Visit_FollowActivity.this, new JSONObject(response.get()).getString("message"), Toast.LENGTH_SHORT).show();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // The toggle is applied locally on every successful
                                        // response, whatever the message says. For example,
                                        // is_like 1 with 10 likes becomes 0 with 9, and 0 with 10
                                        // becomes 1 with 11. The change is written to the item
                                        // itself, so later rebinding shows the same state.
                                        if (1 == item.getIs_like()) {
                                            helper.setDrawableLeft(R.id.square_tab1_item_likes, getResources().getDrawable(R.mipmap.praise_before));
                                            item.setIs_like(0);
                                            item.setLikes(item.getLikes() - 1);
                                            helper.setText(R.id.square_tab1_item_likes, item.getLikes() + "");
                                        } else {
                                            helper.setDrawableLeft(R.id.square_tab1_item_likes, getResources().getDrawable(R.mipmap.praise_after));
                                            item.setIs_like(1);
                                            item.setLikes(item.getLikes() + 1);
                                            helper.setText(R.id.square_tab1_item_likes, item.getLikes() + "");
                                        }
                                    }
                                    @Override
                                    public void onFailed(int what, Response<String> response) {
                                    }
                                }, true, true);
                            });

                        }
                    };
                } else {
                    catc.notifyDataSetChanged();
                }
                listView.setAdapter(catc);
                // Tapping a post opens TopicCenterActivity with the chosen Topic_center passed as
                // the serializable "topic_center" extra.
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent=new Intent();
                    intent.setClass(this,TopicCenterActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("topic_center",listTopic.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
            }
        } catch (JSONException e) {
            // A missing data level is only logged: the spinner has already stopped, and the list
            // keeps its previous rows.
            e.printStackTrace();
        }
    }
}
