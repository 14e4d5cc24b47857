/*
 * Shows the red packet balance from the "balance" entry in LocalStorage, divided by 100, with "0"
 * shown when that entry is empty. Only the back button does anything: it finishes the screen.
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
import com.syderix.orange.utils.LocalStorage;

public class MyRedPacketActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.my_red_packet_num)
    TextView balance_num;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @Override
    protected int setContentView() {
        return R.layout.activity_my_red_packet;
    }
    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText(getString(R.string.my_wallet_red_packet));
        String money = LocalStorage.get("balance").toString();
        System.out.println("money:="+money);
        // The string comparison runs before parsing, so an empty entry shows "0" instead of
        // reaching Float.valueOf.
        if (!money.equals("")){
            // Float division: a stored "1250" shows as 12.5 and "100" as 1.0.
            float mony = Float.valueOf(money) / 100;
            balance_num.setText(mony+"");
        }else{
            balance_num.setText("0");
        }
    }

    @OnClick({R.id.toolbar_back,R.id.my_red_packet_saomiao,R.id.my_red_packet_monery})
    public void onClick( View view){
        switch (view.getId()){
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.my_red_packet_saomiao:
                break;
            case R.id.my_red_packet_monery:
                break;
        }
    }
}
