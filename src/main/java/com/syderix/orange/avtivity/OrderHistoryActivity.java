/*
 * Fetches the user's VIP order history from the server, lists it, and opens a detail screen for a
 * tapped row. initView sets the title, starts the GET request and installs the item click handler.
 * The success callback parses each order into four parallel string lists and then sets a new
 * adapter that reads those lists by position. The item click handler uses the same position to
 * pick the extras sent to OrderHistoryDetialActivity, so the four lists must stay equal in length
 * and order.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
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
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryActivity extends BaseActivity {

    @Override
    protected int setContentView() {
        return R.layout.activity_order_history;
    }
    @BindView(R.id.toolbar_bar)
    RelativeLayout   toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView         title;
    @BindView(R.id.toolbar_back)
    ImageView        toolbar_back;
    @BindView(R.id.order_list)
    ListView         myListview;
    private orderAdapter   morderAdapter;
    private HolderView     holder = null;
    /**
     * Parallel lists: index i in each holds the order number, price text, payment time and plan
     * length of the same order. Each loop iteration appends to all four together.
     */
    private List<String> mOrder_list=new ArrayList<String>();
    private List<String> mPlan_price=new ArrayList<String>();
    private List<String> mPay_at=new ArrayList<String>();
    private List<String> mPackage=new ArrayList<String>();
    class HolderView {
        TextView time;
        TextView price;
        TextView tao_can;
    }
    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("我的订单");
        getRecentVisit();
        // Extras use the keys time, order_id, price and name, which OrderHistoryDetialActivity
        // reads back; position indexes the same lists the adapter displays.
        myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(OrderHistoryActivity.this,OrderHistoryDetialActivity.class);
                intent.putExtra("time",mPay_at.get(position));
                intent.putExtra("order_id",mOrder_list.get(position));
                intent.putExtra("price",mPlan_price.get(position));
                intent.putExtra("name",mPackage.get(position));
                startActivity(intent);
            }
        });
    }
    @OnClick({R.id.toolbar_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                OrderHistoryActivity.this.finish();
                break;
    }
    }
    public void getRecentVisit() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/vip/order", RequestMethod.GET);
        // Both the header name and its value come from LocalStorage, under headerkey and header.
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject	jsonObject = new JSONObject(new String(response.get()).trim());
                    System.out.println("eeeee:="+jsonObject);
                    // The strict getters here throw JSONException when data or its inner data
                    // array is missing. That lands in the catch and leaves the lists empty with no
                    // adapter set, while the loop below reads the same path with opt getters.
                    int mSize=jsonObject.getJSONObject("data").getJSONArray("data").length();
                    for (int i = 0; i < mSize ; i++) {
                        System.out.println("plan_time:="+i);
                        JSONObject object = jsonObject.optJSONObject("data").optJSONArray("data").optJSONObject(i);
                        mOrder_list.add(object.optString("order_no"));
                        mPay_at.add(object.optString("pay_at"));
                        // optInt yields 0 for a missing or non-numeric field, so plan_price 30
                        // shows as ￥30 and an absent one as ￥0; plan_time 3 likewise becomes 3个月.
                        mPlan_price.add("￥"+(object.optInt("plan_price")));
                        mPackage.add((object.optInt("plan_time"))+"个月");
                    }
                    // The lists are only appended to and never cleared, so a second call to
                    // getRecentVisit would show each order twice.
                    morderAdapter=new orderAdapter();
                    myListview.setAdapter(morderAdapter);

                } catch (JSONException e) {
                    System.out.println("eeeee:="+e);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, false);
    }

    class orderAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Row count follows mPlan_price; the other three lists are read at the same positions,
            // which relies on their equal length.
            return mPlan_price.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and a fresh holder, ignoring convertView, and stores
            // the holder in the shared field.
            holder = new HolderView();
              convertView = LayoutInflater.from(getApplication()).inflate(R.layout.activity_vip_order_list_item,null);
            holder.time=(TextView)convertView.findViewById(R.id.order_detail_time);
            holder.price=(TextView)convertView.findViewById(R.id.order_detail_price);
            holder.tao_can=(TextView)convertView.findViewById(R.id.order_detail_name);
            // The substring below throws StringIndexOutOfBoundsException if pay_at has fewer than
            // ten characters, for example when the field is missing from the response.
            String str_time=mPay_at.get(position);
            // keep only the date part of the payment timestamp
            String time=str_time.substring(0,10);
            holder.tao_can.setText("VIP套餐"+mPackage.get(position));
            holder.time.setText(time);
            holder.price.setText(mPlan_price.get(position));

            return convertView;
        }
    }
}
