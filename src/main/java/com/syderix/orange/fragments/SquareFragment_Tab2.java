/*
 * Lists discussion topics. On lazy load it stores today's date, requests the topic list, and wires
 * item clicks and pull-to-refresh. The shared httpListener parses each response into a fresh list
 * of Topic objects, replaces topics and binds a new CommonAdapter. A pull-down sets refreshFlag to
 * 1 and repeats the request, and the listener then closes the refresh indicator with success or
 * failure. Tapping a topic opens the follow screen for it, and a second adapter class renders
 * step-count ranking rows from three parallel lists.
 */
package com.syderix.orange.fragments;

import android.content.Intent;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.CommonAdapter;
import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.avtivity.Visit_FollowActivity;
import com.syderix.orange.entity.Topic;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.jibu.StepDataDao;
import com.syderix.orange.jibu.StepEntity;
import com.syderix.orange.jibu.TimeUtil;
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SquareFragment_Tab2 extends LazyLoadFragment {
    @BindView(R.id.square_tab2_lv)
    PullableListView listView;//展示话题
    @BindView(R.id.square_tab2_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;//下拉加载更多
    private List<Topic> topics;
    Topic topic;
    private CommonAdapter<Topic> topicAdapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_square_tab2;
    }


    private StepDataDao stepDataDao;
    private List<StepEntity> stepEntityList = new ArrayList<>();
    private String curSelDate;

    //定时器
    private Timer timer;
    private TimerTask timerTask;
    private boolean isBind = false;

    myRankListAdapter mmyRankListAdapter;
    private List<String> rank_name = new ArrayList<String>();
    private List<String> rank_photo = new ArrayList<String>();
    private List<Integer> rank_step = new ArrayList<Integer>();
    private Messenger messenger;
    private View view1;


    @Override
    protected void lazyLoad() {
        curSelDate = TimeUtil.getCurrentDate();//获取当前的日期
        addLitle();
        lision();
    }

    /**
     * 统计页面
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SquareFragment_Tab2"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SquareFragment_Tab2");
    }

    /**
     * 获取服务器话题信息
     */
    private void addLitle() {
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "topic", RequestMethod.GET);
        // Here the header name is fixed to Authorization, with its value read from local storage
        // under "header".
        stringRequest.addHeader("Authorization", LocalStorage.get("header").toString());
        // The last argument is true only on the first load, while refreshFlag is still 0, and
        // false for every pull-to-refresh, since onRefresh sets the flag to 1 before calling
        // again.
        request(0, stringRequest, httpListener, true, refreshFlag == 0);
    }

    /**
     * The item handler indexes topics by position, which matches the order the current adapter was
     * built from.
     */
    private void lision() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Visit_FollowActivity.class);
                intent.putExtra("type", topics.get(position).getTopic_name());
                intent.putExtra("topic_id", topics.get(position).getTopic_id());
                startActivity(intent);
            }
        });
        pullToRefreshLayout.setOnRefreshListener(refreshListener);
    }

    //刷新标志
    private int refreshFlag = 0;

    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Setting the flag before addLitle makes the listener call refreshFinish once the
            // reload's response is parsed.
            refreshFlag = 1;
            addLitle();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {//加载更多
            // Load-more issues no request; it shows a toast and reports success right away so the
            // footer closes.
            refreshFlag = 1;
            Toast.makeText(getActivity(), "加载完成", Toast.LENGTH_SHORT).show();
            // 千万别忘了告诉控件加载完毕了哦！
            pullToRefreshLayout.refreshFinish(0);
        }
    };
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();// 响应码
            // Only 200 and 304 are parsed; any other code leaves the list unchanged.
            if (responseCode == 200 || responseCode == 304) {
                System.out.println(response.get());
                try {
                    // getJSONObject and getJSONArray throw JSONException when the outer or nested
                    // "data" is missing, which lands in the catch below instead of binding an
                    // empty list.
                    JSONArray jsonArray = new JSONObject(new String(response.get()).trim())
                            .getJSONObject("data").getJSONArray("data");
                    // Parsing into a local list and assigning topics only after the loop keeps the
                    // previous list intact if any entry throws, since the throw skips the
                    // assignment.
                    List<Topic> parsed = new ArrayList<Topic>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Every topic needs all five keys with matching types; one missing or
                        // mistyped key abandons the whole response.
                        topic = new Topic().setLogo(jsonArray.getJSONObject(i).getString("logo")).
                                setTopic_id(jsonArray.getJSONObject(i).getInt("topic_id")).
                                setTopic_name(jsonArray.getJSONObject(i).getString("topic_name")).
                                setUser_total(jsonArray.getJSONObject(i).getInt("user_total")).
                                setTotal_post(jsonArray.getJSONObject(i).getInt("total_post"));
                        parsed.add(topic);
                    }
                    topics = parsed;
                    //绑定适配器
                    topicAdapter = new CommonAdapter<Topic>(getActivity(), topics, R.layout.item_list_square_column) {
                        @Override
                        public void convert(ViewHolder holder, Topic text) {
                            holder.setText(R.id.square_column_post, "话题:" + text.getTotal_post() + "/热度:" + text.getUser_total());
                            holder.setText(R.id.square_column_title, text.getTopic_name());
                            holder.loadImage(R.id.square_column_pic, text.getLogo());
                        }
                    };
                    listView.setAdapter(topicAdapter);

                    // refreshFinish(0) closes the indicator as success; on a parse failure below
                    // it is closed with 1 instead.
                    if (1 == refreshFlag) {
                        if (pullToRefreshLayout != null) {
                            pullToRefreshLayout.refreshFinish(0);//结束下拉加载更多
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (1 == refreshFlag && pullToRefreshLayout != null) {
                        pullToRefreshLayout.refreshFinish(1);
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };

    /**
     * Renders rows from rank_name, rank_step and rank_photo by position. getCount uses rank_name,
     * so the other two lists must be at least as long, and step counts get a "步" suffix.
     */
    class myRankListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rank_name.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Views are inflated and cached in a Holder only when convertView is null; recycled
            // rows reuse the Holder from the tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_jibu_rank_list_item, null);
                holder.name1 = (TextView) convertView.findViewById(R.id.jibu_rank_list_name);
                holder.step = (TextView) convertView.findViewById(R.id.jibu_rank_list_step);
                holder.photo = (CircleImageView) convertView.findViewById(R.id.jibu_rank_list_img);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.name1.setText(rank_name.get(position));
            holder.step.setText(rank_step.get(position) + "步");
            GlideUtils.getInstance().LoadContextBitmap(getActivity(), rank_photo.get(position), holder.photo);
            return convertView;
        }

    }

    /**
     * Holds the three views of one ranking row for reuse through the view tag.
     */
    class Holder {
        TextView name1;
        TextView step;
        CircleImageView photo;

    }

}
