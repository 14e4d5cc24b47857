/*
 * Lets the user enter a withdrawal amount against the cached balance and shows which payout
 * account is linked. initView reads the account from StoreUtils and, when it is empty, shows
 * before_des; otherwise it shows after_des with a masked number. It then shows the balance divided
 * by 100 and installs the watcher from mTextChange. That watcher trims typed input to an amount
 * with at most two decimals and mirrors it into big_num, padded to two decimals. The all button
 * copies the displayed balance into the input, which passes through the same watcher.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.StoreUtils;

public class WithdrawalsActivity extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView title;

    @BindView(R.id.my_change_num_tv)
    TextView num_tv;
    @BindView(R.id.my_change_num_et)
    EditText money_num;
    @BindView(R.id.my_change_summit_tv)
    TextView summit_tv;
    @BindView(R.id.my_change_detail_sum)
    TextView big_num;
    @BindView(R.id.activity_with_draw_title_image)
    ImageView title_image;
    @BindView(R.id.activity_with_draw_account_before)
    TextView before_des;
    @BindView(R.id.activity_with_draw_account_after_lay)
    LinearLayout after_des;
    @BindView(R.id.activity_with_draw_account_des)
    TextView des_tv;
    @BindView(R.id.activity_with_draw_account_phone)
    TextView phone_tv;


    /**
     * Set in initView and used only there to read the linked account.
     */
    private StoreUtils mStoreUtils;


    @OnClick({R.id.toolbar_back, R.id.my_change_num_all, R.id.my_change_summit_tv, R.id.activity_with_draw_title_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.activity_with_draw_title_lay:
                startActivity(new Intent(WithdrawalsActivity.this, AddAccountALiPayActivity.class));
                break;
            case R.id.my_change_num_all:
                // Copies the balance text as shown, for example "2.5", into the input; the watcher
                // then displays it in big_num as "2.50".
                String qian = num_tv.getText().toString();
                money_num.setText(qian);
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_withdrawals;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText(getString(R.string.my_wallet_red_packet_withdrawals));
        mStoreUtils = StoreUtils.getInstance(this);
        String str_phone = mStoreUtils.getAccountALiPay();

        if (str_phone.equals("")) {
            title_image.setImageDrawable(getDrawable(R.mipmap.activity_withdraw_add_account));
            before_des.setVisibility(View.VISIBLE);
            after_des.setVisibility(View.GONE);
        } else {
            title_image.setImageDrawable(getDrawable(R.mipmap.activity_withdraw_alipay));
            before_des.setVisibility(View.GONE);
            after_des.setVisibility(View.VISIBLE);
            // Only an 11-character account is masked, keeping its first three and last four
            // characters, so 12345678901 becomes "123 **** 8901"; any other length leaves phone_tv
            // unchanged.
            if (str_phone.length() == 11) {
                String phone_head = str_phone.substring(0, 3);
                String phone_tail = str_phone.substring(7, 11);//截取固定长度

                phone_tv.setText(phone_head + " **** " + phone_tail);
            }
        }

        // A stored 0 is shown as "0"; any other value is divided by 100 as a float, so 1234 shows
        // as "12.34" and 250 as "2.5".
        int my_money = Integer.parseInt(LocalStorage.get("balance").toString());
        if (my_money == 0) {
            num_tv.setText("0");
        } else {
            float fl_num = my_money / 100.0F;
            num_tv.setText("" + fl_num);
        }

        mTextChange();


    }

    private void mTextChange() {
        //输入金额监听
        money_num.addTextChangedListener(new TextWatcher() {
            // Each setText in this method fires the watcher again with the new text, so
            // corrections are applied one pass at a time until the text passes every check.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // More than two digits after the point are cut off: "12.345" has three, so it
                    // becomes "12.34" with the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        money_num.setText(s);
                        money_num.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    money_num.setText(s);
                    money_num.setSelection(2);
                }

                // A leading zero may only be followed by a point: "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        money_num.setText(s.subSequence(0, 1));
                        money_num.setSelection(1);

                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the input into big_num padded to two decimals by finding where the point
                // sits among the last three characters: "12." gets "00" appended, "12.3" gets "0",
                // and "12.34" is copied unchanged.
                String money_length = money_num.getText().toString();
                if (money_length.contains(".")) {
                    // The length checks keep each substring in range: strings of length 2 or 3 are
                    // tested only in their last one or two characters, so "1." becomes "1.00" and
                    // "1.5" becomes "1.50".
                    if (money_length.length() > 3) {
                        String leng = money_length.substring(money_length.length() - 2, money_length.length());
                        String leng1 = money_length.substring(money_length.length() - 3, money_length.length());
                        if (money_length.substring(money_length.length() - 1, money_length.length()).contains(".")) {
                            big_num.setText(money_num.getText().toString() + "00");
                        } else if (leng.contains(".")) {
                            big_num.setText(money_num.getText().toString() + "0");
                        } else if (leng1.contains(".")) {
                            big_num.setText("" + money_num.getText().toString());
                        }
                    } else if (money_length.length() > 2) {
                        String leng = money_length.substring(money_length.length() - 2, money_length.length());
                        if (money_length.substring(money_length.length() - 1, money_length.length()).contains(".")) {
                            big_num.setText(money_num.getText().toString() + "00");
                        } else if (leng.contains(".")) {
                            big_num.setText(money_num.getText().toString() + "0");
                        }
                    } else if (money_length.length() > 1) {
                        if (money_length.substring(money_length.length() - 1, money_length.length()).contains(".")) {
                            big_num.setText(money_num.getText().toString() + "00");
                        }
                    }
                } else {
                    // Without a point, an empty input shows "0.00" and a whole number such as "12"
                    // shows "12.00".
                    if (money_num.getText().toString().length() == 0){
                        big_num.setText(money_num.getText().toString() + "0.00");
                    }else {
                        big_num.setText(money_num.getText().toString() + ".00");
                    }
                }
            }
        });
    }
}
