/*
 * Shows a game leaderboard tab. On lazy load it puts a random player count in the header and
 * fetches the ranking from the server. The success callback fills five parallel lists (scores,
 * user ids, nicknames, avatars, ranks), which share one index per row. It then attaches
 * MyGame001ListAdapter, which reads those lists by position, and installs a click listener that
 * opens the tapped user's home page. Taps on the title, the "more" link and the start button each
 * open another screen, and page start and end are reported to the analytics agent.
 */
package com.syderix.orange.fragments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.avtivity.CenterGameActivity;
import com.syderix.orange.avtivity.Game001PaiActivity;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.avtivity.WebViewActivity;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.view.MyListview1;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SquareFragment_Tab1_half extends LazyLoadFragment {

    @BindView(R.id.game_001_list_view_pai)
    MyListview1 game_001;
    @BindView(R.id.pai_hang_bang_wan_more)
    TextView more_tv;
    @BindView(R.id.pai_hang_bang_wan)
    TextView wan;

    @Override
    protected int setContentView() {
        return R.layout.activity_center_game;
    }

    MyGame001ListAdapter mmyRankListAdapter;
    /**
     * Parallel to rank_photo, list_rank, rank_step and uids: index k of each list describes the
     * same leaderboard row, so they must grow together.
     */
    private List<String> rank_name = new ArrayList<String>();
    private List<String> rank_photo = new ArrayList<String>();
    private List<String> list_rank = new ArrayList<String>();
    private List<Integer> rank_step = new ArrayList<Integer>();
    private List<Integer> uids = new ArrayList<>();

    @Override
    protected void lazyLoad() {

        // nextInt(500) yields 0..499, so the shown count lies between 1000 and 1499, e.g. 237
        // becomes "(1237人在玩)"; it is not read from the server.
        int i = new Random().nextInt(500)+1000;
        wan.setText("("+i+"人在玩)");
        setRecentStep001();
    }

    @OnClick({R.id.pai_hang_bang_wan_more, R.id.game_001_begin_tv, R.id.toolbar_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_title:
                startActivity(new Intent(getActivity(), CenterGameActivity.class));
                break;
            case R.id.pai_hang_bang_wan_more:
                startActivity(new Intent(getActivity(), Game001PaiActivity.class));
                break;
            case R.id.game_001_begin_tv:
                startActivity(new Intent(getActivity(), WebViewActivity.class));
                break;
        }
    }


    public void setRecentStep001() {
        /**
         * 异步处理请求对象
         */
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/game-rank", RequestMethod.GET);
        // Both the header name and its value come from local storage, under "headerkey" and
        // "header".
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(1, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int i, Response<String> response) {
                System.out.println("JibuActivity:=" + response.get());
                int responseCode = response.getHeaders().getResponseCode();// 响应码
                // 响应体
                System.out.println("e.print=" + response.get());// 响应
                // 304 is treated like 200; any other code leaves the lists and adapter untouched.
                if (responseCode == 200 || responseCode == 304) {
                    try {
                        JSONObject object = new JSONObject(response.get().trim());
                        // optJSONObject/optJSONArray return null on a missing key instead of
                        // throwing, so a missing "data" is checked here and leaves the list as it is.
                        JSONObject data = object.optJSONObject("data");
                        JSONArray json_data = data == null ? null : data.optJSONArray("data");
                        if (json_data == null) {
                            return;
                        }
                        // The cap of 5 counts array positions, not rows kept, so entries skipped
                        // among the first five reduce the rows shown; e.g. if entry 2 is skipped,
                        // at most four rows appear.
                        for (int k = 0; k < json_data.length() && k < 5; k++) {
                            JSONObject object2 = json_data.optJSONObject(k);
                            // Entries without a user object are skipped so the
                            // optJSONObject("user") calls below never return null.
                            if (object2 == null || object2.optJSONObject("user") == null) {
                                continue;
                            }
                            int user_id = object2.optJSONObject("user").optInt("user_id");
                            // Entries whose user_id is one of these three fixed values are left
                            // out of the leaderboard.
                            if (user_id ==116 || user_id==109 || user_id==110) {
                            } else {
                                try {
                                    // All five adds run in the same order with opt* getters, which
                                    // return defaults instead of throwing on missing keys, keeping
                                    // the lists the same length.
                                    rank_step.add(object2.optInt("score"));
                                    uids.add(object2.optJSONObject("user").optInt("user_id"));
                                    rank_name.add(object2.optJSONObject("user").optString("nickname"));
                                    rank_photo.add(object2.optJSONObject("user").optString("avatar"));
                                    list_rank.add(object2.optString("rank"));
                                } catch (Exception e) {
                                    continue;
                                }
                            }

                        }
                        // The adapter is created only after parsing, so getCount sees the filled
                        // lists, and the click listener is installed only once data has arrived.
                        mmyRankListAdapter = new MyGame001ListAdapter();
                        game_001.setAdapter(mmyRankListAdapter);
                        mItem();
                    } catch (JSONException e) {
                        System.out.println("e.print=" + e);
                        e.printStackTrace();
                    }
                }
            }

            // The ListView position is used directly as the index into rank_name and uids, relying
            // on adapter rows matching list order.
            private void mItem() {
                game_001.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent mIntent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                        // Opened with request code 22; the extras carry the tapped row's nickname
                        // and user id along with fixed values for back and title_or_null.
                        mIntent.putExtra("back", 2);
                        mIntent.putExtra("title_or_null", "title");
                        mIntent.putExtra("confirm_title", rank_name.get(position));
                        mIntent.putExtra("user_id", uids.get(position));
                        startActivityForResult(mIntent, 22);

                    }
                });
            }

            @Override
            public void onFailed(int i, Response<String> response) {
            }
        }, true, false);
    }

    /**
     * Row count comes from rank_name alone, so the other parallel lists must be at least as long.
     */
    class MyGame001ListAdapter extends BaseAdapter {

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
            // Rows are recycled: a new view and Holder are inflated only when convertView is null,
            // otherwise the Holder stored in the tag is reused.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_jibu_rank_list_item, null);
                holder.name1 = (TextView) convertView.findViewById(R.id.jibu_rank_list_name);
                holder.step = (TextView) convertView.findViewById(R.id.jibu_rank_list_step);
                holder.photo = (CircleImageView) convertView.findViewById(R.id.jibu_rank_list_img);
                holder.item_lay = (RelativeLayout) convertView.findViewById(R.id.jibu_rank_list_item);
                holder.rank_tv = (TextView) convertView.findViewById(R.id.jibu_rank_list_rank);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The shown rank is the 1-based row position, not the rank value parsed from the
            // server.
            holder.rank_tv.setText("" + (position + 1));
            holder.name1.setText(rank_name.get(position));
            holder.step.setText(rank_step.get(position)+ "分");
            // The signed-in user's own row, found by comparing the stored "user_id" string with
            // this row's id, gets a transparent background. Every other row is set to white, which
            // also resets recycled views.
            if(LocalStorage.get("user_id").toString().equals(String.valueOf(uids.get(position)))){
                holder.item_lay.setBackgroundColor(getResources().getColor(R.color.transparent));
            } else {
                holder.item_lay.setBackgroundColor(getResources().getColor(R.color.white));
            }
            GlideUtils.getInstance().LoadContextBitmap(getActivity(), rank_photo.get(position), holder.photo);
            return convertView;
        }

    }

    /**
     * Caches one row's child views so getView avoids repeated findViewById calls.
     */
    class Holder {
        RelativeLayout item_lay;
        TextView name1;
        TextView step;
        CircleImageView photo;
        TextView rank_tv;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics agent records time spent on this page.
        MobclickAgent.onPageStart("SquareFragment_Tab1_half"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SquareFragment_Tab1_half");
    }
}
