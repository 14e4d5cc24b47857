/*
 * Collects an Alipay account and holder name. It checks them on submit, saves each accepted field
 * through StoreUtils, then opens the withdrawals screen. Validation shows a toast for the first
 * failing field and returns whether both passed.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.utils.Toast;

public class AddAccountALiPayActivity extends BaseActivity {
    
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.activity_add_account_ali_pay_phone)
    EditText account_phone;
    @BindView(R.id.activity_add_account_ali_pay_name)
    EditText account_name;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back ;
    @BindView(R.id.toolbar_title)
    TextView title ;

    private StoreUtils mStoreUtils;
    @Override
    protected int setContentView() {
        return R.layout.activity_add_account_ali_pay;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("添加支付宝");
        // Fetched in initView, after binding, and used only when submitting.
        mStoreUtils = StoreUtils.getInstance(AddAccountALiPayActivity.this);

    }
    @OnClick({R.id.toolbar_back,R.id.activity_add_account_ali_pay_summit})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_add_account_ali_pay_summit:
                // The withdrawals screen opens only when both fields pass. This screen stays open
                // underneath it.
                if(MyVerify()){
                    startActivity(new Intent(AddAccountALiPayActivity.this,WithdrawalsActivity.class));
                }
                break;
            case R.id.toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    private boolean MyVerify(){
        boolean valid = false;
        String str_phone = account_phone.getText().toString();
        // The account must be exactly 11 characters, so a 10-digit entry is rejected. Only the
        // length is checked, not the characters.
        if (str_phone.equals("")||(str_phone.length() != 11)){
            Toast.show(AddAccountALiPayActivity.this, "请填写账户");
        } else {
            // The account is saved before the name is checked. A submit with a valid account but
            // an empty name still stores the account and returns false.
            mStoreUtils.setAccountALiPay(str_phone);

        String str_name = account_name.getText().toString();
            if (str_name.equals("")){
                Toast.show(AddAccountALiPayActivity.this, "请填写姓名");
            } else {
                mStoreUtils.setNameALiPay(str_name);
                // valid becomes true only on this path, where both fields have been saved.
                valid = true;
            }
        }
        return valid;
    }
}
