/*
 * Shows one posted topic with its author, attached images, like count and a paged comment list,
 * and lets the user like the topic, comment on it, reply to comments, like or delete their own
 * comments, and delete the topic. initView reads the post id from the launching intent, asks the
 * presenter for the topic and the first comment page, builds the reply popup in Init and registers
 * the pull listener in lision. The presenter reports back through the view callbacks:
 * getTopicCenterSuccess fills the header from JSON, getCommentSuccess replaces commentUsers and
 * calls addList, and the like and comment callbacks either adjust counters locally or reload page
 * one through getComm. The fields page and needRefresh are shared by the pull listener,
 * getCommentSuccess and addList, so the pull layout is told when a load ends.
 */
package com.syderix.orange.avtivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.P.TopicCenterActivityP;
import com.syderix.orange.P.TopicCenterActivityPImpl;
import com.syderix.orange.V.TopicCenterActivityV;
import com.syderix.orange.adapter.CommonAdapter;
import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.entity.Attach;
import com.syderix.orange.entity.Topic_center;
import com.syderix.orange.entity.User;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.AndroidBug5497Workaround;
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.GetDate;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;
import com.syderix.orange.utils.ScreenUtils;
import com.syderix.orange.view.MyEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Serves as the view side of the presenter pair: TopicCenterActivityPImpl is handed this instance,
 * and request results arrive through the overridden callback methods below.
 */
public class TopicCenterActivity extends BaseActivity implements TopicCenterActivityV {
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.topic_image)
    CircleImageView topicImage;
    @BindView(R.id.topic_userName)
    TextView topicUserName;
    @BindView(R.id.topic_add)
    TextView topicAdd;
    @BindView(R.id.topic_date)
    TextView topicDate;
    @BindView(R.id.topic_topic)
    TextView topicTopic;
    //话题需求
    @BindView(R.id.topic_requirement)
    TextView topicRequirement;
    //话题来源
    @BindView(R.id.topic_from)
    TextView topicFrom;
    //话题点赞
    @BindView(R.id.topic_praise)
    TextView topicPraise;
    //话题评论
    @BindView(R.id.topic_comments)
    TextView topicComments;
    //滚动列表
    @BindView(R.id.topic_pullList)
    PullableListView listView;
    @BindView(R.id.topic_sender_edit)
    MyEditText sender_edit;
    //布局的刷新
    @BindView(R.id.topic_activity_scroll)
    PullToRefreshLayout layout;
    @BindView(R.id.topic_delete)
    TextView topic_delete;

    //数据的初始化变量
    private TopicCenterActivityP activityP;
    //用户的传入类
    private User topicUser;
    //用户的添加图片列表
    private List<Attach> attaches;
    //用户的评论列表
    private List<User> commentUsers;
    /**
     * Optional serialized topic from the intent; only its post id is read here, and the header is
     * still filled from the server response.
     */
    Topic_center topic_center;
    //评论的试图
    private CommonAdapter<User> commentAdapter;
    /**
     * Key for every request in this screen, taken from topic_center or else from the "post_id"
     * extra.
     */
    private int post_id;
    private int th_post_id = 0;
    /**
     * Scratch holder for a like icon; every use assigns it right before applying it, so it carries
     * nothing between calls.
     */
    private Drawable drawableID;

    private PopupWindow pop = null;

    /**
     * Current comment page, starting at 1; onLoadMore increments it and getComm sets it back to 1.
     */
    private int page = 1;
    private RelativeLayout ll_popup;
    /**
     * Stays 0 until the first pull gesture, then both gestures set it to 1 and nothing resets it,
     * so every later comment load may call refreshFinish on the pull layout.
     */
    private int needRefresh = 0;
    private EditText edit;
    private String nickName;
    private int user_id;
    /**
     * is_like and likes mirror the topic's like state from the response; praiseContentSuccess
     * toggles and counts from them instead of re-reading the server.
     */
    private int is_like;
    private int likes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initView() {
        setStatusBar(toolbarBar);
        //点击编辑框不压住下面
        AndroidBug5497Workaround.assistActivity(this);
        // Must run before getTopicCenterSuccess, which sizes attachment images with
        // ScreenUtils.getScreenW.
        ScreenUtils.initScreen(this);
        //获取从上页传入的数据
        topic_center = (Topic_center) getIntent().getSerializableExtra("topic_center");
        parentView = getWindow().getDecorView();
        title.setText("话题详情");
        //初始化添加的图片列表
        attaches = new ArrayList<>();
        if (topic_center != null) {
            post_id = topic_center.getPost_id();
        } else {
            // Used when the activity was started with only an id; if that extra is missing too,
            // the post id becomes 1.
            post_id = getIntent().getIntExtra("post_id", 1);
        }
        System.out.println("post_id:=" + post_id);
        activityP = new TopicCenterActivityPImpl(this);
        // Both requests are sent at once and answer independently through getTopicCenterSuccess
        // and getCommentSuccess.
        activityP.getTopicCenter(this, post_id);
        activityP.getComment(this, post_id, page);
        // Init creates pop, edit and ll_popup, which the reply handler in addList and the
        // commentComment callback use.
        Init();
        lision();
    }

    private void lision() {
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down reload goes back to page 1 through getComm.
                needRefresh = 1;
                getComm();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-up load fetches the next page, for example page 2 after the first load;
                // the presenter's getUser gets that page number when the response arrives.
                page++;
                needRefresh = 1;
                activityP.getComment(TopicCenterActivity.this, post_id, page);
            }
        });
    }

    /**
     * On the first call it creates the adapter over commentUsers and wires row and item clicks; on
     * later calls it only redraws and ends the pull animation. Either way it then stretches the
     * ListView to the full height of its rows.
     */
    private void addList() {
        /**
         * 避免重复创建
         */
        if (commentAdapter == null) {
            commentAdapter = new CommonAdapter<User>(TopicCenterActivity.this, commentUsers, R.layout.item_list_square_tab1_comment) {
                @Override
                public void convert(final ViewHolder helper, final User item) {
                    System.out.println(item.getUser_id() + "GGGGGGGGGGGGGGGGGG");
                    //                        首先判断是不是自己发的
                    if (Integer.parseInt(LocalStorage.get("user_id").toString()) != item.getUser_id()) {
                        helper.setVis(R.id.item_list_square_tab1_comment_garbage);
                    } else {
                        helper.setVisV(R.id.item_list_square_tab1_comment_garbage);
                        // Only the current user's rows get a delete handler; the ViewHolder click
                        // hook feeds the subscriber, and each emission asks the presenter to
                        // delete this row's comment by post id and comment id.
                        Observable.create(subscriber -> helper.onCancelAttention(R.id.item_list_square_tab1_comment_garbage, subscriber)).subscribe(s -> {
                            System.out.println(item.getPost_id() + "$" + item.getComment_id());
                            activityP.deleteComment(TopicCenterActivity.this, item.getPost_id(), item.getComment_id());
                        });
                    }
                    //                    评论用户的头像
                    helper.loadImage(R.id.item_list_square_tab1_comment_avatar, item.getAvatar());
                    //                    评论用户的名字
                    helper.setText(R.id.item_list_square_tab1_comment_nickname, item.getNickname());
                    // For a reply with recever "A" and content "hi", the row shows "回复:A", a line
                    // break, nine spaces and "hi".
                    if (1 == item.getIs_reply()) {
                        helper.setText(R.id.item_list_square_tab1_comment_content, "回复:" + item.getRecever() + "\n         " + item.getSenderContent());
                    } else {
                        //                    评论用户的评论内容
                        helper.setText(R.id.item_list_square_tab1_comment_content, item.getSenderContent());
                    }
                    // is_like 0 shows the empty praise icon; any other value shows the filled one.
                    if (item.getIs_like() == 0) {
                        drawableID = getResources().getDrawable(R.mipmap.praise_before);
                        helper.setDrawableLeft(R.id.item_list_square_tab1_view_likes, drawableID);
                    } else {
                        drawableID = getResources().getDrawable(R.mipmap.praise_after);
                        helper.setDrawableLeft(R.id.item_list_square_tab1_view_likes, drawableID);
                    }
                    //                    评论用户发布时间
                    helper.setText(R.id.item_list_square_tab1_comment_date, GetDate.timeLogic(item.getUpdated_at()));
                    //                    评论用户的点赞
                    helper.setText(R.id.item_list_square_tab1_view_likes, "" + item.getLikes());
                    // The helper and item are passed along so showList can update this row's icon
                    // and count in place when the presenter answers.
                    Observable.create(subscriber -> helper.onPraise(R.id.item_list_square_tab1_view_likes, subscriber)).subscribe(s -> activityP.praiseComment(TopicCenterActivity.this, item.getComment_id(), helper, item));
                    // The reply button stores the row's send_id in recevier_id, which the popup's
                    // send button later passes to commentComment, and opens the popup with an
                    // emptied field and a hint naming the commenter.
                    Observable.create(subscriber -> helper.onPraise(R.id.item_list_square_tab1_comment_sender_back, subscriber)).subscribe(s -> {
                        recevier_id = item.getSend_id();
                        edit.setText("");
                        edit.setHint("回复" + " " + item.getNickname());
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(TopicCenterActivity.this, R.anim.activity_translate_in));
                        // parentView is the anchor for the reply popup, so it must be set in
                        // initView before any row can be tapped.
                        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                    });
                    //                    评论用户年龄、省份等数据的展示
                    helper.setText(R.id.item_list_square_tab1_comment_data, item.getAge() + "岁 " + item.getProvince() + " " + item.getCity());
                }
            };
            // The adapter is attached only once; later data changes go through
            // notifyDataSetChanged.
            listView.setAdapter(commentAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a row opens the commenter's personal page, looked up by position in
                    // the current commentUsers list.
                    String uusername1 = commentUsers.get(position).getNickname();
                    int user_id1 = commentUsers.get(position).getUser_id();
                    turnPersonal(uusername1, user_id1);
                }
            });
        } else {
            commentAdapter.notifyDataSetChanged();
            if (needRefresh == 1) {
                layout.refreshFinish(0);
            }
        }
        ListAdapter listAdapter = listView.getAdapter();
        //这一步是让ListView完全显示,listAdapter是ListView的数据适配器
        if (listAdapter == null) {
            // pre-condition
            return;

        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()是数据适配器的数据个数
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs measures each row unconstrained, so it reports its natural
            // height.
            listItem.measure(0, 0);
            // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight();
            // 统计所有子项的总高度
        }
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //当数据添加展示的时候，保证铺满数据，高度不断增加
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        listView.setLayoutParams(params);

    }

    /**
     * Decor view stored in initView.
     */
    View parentView;

    /**
     * Builds the reply popup once and blocks text selection on the main comment box.
     */
    public void Init() {
        //声明弹出窗口
        pop = new PopupWindow(TopicCenterActivity.this);
        View view = getLayoutInflater().inflate(R.layout.item_popwinder_sender_back, null);
        ll_popup = (RelativeLayout) view.findViewById(R.id.ll_popup);
        //设置宽度
        pop.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        //设置高度
        pop.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        //设置背景
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        //设置窗口外点击隐藏单独不行
        pop.setOutsideTouchable(true);
        //获取界面样式
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        final Button bt1 = (Button) view.findViewById(R.id.sender);
        edit = (EditText) view.findViewById(R.id.item_popwinder_sender_edit);
        //设置按钮的点击事件
        parent.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        // The send button always closes the popup; only non-empty text posts a reply, using
        // post_id and the stored recevier_id, and success comes back through commentComment.
        bt1.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(edit.getText().toString())) {
                activityP.commentComment(TopicCenterActivity.this, post_id, edit.getText().toString(), recevier_id);
            }
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        //禁止长按复制功能
        sender_edit.setTextIsSelectable(false);
        sender_edit.setLongClickable(false);
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy or paste menu appears.
        sender_edit.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {

            }

        });

    }

    /**
     * Target of the next reply, set by each row's reply button; it stays 0 until one is tapped.
     */
    private int recevier_id;

    @OnClick({R.id.toolbar_back, R.id.topic_image, R.id.topic_praise, R.id.topic_delete, R.id.topic_sender})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finishA();
                break;
            case R.id.topic_image:
                turnPersonal();
                break;
            case R.id.topic_praise:
                activityP.praiseContent(this, post_id);
                break;
            case R.id.topic_delete:
                deleteTopic();
                break;
            case R.id.topic_sender:
                // Empty input only shows a toast; a non-empty comment is posted and its result
                // arrives in commentContent.
                if (!TextUtils.isEmpty(sender_edit.getText().toString())) {
                    activityP.commentConent(this, post_id, sender_edit.getText().toString());
                } else
                    toast("未输入内容");
                break;
        }
    }

    private void deleteTopic() {
        // Sends a DELETE directly through NoHttp instead of the presenter; for post_id 12 the URL
        // is the base URL followed by "post/12", and the auth header name and value both come from
        // LocalStorage.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "post/" + post_id, RequestMethod.DELETE);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("post_id", post_id);
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Success and failure only show a message; the screen stays open.
                toastShow("删除成功");
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                toastShow("删除失败");
            }
        }, true, true);
    }

    /**
     * Keeps the most recent toast built by toastShow.
     */
    private Toast toast = null;

    @Override
    public void toastShow(String str) {
        toast = Toast.makeText(TopicCenterActivity.this, str, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView imageCodeProject = new ImageView(this);
        imageCodeProject.setImageResource(R.mipmap.follow_success);
        // The icon goes in at index 0, so it appears ahead of the message text.
        toastView.addView(imageCodeProject, 0);
        toast.show();
    }

    //    操作点赞的展示方案
    @Override
    public void showList(String str, ViewHolder helper, User item) {
        // Only the two exact presenter messages are handled, and any other string leaves the row
        // unchanged; on a like a count of 4 becomes 5, and on an unlike 4 becomes 3.
        if ("点赞成功".equals(str)) {
            drawableID = getResources().getDrawable(R.mipmap.praise_after);
            helper.setDrawableLeft(R.id.item_list_square_tab1_view_likes, drawableID);
            item.setLikes(item.getLikes() + 1);
            helper.setText(R.id.item_list_square_tab1_view_likes, "" + item.getLikes());
            toastShow("点赞成功");
        } else if ("取消点赞成功".equals(str)) {
            drawableID = getResources().getDrawable(R.mipmap.praise_before);
            helper.setDrawableLeft(R.id.item_list_square_tab1_view_likes, drawableID);
            item.setLikes(item.getLikes() - 1);
            helper.setText(R.id.item_list_square_tab1_view_likes, "" + item.getLikes());
            toastShow("取消点赞成功");
        }
    }

    //    实现界面的跳转
    @Override
    public void turnPersonal() {
        // Uses the author name and id saved by getTopicCenterSuccess; before that response they
        // are still null and 0.
        Intent intent = new Intent(TopicCenterActivity.this, HomePageForPersonalActivity.class);
        intent.putExtra("title_or_null", "title");
        intent.putExtra("confirm_title", nickName);
        intent.putExtra("user_id", user_id);
        startActivity(intent);
    }

    //    跳转个人界面
    public void turnPersonal(String nickName, int user_id) {
        Intent intent = new Intent(TopicCenterActivity.this, HomePageForPersonalActivity.class);
        intent.putExtra("title_or_null", "title");
        intent.putExtra("confirm_title", nickName);
        intent.putExtra("user_id", user_id);
        startActivity(intent);
    }

    //    获取话题数据成功
    @Override
    public void getTopicCenterSuccess(String st) {
        try {
            JSONObject jsonObject1 = new JSONObject(st);
            // The topic object sits under data.data, and the author's profile fields are nested
            // under it.
            JSONObject jsonObject = jsonObject1.getJSONObject("data").getJSONObject("data");
            JSONObject jsonObject2 = jsonObject.getJSONObject("profile");
            // The delete control is shown only when the stored user id equals the author's user_id
            // read as a string.
            if (LocalStorage.get("user_id").equals(jsonObject.getJSONObject("user").getString("user_id"))) {
                topic_delete.setVisibility(View.VISIBLE);
            } else {
                topic_delete.setVisibility(View.GONE);
            }
            th_post_id = jsonObject.getInt("post_id");
            //           话题标题
            topicTopic.setText(jsonObject.getString("title"));
            //            话题需求
            topicRequirement.setText(jsonObject.getString("content"));
            //            话题里面的用户名
            topicUserName.setText(jsonObject.getJSONObject("user").getString("nickname"));
            nickName = jsonObject.getJSONObject("user").getString("nickname");
            user_id = jsonObject.getJSONObject("user").getInt("user_id");
            //            话题的发布时间
            topicDate.setText(GetDate.timeLogic(jsonObject.getString("created_at")));
            //            点赞数
            topicPraise.setText(jsonObject.getInt("likes") + "");
            likes = jsonObject.getInt("likes");
            if (jsonObject.getInt("is_like") == 0) {//是否被点过赞
                drawableID = getResources().getDrawable(R.mipmap.praise_before);
            } else {
                drawableID = getResources().getDrawable(R.mipmap.praise_after);
            }
            /// 这一步必须要做,否则不会显示.
            drawableID.setBounds(0, 0, drawableID.getMinimumWidth(), drawableID.getMinimumHeight());
            topicPraise.setCompoundDrawables(drawableID, null, null, null);
            topicFrom.setText("来自" + jsonObject.getJSONObject("topic").getString("topic_name"));
            //            加入的显示头像
            GlideUtils.getInstance().LoadContextBitmap(this, jsonObject.getJSONObject("user").getString("avatar"), topicImage);
            // Age, province and city come from the nested profile object and are shown together,
            // for example 25 followed by "岁 " and the province and city separated by a space.
            topicUser = new User().setAge(jsonObject2.getInt("age"))
                    .setProvince(jsonObject2.getString("province"))
                    .setCity(jsonObject2.getString("city"));
            topicAdd.setText(topicUser.getAge() + "岁 " + topicUser.getProvince() + " " + topicUser.getCity());
            //把所有有的信息装进去
            for (int i = 0; i < jsonObject.getJSONArray("attach").length(); i++) {
                attaches.add(new Attach().setFilename(jsonObject.getJSONArray("attach").getJSONObject(i).getString("filename")));
            }
            if (attaches.size() != 0) {
                ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
                for (int i = 0; i < attaches.size(); i++) {
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenW() - 40, LinearLayout.LayoutParams.WRAP_CONTENT);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    layoutParams.topMargin = 20;
                    imageView.setLayoutParams(layoutParams);
                    GlideUtils.getInstance().LoadContextBitmap(this, attaches.get(i).getFilename(), imageView);
                    group.addView(imageView);
                }
            }
            // A JSONException at any key ends the parsing there; header fields set before it keep
            // their values, and later fields such as is_like keep their old values.
            is_like = jsonObject.getInt("is_like");
        } catch (JSONException e) {
        }

    }

    //    获取评论成功
    @Override
    public void getCommentSuccess(String st) {
        try {
            JSONObject jsonObject = new JSONObject(st);
            // Ends the pull animation when a requested page comes back empty, for example pulling
            // up past the last page.
            if (jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length() == 0 && needRefresh == 1) {
                layout.refreshFinish(0);
            }
            // The presenter turns the response into the user list for the given page before the
            // list is redrawn.
            commentUsers = activityP.getUser(jsonObject, page);
            addList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //    点赞操作成功
    @Override
    public void praiseContentSuccess(String s) {//此处判断点赞和被赞
        // Any message containing "点赞" counts as success, and the direction comes from the local
        // state: with is_like 0 and likes 4 the count shows 5 and is_like becomes 1, and the next
        // success shows 4 again.
        if (s.contains("点赞")) {
            if (is_like == 0) {
                drawableID = getResources().getDrawable(R.mipmap.praise_after);
                topicPraise.setText((likes + 1) + "");
                is_like = 1;
                likes = likes + 1;
                toastShow("点赞成功");
            } else {
                drawableID = getResources().getDrawable(R.mipmap.praise_before);
                topicPraise.setText((likes - 1) + "");
                likes = likes - 1;
                is_like = 0;
                toastShow("取消点赞成功");
            }
            drawableID.setBounds(0, 0, drawableID.getMinimumWidth(), drawableID.getMinimumHeight());
            topicPraise.setCompoundDrawables(drawableID, null, null, null);
        }

    }

    //    评论评论成功
    @Override
    public void commentComment() {
        // After a successful reply the popup field is cleared and the comments reload from page 1.
        edit.setText("");
        getComm();
    }

    //   评论成功，返回内容较长时弹窗提示
    @Override
    public void commentContent(String str) {
        sender_edit.setText("");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
        String mes = "恭喜你，获得50橙币";
        // Messages longer than seven characters open a dialog with a fixed reward text, and
        // shorter ones are shown as a toast; the list then reloads from page 1 either way.
        if (str.length() > 7) {
            new MyDialog1(this, R.style.dialog, mes, new MyDialog1.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                }
            }).setTitle("提示").show();
        } else {
            toast(str);
        }
        getComm();
    }

    //    删除话题评论成功
    @Override
    public void deleteComment(String st) {
        toast(st);
        // Redraws the rows from the adapter's current data without requesting a page.
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Shared reload used by pull-down refresh and by both comment callbacks; it always fetches
     * page 1.
     */
    private void getComm() {
        page = 1;
        activityP.getComment(this, post_id, page);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics page end and pause here pair with the page start and resume in onResume.
        MobclickAgent.onPageEnd("TopicCenterActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TopicCenterActivity");
        MobclickAgent.onResume(this);
    }

}
