/*
 * Shows the stored user's own posts, plus the posts they liked or commented on, using three GET
 * requests sent when the fragment lazily loads. One shared listener tells the responses apart by
 * request code 0, 1 or 2. Posts fill listTopic and are inflated directly into a LinearLayout.
 * Likes and comments are both appended to listTopic2, which feeds a ListView only after both of
 * those responses have been parsed. Three boolean flags record which responses have arrived;
 * pull-to-refresh resets them, the lists and the rows, then sends the three requests again. Each
 * section shows at most three entries, while the "more" buttons hand the full lists to another
 * screen.
 */
package com.syderix.orange.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.CommonAdapter;
import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.avtivity.TopicCenterActivity;
import com.syderix.orange.avtivity.Visit_FollowActivity;
import com.syderix.orange.entity.Attach;
import com.syderix.orange.entity.Topic_center;
import com.syderix.orange.entity.User;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.GetDate;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.PullToRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SquareFragment_Tab3 extends LazyLoadFragment {
    private View view;
    @BindView(R.id.square_tab3_release_list)
    LinearLayout releaseMoreList;
    @BindView(R.id.square_tab3_release_more)
    TextView releaseMore;
    @BindView(R.id.square_tab3_in_list)
    ListView inMoreList;
    @BindView(R.id.square_tab3_in_more)
    TextView inMore;
    @BindView(R.id.square_tab3_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.tab3_nothing)
    ImageView nothing;
    /**
     * Posts from request code 0, in server order. A refresh clears this list, and its first three
     * entries (or all of them, if fewer) become rows in releaseMoreList.
     */
    List<Topic_center>listTopic;
    /**
     * Entries from codes 1 and 2 are appended here in the order their responses are handled. Likes
     * and comments therefore form two consecutive blocks rather than one list sorted by date.
     */
    List<Topic_center>listTopic2;
    /**
     * Scratch fields that onSucceed overwrites for every JSON entry. After parsing, only the
     * objects stored in listTopic and listTopic2 matter.
     */
    Topic_center topic;
    private User user;
    List<Attach> listAttach;
    Attach attach;
    private CommonAdapter<String> releaseAdapter;
    private CommonAdapter<String> inMoreAdapter;
    /**
     * Holds positions into listTopic2 as strings ("0", "1", ...). The adapter's convert parses
     * each one back into an index.
     */
    private List<String> releaseIndices;
    private List<String> inMoreIndices;
    /**
     * Stays 0 until the first pull-to-refresh and is 1 afterwards. It decides whether request gets
     * true as its last argument, and whether a success or failure ends the refresh animation.
     */
    private int refreshing=0;
    /**
     * Each flag is set once the response for code 1, 2 or 0 has parsed without a JSONException.
     * The merged list waits on the like and comment flags; the empty-state image waits on all
     * three.
     */
    private boolean likeLoaded=false;
    private boolean commentLoaded=false;
    private boolean postLoaded=false;

    /**
     * Analytics page start and end use the same page name, so each resume is closed by the
     * matching pause below.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SquareFragment_Tab3");
    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPageEnd("SquareFragment_Tab3");
    }


    /**
     * Layout resource id returned to the base fragment for this screen.
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_square_tab3;
    }

    @Override
    protected void lazyLoad() {
        // Lists are created only while still null, so later calls reuse them. Their contents
        // survive unless a refresh has cleared them first.
        if (listTopic==null){
            listTopic=new ArrayList<>();
        }
        if (listTopic2==null){
            listTopic2=new ArrayList<>();
        }
        // Code 0 fetches posts for the stored user_id. Both stored values, header and user_id,
        // must exist, since toString is called on them directly.
        Request<String> request= NoHttp.createStringRequest(LocationApplication.URL+"post", RequestMethod.GET);
        request.addHeader("Authorization",LocalStorage.get("header").toString());
        request.add("user_id",LocalStorage.get("user_id").toString());
        // The codes 0, 1 and 2 come back as what in httpListener. The last argument is true only
        // while refreshing is still 0.
        request(0,request, httpListener,true,refreshing==0);
        Request<String> request1= NoHttp.createStringRequest(LocationApplication.URL+"user/like", RequestMethod.GET);
        request1.addHeader("Authorization",LocalStorage.get("header").toString());
        request(1,request1,httpListener,true,refreshing==0);
        Request<String> request2= NoHttp.createStringRequest(LocationApplication.URL+"user/comment", RequestMethod.GET);
        request2.addHeader("Authorization",LocalStorage.get("header").toString());
        request(2,request2,httpListener,true,refreshing==0);
        // The refresh listener is set again on every lazyLoad call, including calls started by a
        // refresh.
        lision();
    }

    private void lision() {
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Flags, lists and inflated rows are reset before the new requests so that the
                // responses rebuild everything from scratch. Without removeAllViews, the post rows
                // would be added a second time beneath the old ones.
                likeLoaded=false;
                commentLoaded=false;
                postLoaded=false;
                if (inMoreIndices!=null){
                    inMoreIndices.clear();
                }
                if (listTopic!=null){
                    listTopic.clear();
                }
                if (listTopic2!=null){
                    listTopic2.clear();
                }
                releaseMoreList.removeAllViews();
                if (inMoreAdapter!=null){
                    inMoreAdapter.notifyDataSetChanged();
                }
                // refreshing turns to 1 only after lazyLoad has queued the requests, so on the
                // first pull those requests still get true as their last argument.
                lazyLoad();
                refreshing=1;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Loading more sends no request. It shows a toast and ends the gesture at once
                // with success.
                Toast.makeText(getActivity(), "加载完成", Toast.LENGTH_SHORT).show();
                pullToRefreshLayout.refreshFinish(0);
            }
        });
    }

    private HttpListener<String> httpListener=new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                System.out.println("what:="+response.get()+"   "+what);
                // Every response is expected to nest its array at data.data.data. A missing level
                // throws JSONException, which skips the rest of this call and leaves that
                // response's flag unset.
                org.json.JSONArray data = new JSONObject(response.get()).getJSONObject("data").getJSONObject("data").getJSONArray("data");
                if (0==what){
                    if (data.length()>0){
                        // A missing key in any entry, such as attach, aborts the loop. Entries
                        // parsed before it stay in listTopic, but no rows are inflated and
                        // postLoaded stays false.
                        for (int i=0;i<data.length();i++){
                            org.json.JSONObject temp = data.getJSONObject(i);
                            System.out.println(temp);
                            user=new User().setAvatar(temp.getJSONObject("user").getString("avatar")).setNickname(temp.getJSONObject("user").getString("nickname"));
                            // A new list is made for each entry, so no two topics share an
                            // attachment list.
                            listAttach=new ArrayList<>();
                            if (temp.getJSONArray("attach").length()!=0){
                                for (int j=0;j<temp.getJSONArray("attach").length();j++){
                                    attach=new Attach().setFilename(temp.getJSONArray("attach").getJSONObject(j).getString("filename"));
                                    listAttach.add(attach);
                                }
                            }
                            // setViews receives the post's replies value, and setCentent receives
                            // its content.
                            topic=new Topic_center().setCentent(temp.getString("content")).setTitle(temp.getString("title")).setPost_id(temp.getInt("post_id")).setCreated_at(temp.getString("created_at")).setViews(temp.getInt("replies")).setUser(user).setAttaches(listAttach);

                            listTopic.add(topic);

                        }
                    }
                    // Only the first three posts become rows here. With 5 posts, rows 0 to 2 are
                    // built; with 2 posts, the else branch builds rows 0 and 1. With none, no row
                    // is added.
                    if (listTopic.size()>=3){
                        for (int i=0;i<3;i++){
                            view= LayoutInflater.from(getActivity()).inflate(R.layout.item_list_square_tab3_topic,null);
                            CircleImageView user_avtar=view.findViewById(R.id.item_list_square_tab3_avatar);
                            TextView user_name=view.findViewById(R.id.item_list_square_tab3_nickname);
                            TextView title=view.findViewById(R.id.item_list_square_tab3_title);
                            TextView content=view.findViewById(R.id.item_list_square_tab3_content);
                            TextView views=view.findViewById(R.id.item_list_square_tab3_views);
                            TextView times=view.findViewById(R.id.item_list_square_tab3_date);
                            GlideUtils.getInstance().LoadContextBitmap(getActivity(),listTopic.get(i).getUser().getAvatar(),user_avtar);
                            user_name.setText(listTopic.get(i).getUser().getNickname());
                            title.setText(listTopic.get(i).getTitle());
                            content.setText(listTopic.get(i).getCentent());
                            views.setText(listTopic.get(i).getViews()+"");
                            System.out.println("!@#$"+listTopic.get(i).getAttaches().size());
                            // Up to three attachment images are shown, chosen by count. One fills
                            // pic1; two fill pic1 and pic2; three or more fill all three with the
                            // first three files. With no attachments, no picture view is touched.
                            if (listTopic.get(i).getAttaches().size()==1){
                                ImageView imageView=view.findViewById(R.id.pic1);
                                imageView.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().LoadContextBitmap(getActivity(),listTopic.get(i).getAttaches().get(0).getFilename(),imageView);
                            }else if (listTopic.get(i).getAttaches().size()==2){
                                ImageView imageView=view.findViewById(R.id.pic1);
                                imageView.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().LoadContextBitmap(getActivity(),listTopic.get(i).getAttaches().get(0).getFilename(),imageView);
                                ImageView imageView2=view.findViewById(R.id.pic2);
                                imageView2.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().LoadContextBitmap(getActivity(),listTopic.get(i).getAttaches().get(1).getFilename(),imageView2);
                            }else if (listTopic.get(i).getAttaches().size()>=3){
                                ImageView imageView=view.findViewById(R.id.pic1);
                                imageView.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().LoadContextBitmap(getActivity(),listTopic.get(i).getAttaches().get(0).getFilename(),imageView);
                                ImageView imageView2=view.findViewById(R.id.pic2);
                                imageView2.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().LoadContextBitmap(getActivity(),listTopic.get(i).getAttaches().get(1).getFilename(),imageView2);
                                ImageView imageView3=view.findViewById(R.id.pic3);
                                imageView3.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().LoadContextBitmap(getActivity(),listTopic.get(i).getAttaches().get(2).getFilename(),imageView3);
                            }
                            times.setText(GetDate.timeLogic(listTopic.get(i).getCreated_at()));
                            // finalI is captured so that each row opens its own topic. The entry
                            // is read from listTopic when the click happens, not when the row is
                            // built.
                            final int finalI = i;
                            view.setOnClickListener((v)->{
                                Intent intent=new Intent();
                                intent.setClass(getActivity(),TopicCenterActivity.class);
                                Bundle bundle=new Bundle();
                                // putSerializable accepts the topic because Topic_center is
                                // Serializable; the detail screen receives the whole object.
                                bundle.putSerializable("topic_center",listTopic.get(finalI));
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            });
                            releaseMoreList.addView(view);
                        }

                    }else {
                        // Same row building as the branch above, used for fewer than three posts.
                        // The date is set before the pictures here, which makes no difference on
                        // screen.
                        for (int i=0;i<listTopic.size();i++){
                            view= LayoutInflater.from(getActivity()).inflate(R.layout.item_list_square_tab3_topic,null);
                            CircleImageView user_avtar=view.findViewById(R.id.item_list_square_tab3_avatar);
                            TextView user_name=view.findViewById(R.id.item_list_square_tab3_nickname);
                            TextView title=view.findViewById(R.id.item_list_square_tab3_title);
                            TextView content=view.findViewById(R.id.item_list_square_tab3_content);
                            TextView views=view.findViewById(R.id.item_list_square_tab3_views);
                            TextView times=view.findViewById(R.id.item_list_square_tab3_date);
                            GlideUtils.getInstance().LoadContextBitmap(getActivity(),listTopic.get(i).getUser().getAvatar(),user_avtar);
                            user_name.setText(listTopic.get(i).getUser().getNickname());
                            title.setText(listTopic.get(i).getTitle());
                            content.setText(listTopic.get(i).getCentent());
                            views.setText(listTopic.get(i).getViews()+"");
                            times.setText(GetDate.timeLogic(listTopic.get(i).getCreated_at()));
                            if (listTopic.get(i).getAttaches().size()==1){
                                ImageView imageView=view.findViewById(R.id.pic1);
                                imageView.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().LoadContextBitmap(getActivity(),listTopic.get(i).getAttaches().get(0).getFilename(),imageView);
                            }else if (listTopic.get(i).getAttaches().size()==2){
                                ImageView imageView=view.findViewById(R.id.pic1);
                                imageView.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().LoadContextBitmap(getActivity(),listTopic.get(i).getAttaches().get(0).getFilename(),imageView);
                                ImageView imageView2=view.findViewById(R.id.pic2);
                                imageView2.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().LoadContextBitmap(getActivity(),listTopic.get(i).getAttaches().get(1).getFilename(),imageView2);
                            }else if (listTopic.get(i).getAttaches().size()>=3){
                                ImageView imageView=view.findViewById(R.id.pic1);
                                imageView.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().LoadContextBitmap(getActivity(),listTopic.get(i).getAttaches().get(0).getFilename(),imageView);
                                ImageView imageView2=view.findViewById(R.id.pic2);
                                imageView2.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().LoadContextBitmap(getActivity(),listTopic.get(i).getAttaches().get(1).getFilename(),imageView2);
                                ImageView imageView3=view.findViewById(R.id.pic3);
                                imageView3.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().LoadContextBitmap(getActivity(),listTopic.get(i).getAttaches().get(2).getFilename(),imageView3);
                            }
                            final int finalI = i;
                            view.setOnClickListener((v)->{
                                Intent intent=new Intent();
                                intent.setClass(getActivity(),TopicCenterActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putSerializable("topic_center",listTopic.get(finalI));
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            });
                            releaseMoreList.addView(view);
                        }
                    }
                 // Set even when data was empty, so an empty post list still counts toward the
                 // empty-state check.
                 postLoaded=true;
                }else if (1==what){
                    if (data.length()>0){
                        for (int i=0;i<data.length();i++){
                            System.out.println(data.get(i));
                            org.json.JSONObject temp = data.getJSONObject(i);
                            // Like records wrap the post under "post", and avatar and nickname are
                            // those of the post's author. setSenderContent is not called here,
                            // unlike for code 2, and the label test in convert relies on that
                            // difference.
                            user= new User().setAvatar(temp.getJSONObject("post").getJSONObject("user").getString("avatar")).setNickname(temp.getJSONObject("post").getJSONObject("user").getString("nickname"));
                            listAttach=new ArrayList<>();
                            if (temp.getJSONObject("post").getJSONArray("attach").length()!=0){
                                for (int j=0;j<temp.getJSONObject("post").getJSONArray("attach").length();j++){
                                    attach=new Attach().setFilename(temp.getJSONObject("post").getJSONArray("attach").getJSONObject(j).getString("filename"));
                                    listAttach.add(attach);
                                }
                            }
                            // created_at comes from the like record itself. Title, content, id and
                            // replies come from the nested post.
                            topic=new Topic_center().setCentent(temp.getJSONObject("post").getString("content")).setTitle(temp.getJSONObject("post").getString("title")).setPost_id(temp.getJSONObject("post").getInt("post_id")).setCreated_at(temp.getString("created_at")).setViews(temp.getJSONObject("post").getInt("replies")).setUser(user).setAttaches(listAttach);
                            listTopic2.add(topic);
                        }
                    }
                    likeLoaded=true;
                }else if (2==what){
                    if (data.length()>0){
                        for (int i=0;i<data.length();i++){
                            System.out.println(data.get(i));
                            org.json.JSONObject temp = data.getJSONObject(i);
                            // Comment entries also store is_reply, receiver and the comment's own
                            // content on the User. convert uses these for the label and for the
                            // second line of text.
                            user= new User().setAvatar(temp.getJSONObject("post").getJSONObject("user").getString("avatar")).setNickname(temp.getJSONObject("post").getJSONObject("user").getString("nickname")).setIs_reply(temp.getInt("is_reply")).setRecever(temp.getString("receiver")).setSenderContent(temp.getString("content"));
                            // Comments get an empty attachment list; attachments of the commented
                            // post are not read.
                            listAttach=new ArrayList<>();
                            topic=new Topic_center().setCentent(temp.getJSONObject("post").getString("content")).setTitle(temp.getJSONObject("post").getString("title")).setPost_id(temp.getJSONObject("post").getInt("post_id")).setCreated_at(temp.getString("created_at")).setViews(temp.getJSONObject("post").getInt("replies")).setUser(user).setAttaches(listAttach);
                            listTopic2.add(topic);
                        }

                    }
                    commentLoaded=true;
                }
                // Runs after every response but builds the list only once both likes and comments
                // are in. If the post response arrives last, this block rebuilds the same list a
                // second time.
                if (likeLoaded&&commentLoaded) {
                    // More than three entries shows only the first three. Three or fewer shows
                    // all, so exactly three lands in the else branch with the same result.
                    if (listTopic2.size()>3){
                        if (inMoreIndices == null) {
                            inMoreIndices = new ArrayList<>();
                        } else {
                            inMoreIndices.clear();
                        }
                        // Example: with 5 entries the indices are "0", "1" and "2", and convert
                        // parses "2" back to position 2 of listTopic2.
                        for (int i=0;i<3;i++){
                            inMoreIndices.add(i + "");
                        }
                        inMoreAdapter = new CommonAdapter<String>(getActivity(), inMoreIndices, R.layout.item_list_square_tab3_content) {
                            @Override
                            public void convert(ViewHolder helper, String item) {
                                int position=Integer.parseInt(item);
                                helper.loadImage(R.id.item_list_square_tab3_content_avatar,listTopic2.get(position).getUser().getAvatar());
                                // A like (no comment text) reads 我赞了 with the author's nickname.
                                // For a comment with is_reply 1 the label uses the receiver's name;
                                // otherwise it uses the post author's nickname.
                                if (listTopic2.get(position).getUser().getSenderContent()==null){
                                    helper.setText(R.id.item_list_square_tab3_content_who,"我赞了"+listTopic2.get(position).getUser().getNickname()+"的话题");
                                }else if (1!=listTopic2.get(position).getUser().getIs_reply()){
                                    helper.setText(R.id.item_list_square_tab3_content_who,"我评论了"+listTopic2.get(position).getUser().getNickname()+"的话题");
                                }else {
                                    helper.setText(R.id.item_list_square_tab3_content_who,"我评论了"+listTopic2.get(position).getUser().getRecever()+"的话题");
                                }
                                helper.setText(R.id.item_list_square_tab3_content_content_before,listTopic2.get(position).getCentent());
                                helper.setText(R.id.item_list_square_tab3_content_content,listTopic2.get(position).getUser().getSenderContent());
                                helper.setText(R.id.item_list_square_tab3_content_date,GetDate.timeLogic(listTopic2.get(position).getCreated_at()));
                            }
                        };

                        inMoreList.setAdapter(inMoreAdapter);
                        // A row's position in the ListView equals its index in listTopic2, because
                        // the adapter's items are the indices from 0 upward in order.
                        inMoreList.setOnItemClickListener((parent, view, position, id) -> {
                            Intent intent=new Intent();
                            intent.setClass(getActivity(),TopicCenterActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("topic_center",listTopic2.get(position));
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        });
                        ListAdapter listAdapter = inMoreList.getAdapter();
                        if (listAdapter == null) {
                            // pre-condition
                            return;
                        }

                        // Each row is measured with unspecified size and the heights are summed,
                        // plus one divider per row, so the list is tall enough to show every row
                        // at once. Example: three rows of 120 px with 2 px dividers give 366.
                        int totalHeight = 0;
                        for (int i = 0; i < listAdapter.getCount(); i++) {
                            View listItem = listAdapter.getView(i, null, inMoreList);
                            listItem.measure(0, 0);
                            totalHeight += listItem.getMeasuredHeight();
                        }

                        ViewGroup.LayoutParams params = inMoreList.getLayoutParams();
                        params.height = totalHeight + (inMoreList.getDividerHeight() * (listAdapter.getCount()));
                        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);//4个参数按顺序分别是左上右下
                        inMoreList.setLayoutParams(params);
                    }else {
                        System.out.println(listTopic2.size());
                        // Fewer than four entries: every index from 0 to size minus 1 is listed,
                        // and the rest repeats the branch above. With an empty listTopic2, the
                        // adapter is empty and the height reduces to 0.
                        if (inMoreIndices == null) {
                            inMoreIndices = new ArrayList<>();
                        } else {
                            inMoreIndices.clear();
                        }
                        for (int i=0;i<listTopic2.size();i++){
                            inMoreIndices.add(i + "");
                        }
                        inMoreAdapter = new CommonAdapter<String>(getActivity(), inMoreIndices, R.layout.item_list_square_tab3_content) {
                            @Override
                            public void convert(ViewHolder helper, String item) {
                                int position=Integer.parseInt(item);
                                helper.loadImage(R.id.item_list_square_tab3_content_avatar,listTopic2.get(position).getUser().getAvatar());
                                if (listTopic2.get(position).getUser().getSenderContent()==null){
                                    helper.setText(R.id.item_list_square_tab3_content_who,"我赞了"+listTopic2.get(position).getUser().getNickname()+"的话题");
                                }else if (1!=listTopic2.get(position).getUser().getIs_reply()){
                                    helper.setText(R.id.item_list_square_tab3_content_who,"我评论了"+listTopic2.get(position).getUser().getNickname()+"的话题");
                                }else {
                                    helper.setText(R.id.item_list_square_tab3_content_who,"我评论了"+listTopic2.get(position).getUser().getRecever()+"的话题");
                                }
                                helper.setText(R.id.item_list_square_tab3_content_content_before,listTopic2.get(position).getCentent());
                                helper.setText(R.id.item_list_square_tab3_content_content,listTopic2.get(position).getUser().getSenderContent());
                                helper.setText(R.id.item_list_square_tab3_content_date,GetDate.timeLogic(listTopic2.get(position).getCreated_at()));
                            }
                        };

                        inMoreList.setAdapter(inMoreAdapter);
                        inMoreList.setOnItemClickListener((parent, view, position, id) -> {
                            Intent intent=new Intent();
                            intent.setClass(getActivity(),TopicCenterActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("topic_center",listTopic2.get(position));
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        });
                        ListAdapter listAdapter = inMoreList.getAdapter();
                        if (listAdapter == null) {
                            // pre-condition
                            return;
                        }

                        int totalHeight = 0;
                        for (int i = 0; i < listAdapter.getCount(); i++) {
                            View listItem = listAdapter.getView(i, null, inMoreList);
                            listItem.measure(0, 0);
                            totalHeight += listItem.getMeasuredHeight();
                        }

                        ViewGroup.LayoutParams params = inMoreList.getLayoutParams();
                        params.height = totalHeight + (inMoreList.getDividerHeight() * (listAdapter.getCount()));
                        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);//4个参数按顺序分别是左上右下
                        inMoreList.setLayoutParams(params);
                    }

                }
                // During a refresh, the first successful response ends the spinner, not the last
                // of the three.
                if (1==refreshing){
                    if (pullToRefreshLayout!=null){
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }
                // The empty image is decided only when all three responses have parsed. If one
                // list is empty and the other has entries, the image is hidden.
                if (postLoaded&&likeLoaded&&commentLoaded){
                    if (listTopic.size()==0&&listTopic2.size()==0){
                        nothing.setVisibility(View.VISIBLE);
                    }else {
                        nothing.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A failed request sets no flag. The merged list and the empty-state check then wait for a
        // later refresh; a refresh in progress ends here with the failure text.
        @Override
        public void onFailed(int what, Response<String> response) {
            if (1==refreshing && pullToRefreshLayout!=null){
                pullToRefreshLayout.refreshFinish(1);
            }
        }
    };
    /**
     * Both "more" buttons share this handler, bound by view id.
     */
    @OnClick({R.id.square_tab3_release_more,R.id.square_tab3_in_more})

    public void onClick(View v){
        switch (v.getId()){
            case R.id.square_tab3_release_more:
                System.out.println(listTopic.size());
                // The whole list goes to the next screen, not only the entries shown here. The
                // cast holds because lazyLoad creates the list as an ArrayList.
                Intent intent=new Intent(getActivity(),Visit_FollowActivity.class);
                intent.putExtra("type","我发布过的话题");
                intent.putExtra("topic_list",(Serializable) listTopic);
                startActivity(intent);

                break;
            case R.id.square_tab3_in_more:
                System.out.println(listTopic2.size());
                // Passes listTopic2 with likes and comments in their merged order, under a
                // different type label.
                Intent intent1=new Intent(getActivity(),Visit_FollowActivity.class);
                intent1.putExtra("type","我参与过的话题");
                intent1.putExtra("topic_list",(Serializable) listTopic2);
                startActivity(intent1);
                break;
        }
    }
}
