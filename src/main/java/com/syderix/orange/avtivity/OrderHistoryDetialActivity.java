/*
 * Shows one VIP order passed in by OrderHistoryActivity. initView sets the title, copies the
 * price, time and order_id extras into their text views, and prefixes the name extra with VIP套餐. A
 * missing extra comes back as null: TextView shows null as empty text, but the name concatenation
 * would display VIP套餐null.
 */
package com.syderix.orange.avtivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;

public class OrderHistoryDetialActivity extends BaseActivity {
    @BindView(R.id.toolbar_bar)
    RelativeLayout   toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView         title;
    @BindView(R.id.toolbar_back)
    ImageView        toolbar_back;
    @Override
    protected int setContentView() {
        return R.layout.activity_vip_order_list_item_detial;
    }
    @BindView(R.id.order_detail_price_xxx)
    TextView price;
    @BindView(R.id.order_detail_time_xxx)
    TextView time;
    @BindView(R.id.order_detail_order_id_xxx)
    TextView order_id;
    @BindView(R.id.order_detail_name_xxx)
    TextView content_name;
    @Override
    protected void initView() {
       setStatusBarL(toolbarBar);
        title.setText("订单详情");
        price.setText(getIntent().getStringExtra("price"));
        time.setText(getIntent().getStringExtra("time"));
        order_id.setText(getIntent().getStringExtra("order_id"));
        content_name.setText("VIP套餐" + getIntent().getStringExtra("name"));
    }
    /**
     * The back icon is the only handled id; the binding class routes its debounced clicks here.
     */
    @OnClick({R.id.toolbar_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                OrderHistoryDetialActivity.this.finish();
                break;
        }
    }
}
