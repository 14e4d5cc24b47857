/*
 * Shows the user's transaction history as a paged, pull-to-refresh list. initView sets the title,
 * registers the pull listener and asks for the first page through getDate. getDate sends a GET to
 * user/recharge and tags it with the page number. httpListener reads that tag and passes the
 * nested data array to addList. addList fills four parallel lists that MyAdapter reads by position
 * to show the date, time, type, signed amount and month headers. A pull to refresh resets the page
 * to 1, load more adds one to it, and a failed request steps it back.
 */
package com.syderix.orange.avtivity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易明细界面
 *
 */
public class TradeDetailActivity extends BaseActivity{
    @BindView(R.id.activity_trade_detail_listView)
    PullableListView listView;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.activity_trade_detail_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    /**
     * Created at field initialisation; as an inner class it reads the four list fields of this
     * activity on every getCount and getView.
     */
    private MyAdapter mMyAdapter = new MyAdapter();
    /**
     * Set to 1 by onRefresh, raised by onLoadMore, and lowered by onFailed when it is above 1.
     */
    private int page = 1;                   //请求页码
    /**
     * Taken from the tag of the request that answered, so clearing in addList follows the page the
     * response belongs to, not the current value of page.
     */
    private int mResponsePage = 1;          //当前返回数据的页码
    /**
     * Four parallel lists: one index is one record, the lists are filled together in addList, and
     * getCount uses the size of mListDate.
     */
    private List<String> mListDate = new ArrayList<>();
    private List<String> mListTime = new ArrayList<>();
    private List<Integer> mListType = new ArrayList<>();
    private List<String> mListMoney = new ArrayList<>();
    @Override
    protected int setContentView() {
        return R.layout.activity_trade_detail;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("交易明细");
        lision();
        getDate();
        listView.setAdapter(mMyAdapter);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishA();
            }
        });
    }

    private void lision(){
        pullToRefreshLayout.setOnRefreshListener(por);
    }
    private void getDate(){
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/recharge", RequestMethod.GET);
        // A "header" entry must already be in LocalStorage, since toString is called on the stored
        // value directly.
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("page",page);
        // The tag carries the page number to onSucceed, which reads it back into mResponsePage.
        request.setTag(page);
        // The what value 0 is the one handled by case 0 in onSucceed.
        request(0, request, httpListener, true, true);

    }
    private void addList(JSONArray jsonArray){
        // Only a page 1 response clears the lists, so a refresh replaces the rows and later pages
        // append.
        if (mResponsePage==1){
            mListDate.clear();
            mListType.clear();
            mListTime.clear();
            mListMoney.clear();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject =  jsonArray.optJSONObject(i);
                String date = jsonObject.optString("created_at");
                // Time is added first, so a created_at shorter than 16 characters throws before
                // any list grows; that record is skipped and the lists stay aligned.
                mListTime.add(date.substring(11,16));
                mListDate.add(date.substring(0,10));
                mListType.add(jsonObject.optInt("type"));
                mListMoney.add(jsonObject.optString("total_amount"));
            }catch (Exception e){
                System.out.println("eeeeee11:="+e);
                e.printStackTrace();
            }
        }
        // The adapter is notified once after the loop, even when the array was empty.
        mMyAdapter.notifyDataSetChanged();
        System.out.println("eeeeee22");

    }

    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mListDate.size();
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

            // Each call inflates a new row and ignores convertView; Holder only groups the lookups
            // for this one row.
            Holder holder = new Holder();
            View view = LayoutInflater.from(TradeDetailActivity.this).inflate(R.layout.item_list_trade_detail,null);

            holder.title = (TextView)view.findViewById(R.id.trade_detail_list_item_title);
            holder.type = (TextView)view.findViewById(R.id.trade_detail_list_item_type);
            holder.date = (TextView) view.findViewById(R.id.trade_detail_list_item_date);
            holder.time = (TextView) view.findViewById(R.id.trade_detail_list_item_time);
            holder.money = (TextView) view.findViewById(R.id.trade_detail_list_item_money);

            holder.time.setText(mListTime.get(position));
            // The stored date is split into year, month and day: a month of "03" gives yue2 "3",
            // so the row reads 3月 followed by the day, which keeps its leading zero.
            String nian = mListDate.get(position).substring(0,4);
            String yue = mListDate.get(position).substring(5,7);
            String ri = mListDate.get(position).substring(8,10);
            String yue2 = yue;
            // 去掉月份的前导零
            if (yue.startsWith("0")){
                yue2 = yue.substring(1,2);
            }
            holder.date.setText(yue2+"月"+ri+"日");

            String type_money = "";
            // Types 2 and 6 are shown with a plus sign and the counselor colour; 1, 3, 4 and 5 are
            // shown with a minus sign; any other code leaves the sign empty and the type text
            // unset.
            if (mListType.get(position)==1){
                type_money = "-";
                holder.type.setText("支出");
                holder.money.setTextColor(getResources().getColor(R.color.text_color_video));
            }else if (mListType.get(position)==2){
                type_money = "+";
                holder.type.setText("充值");
                holder.money.setTextColor(getResources().getColor(R.color.counselor_text_color));
            }else if (mListType.get(position)==3){
                type_money = "-";
                holder.type.setText("支出");
                holder.money.setTextColor(getResources().getColor(R.color.text_color_video));
            }else if (mListType.get(position)==4){
                type_money = "-";
                holder.type.setText("支出");
                holder.money.setTextColor(getResources().getColor(R.color.text_color_video));
            }else if (mListType.get(position)==5){
                type_money = "-";
                holder.type.setText("提现");
                holder.money.setTextColor(getResources().getColor(R.color.text_color_video));
            }else if (mListType.get(position)==6){
                type_money = "+";
                holder.type.setText("收入");
                holder.money.setTextColor(getResources().getColor(R.color.counselor_text_color));
            }
            // optString returns the text "null" for a JSON null amount, which is shown as 0 with
            // the sign.
            if(mListMoney.get(position).equals("null")){
                holder.money.setText(type_money+"0");
            }else{
                // The amount is stored in hundredths: "12345" with type 1 becomes 123.45 and is
                // shown as "-123.45"; text that is not a number throws NumberFormatException here,
                // outside any try.
                float s_money = Float.parseFloat(mListMoney.get(position))/100f;
                holder.money.setText(type_money+String.format("%.2f", s_money));
            }

            //对标题做出处理
            if (position==0){
                // The header uses yue with its leading zero, unlike the row date, which uses yue2.
                holder.title.setText(nian+"年"+yue+"月");
                holder.title.setVisibility(View.VISIBLE);
            }
            // A header shows on the first row and wherever the year and month differ from the previous
            // row, so only a new month starts a header.
            if(position>0){
                String last_date = mListDate.get(position-1).substring(0,7);
                String now_date = mListDate.get(position).substring(0,7);
                if(!last_date.equals(now_date)){
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(nian+"年"+yue+"月");
                }
            }

            return view;
        }
    }
    class Holder{
        TextView title;             //日期
        TextView type;             //支出/充值/提现/收入
        TextView date;
        TextView time;
        TextView money;             //金额
    }

    private PullToRefreshLayout.OnRefreshListener por = new PullToRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // refreshFinish runs right after getDate returns, without waiting for the response.
            page = 1;
            getDate();
            pullToRefreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            page = page + 1;
            getDate();
            // The toast and refreshFinish run as soon as the request is issued, whether or not any
            // rows arrive.
            Toast.makeText(TradeDetailActivity.this, "加载完成", Toast.LENGTH_SHORT).show();
            pullToRefreshLayout.refreshFinish(0);
        }
    };
    private HttpListener<String> httpListener = new HttpListener<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();
            // Responses with any other status code are ignored and leave page unchanged.
            if (responseCode == 200 || responseCode==304) {
                switch (what) {
                    case 0:
                        try {
                            // The expected body shape is {"data":{"data":{"data":[...]}}}; a
                            // missing key throws JSONException, which is only printed, so the
                            // lists stay as they were.
                            JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                            // An empty array adds nothing, but a page 1 refresh still clears the
                            // previous rows; page is not stepped back after an empty load more.
                            mResponsePage = (Integer) response.request().getTag();
                            if (jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length()!=0){
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data");
                                addList(jsonArray);
                                System.out.println("jsonArray:="+jsonArray);
                            } else {
                                addList(new JSONArray());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            // Undoes the load more increment so the next load more asks for the same page again;
            // page never drops below 1.
            if (page > 1) {
                page--;
            }
        }

    };

}
