/*
 * Shows the step total for one day on an arc and lists that day's step ranking from the server.
 * initView builds the title from the "date" extra and sends the ranking request. It then draws the
 * arc from the "steps" extra. On success the request callback fills five parallel lists. The list
 * adapter and the row click handler both read those lists by position, and tapping a row opens
 * that user's personal home page.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.view.MyListview1;
import com.syderix.orange.view.StepArcView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one day's step count on an arc and that day's ranking list. Expects string extras "date"
 * as MM-dd, "year" as yyyy and "steps" as a decimal count.
 */
public class JiBuHistory extends com.syderix.orange.adnroid.BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.vip_history_list_view)
    MyListview1 mListview;
    @BindView(R.id.jibu_histroy_sv)
    StepArcView mStepArcView;
    @BindView(R.id.jibu_history_step_tv)
    TextView mSteps;

    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:// 返回
                JiBuHistory.this.finish();
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_ji_bu_history;
    }

    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        // getStringExtra returns null when the extra is absent, so toString throws here.
        // Characters 0–1 are the month and 3–4 the day; a shorter string throws in substring.
        String str_date = getIntent().getStringExtra("date").toString();
        String yue = str_date.substring(0, 2) + "月";
        String ri = str_date.substring(3, 5) + "日";
        // Drops a leading zero by taking only the second digit, so "03-07" becomes "3月" and "7日",
        // and the title reads "3月7日".
        if (yue.startsWith("0")) {
            yue = str_date.substring(1, 2) + "月";
        }
        if (ri.startsWith("0")) {
            ri = str_date.substring(4, 5) + "日";
        }
        title.setText(yue + ri);
        // The ranking request is sent before the arc is drawn. Its results reach the list only
        // through the listener's onSucceed.
        setRecentStep();

        // Integer.parseInt throws on a value that is not a plain decimal number.
        int steps = Integer.parseInt(getIntent().getStringExtra("steps").toString());
        mSteps.setText(steps + "");
        // Picks the arc maximum from the count. Below 500 uses 1000, 500–999 uses 5000, and
        // anything else uses 10000; for example, 750 steps draws against 5000. A count of 0 is
        // raised to 1 for the arc only, because the text above already shows 0.
        if(steps<500){
            if(steps==0)
                steps = 1;
            mStepArcView.setCurrentCount(1000, steps);
        }else if(steps<1000){
            mStepArcView.setCurrentCount(5000, steps);
        }else{
            mStepArcView.setCurrentCount(10000, steps);
        }
    }
    /*
    *历史计步*/

    myRankListAdapter mmyRankListAdapter;
    /**
     * Parallel lists filled together in onSucceed. Index i in each belongs to the same ranked
     * user, and the adapter and click handler rely on that.
     */
    private List<String> rank_name = new ArrayList<String>();
    private List<String> rank_photo = new ArrayList<String>();
    private List<String> list_rank = new ArrayList<String>();
    private List<Integer> rank_step = new ArrayList<Integer>();
    private List<Integer> uids = new ArrayList<Integer>();

    public void setRecentStep() {
        // GET to "user/step" with the stored auth header, is_rank=1 and a date built as year + "-"
        // + MM-dd. For example, "2018" and "03-07" give "2018-03-07".
        final Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/step", RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("is_rank", 1);
        String str_date = getIntent().getStringExtra("date").toString();
        request.add("date", getIntent().getStringExtra("year") + "-" + str_date);
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println("JibuActivity:=" + response.get());
                int responseCode = response.getHeaders().getResponseCode();
                System.out.println("e.print=" + response.get());
                // Only 200 and 304 bodies are parsed. Any other code leaves the lists empty and
                // sets no adapter or click listener.
                if (responseCode == 200 || responseCode == 304) {
                    try {
                        JSONObject jsa = new JSONObject(response.get().trim());
                        // Expects the entries in an array at data.data of the response body.
                        JSONArray json = jsa.optJSONObject("data").optJSONArray("data");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject oj = json.optJSONObject(i);
                            int user_id = oj.optJSONObject("user").optInt("user_id");
                            // Entries whose user_id is 116, 109 or 110 are skipped and never reach
                            // the list.
                            if (user_id != 116 && user_id != 109 && user_id != 110) {
                                try {
                                    rank_step.add(oj.optInt("step_total"));
                                    uids.add(oj.optJSONObject("user").optInt("user_id"));
                                    rank_name.add(oj.optJSONObject("user").optString("nickname"));
                                    rank_photo.add(oj.optJSONObject("user").optString("avatar"));
                                    list_rank.add(oj.optString("rank"));
                                } catch (Exception e) {
                                }
                            }
                        }
                        // The adapter is created only after every entry has been read. The click
                        // listener is attached only on this success path, so rows are never
                        // clickable without data.
                        mmyRankListAdapter = new myRankListAdapter();
                        mListview.setAdapter(mmyRankListAdapter);
                        mItem();
                    } catch (JSONException e) {
                        System.out.println("e.print=" + e);
                        e.printStackTrace();
                    }
                }
            }

            private void mItem() {
                mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the tapped user's home page with request code 22, passing their
                        // nickname as confirm_title and their id as user_id.
                        Intent intent = new Intent(getApplication(), HomePageForPersonalActivity.class);
                        intent.putExtra("back", 2);
                        intent.putExtra("title_or_null", "title");
                        intent.putExtra("confirm_title", rank_name.get(position));
                        intent.putExtra("user_id", uids.get(position));
                        startActivityForResult(intent, 22);
                    }
                });
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

        }, true, false);

    }

    class myRankListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count comes from rank_name, so it assumes the other lists are at least as
            // long.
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
            // Views are inflated only when none is recycled; every row is filled for its position.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(getApplication()).inflate(R.layout.activity_jibu_rank_list_item, null);
                holder.name1 = (TextView) convertView.findViewById(R.id.jibu_rank_list_name);
                holder.step = (TextView) convertView.findViewById(R.id.jibu_rank_list_step);
                holder.photo = (CircleImageView) convertView.findViewById(R.id.jibu_rank_list_img);
                holder.item_lay = (RelativeLayout) convertView.findViewById(R.id.jibu_rank_list_item);
                holder.rank_tv = (TextView) convertView.findViewById(R.id.jibu_rank_list_rank);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The displayed rank is position + 1. The server's "rank" value collected in list_rank
            // is not shown.
            holder.rank_tv.setText((position + 1) + "");
            holder.name1.setText(rank_name.get(position));
            holder.step.setText(String.valueOf(rank_step.get(position)) + "步");
            // Compares the stored user_id with the row's id as strings. The signed-in user's own
            // row gets a transparent background, and every other row is white.
            if (LocalStorage.get("user_id").toString().equals(String.valueOf(uids.get(position))))
                holder.item_lay.setBackgroundColor(getResources().getColor(R.color.transparent));
            else
                holder.item_lay.setBackgroundColor(getResources().getColor(R.color.white));
            GlideUtils.getInstance().LoadContextBitmap(getApplication(), rank_photo.get(position), holder.photo);
            return convertView;
        }
    }

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class Holder {
        TextView name1, rank_tv, step;
        CircleImageView photo;
        RelativeLayout item_lay;
    }

}
