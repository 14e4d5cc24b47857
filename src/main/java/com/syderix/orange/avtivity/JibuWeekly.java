/*
 * Lists per-day ranking entries for the signed-in user and opens the day view for a tapped row.
 * initView sets the title and sends a single request for this user's step records. On success the
 * callback reads each entry's "first" object into five parallel lists, installs the adapter and
 * then the click listener. Rows and clicks both read those lists by position. A click passes the
 * day's MM-dd date, year and step total as String extras to JiBuHistory.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JibuWeekly extends com.syderix.orange.adnroid.BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.jibu_week_list_view)
    ListView week_listview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:// 返回
                JibuWeekly.this.finish();
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_jibu_weekly;
    }

    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
            title.setText("历史排行榜");
        setRecentStep();
    }
    /*
*历史计步*/

myWeekListAdapter mmyWeekListAdapter;
    /**
     * Parallel lists filled in the same order per entry. A position indexes the same day in each
     * list.
     */
    private List<String> rank_name = new ArrayList<String>();
    private List<String> rank_photo = new ArrayList<String>();
    private List<String> list_date = new ArrayList<String>();
    private List<String> list_year = new ArrayList<String>();
    private List<Integer> rank_step = new ArrayList<Integer>();

    public void setRecentStep() {
        String uid = LocalStorage.get("user_id").toString();
        // GET to "user/step/" followed by the stored user id, with the auth header and is_rank=1.
        // Unlike JiBuHistory, no date is sent.
        final Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/step/"+uid, RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("is_rank",1);
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println("JibuActivity:="+response.get());
                int responseCode = response.getHeaders().getResponseCode();
                System.out.println("e.print="+response.get());
                // Only 200 and 304 responses are parsed. Other codes leave the list empty and
                // unclickable.
                if (responseCode == 200||responseCode == 304) {
                    try {
                        JSONObject jsa = new JSONObject(response.get().trim());
                        JSONArray json = jsa.optJSONObject("data").optJSONArray("data");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject oj = json.optJSONObject(i);
                                    try {
                                        // Every field is read from the entry's "first" object.
                                        // Cuts a yyyy-MM-dd date down to MM-dd, e.g. "2018-03-07"
                                        // gives "03-07", which is the form JiBuHistory expects. A
                                        // shorter date throws here and the catch below drops it.
                                        String str_date  = oj.optJSONObject("first").optString("date").substring(5,10);
                                        // Takes the first four characters as the year, so
                                        // "2018-03-07" gives "2018".
                                        String str_year = oj.optJSONObject("first").optString("date").substring(0, 4);
                                        String str_photo = oj.optJSONObject("first").optJSONObject("user").optString("avatar");
                                        rank_step.add(oj.optJSONObject("first").optInt("step_total"));
                                        // rank_name receives the entry's "rank" string, and the
                                        // row shows it in its name view.
                                        rank_name.add(oj.optJSONObject("first").optString("rank"));
                                        list_date.add(str_date);
                                        list_year.add(str_year);
                                        rank_photo.add(str_photo);
                                    }catch (Exception e) { }
                                }
                        // Runs after the loop, so the adapter sees the complete lists and clicks
                        // are enabled only once data exists.
                        mmyWeekListAdapter = new myWeekListAdapter();
                        week_listview.setAdapter(mmyWeekListAdapter);
                        item();
                    } catch (JSONException e) {
                        System.out.println("e.print="+e);
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {

            }

        }, true, false);
    }
    /**
     * Called only from the success path, after the adapter is set.
     */
    private void item(){
        week_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplication(), JiBuHistory.class);
                // The extras are Strings: JiBuHistory reads the date as text and parses the steps
                // with Integer.parseInt.
                intent.putExtra("date", list_date.get(position));
                intent.putExtra("year", list_year.get(position));
                intent.putExtra("steps",""+rank_step.get(position));
                // Starts the day view with request code 22.
                startActivityForResult(intent, 22);
            }
        });
    }

class myWeekListAdapter extends BaseAdapter{
    @Override
    public int getCount() {
        // The row count follows rank_name. Every kept entry adds to all five lists, so the sizes
        // match.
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
        // A fresh row is inflated on every call and convertView is ignored. The holder is stored
        // as a tag but never read back.
        Holder holder = new Holder();
        View view = LayoutInflater.from(JibuWeekly.this).inflate(R.layout.activity_jibu_week_list_item, null);
        holder.name1 = (TextView) view.findViewById(R.id.jibu_week_list_item_ming);
        holder.step = (TextView) view.findViewById(R.id.jibu_week_list_item_step);
        holder.photo = (CircleImageView) view.findViewById(R.id.jibu_week_list_item_photo);
        holder.date = (TextView) view.findViewById(R.id.jibu_week_list_item_date);
        holder.title_date = (TextView)  view.findViewById(R.id.jibu_week_list_item_title_date);
        // Month and day come from the MM-dd string with a leading zero dropped, so "03-07" gives
        // "3月" and "7日".
        String yue = list_date.get(position).substring(0,2)+"月";
        if(yue.startsWith("0")) {
            yue = list_date.get(position).substring(1, 2) + "月";
        }
        String ri= list_date.get(position).substring(3,5)+"日";
        if(ri.startsWith("0")) {
            ri = list_date.get(position).substring(4, 5) + "日";
        }
        holder.date.setText("夺得"+yue+ri+"日排行榜冠军");
        holder.title_date.setText(yue + ri);
        holder.name1.setText(rank_name.get(position));
        // Shows the bare step number with no unit suffix, unlike the ranking rows in JiBuHistory.
        holder.step.setText(""+rank_step.get(position));

        GlideUtils.getInstance().LoadContextBitmap(JibuWeekly.this,rank_photo.get(position),holder.photo);
        view.setTag(holder);
        return view;
    }
}
/**
 * Holds the child views of one weekly row while getView fills them.
 */
class Holder{
    TextView name1,step,date,title_date;
    CircleImageView photo;
}
}
