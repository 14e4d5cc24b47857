/*
 * Runs a VIP prize wheel whose odds come from the server. initView sends a GET for the "vip-luck"
 * list, and httpListener2 fills the shared mLucy list and the weight fields LuckRate0 to LuckRate5
 * from the response. A press on the start button picks a weighted index with LuckRate() and passes
 * it to the wheel view. After three seconds it shows a toast with that prize's name. If no list
 * has loaded yet, every weight is still zero, LuckRate() returns 0 and the toast is skipped.
 */
package com.syderix.orange.avtivity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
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
import com.syderix.orange.entity.Lucy;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.Toast;
import com.syderix.orange.view.LuckyPanViewVip;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RaffleVipActivity extends BaseActivity{

    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    //转盘

    @BindView(R.id.id_luckypan_vip)
    LuckyPanViewVip mLuckyPanView;
    @BindView(R.id.id_start_btn_vip)
    ImageView mStartBtn;
    /**
     * Static, so all instances of this activity share it. It is cleared at the start of every
     * response and refilled from the parsed array, and the delayed toast reads it by the index
     * LuckRate() chose.
     */
    public static List<Lucy> mLucy = new ArrayList<>();
    /**
     * Weights in percent units: a luck_rate of "0.25" is stored as 25. Only array positions 0 to 5
     * get a weight, so any later entries are added to mLucy but can never be picked.
     */
    private float LuckRate0;
    private float LuckRate1;
    private float LuckRate2;
    private float LuckRate3;
    private float LuckRate4;
    private float LuckRate5;

    @OnClick({R.id.toolbar_back, R.id.id_start_btn_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            //VIP抽奖
            case R.id.id_start_btn_vip:
                // Presses while the wheel is already spinning are ignored.
                if (!mLuckyPanView.isStart()) {
                    mStartBtn.setImageResource(R.mipmap.stop);
                    // The index is chosen once and captured as final, so the wheel and the later
                    // toast both use the same prize.
                    final int luck = LuckRate();
                    mLuckyPanView.luckyStart(luck);
                    mLuckyPanView.luckyEnd();
                    // The Handler is created on the UI thread, so the runnable and its toast run
                    // there after 3000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 奖品数据可能尚未加载
                            if (luck < mLucy.size()) {
                                Toast.show(RaffleVipActivity.this, "恭喜抽中 ：" +mLucy.get(luck).getLuck_name());
                            }
                        }
                    },3000);
                }
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_raffle_vip;
    }

    @Override
    protected void initView() {
        // The request starts before the toolbar is set up; until its response arrives the weights
        // stay at zero.
        getLuckData();
        setStatusBarL(toolbarBar);
        title.setText("抽会员");
    }

    private void getLuckData() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "vip-luck", RequestMethod.GET);
        // Both the header name and its value are read from LocalStorage, under the keys
        // "headerkey" and "header".
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(0, request, httpListener2, true, true);
    }

    private HttpListener<String> httpListener2 = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            //根据返回的code值判断是否成功处理本次请求;
            int code = response.getHeaders().getResponseCode();
            System.out.println("e.print=" + response.get());
            // The list is emptied before the status check, so a response with any other code
            // leaves mLucy empty while the LuckRate fields keep their earlier values.
            mLucy.clear();
            // 304 (not modified) is treated like 200, and its body is parsed the same way.
            if (code == 200 || code == 304) {
                try {
                    // The body must have the shape {"data":{"data":[...]}}. A missing key throws
                    // JSONException, which is caught below, and the list stays empty.
                    JSONObject object1 = new JSONObject(response.get().trim());
                    JSONObject object3 = object1.getJSONObject("data");
                    JSONArray array = object3.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        // optJSONObject returns null for a non-object element; the next line then
                        // throws, and the inner catch skips that element.
                        final JSONObject object = array.optJSONObject(i);
                        Lucy kLucy=new Lucy();
                        // Each entry is parsed in its own try, so one bad entry, such as a
                        // non-numeric luck_rate that makes parseDouble throw, is dropped while the
                        // loop goes on.
                        try {
                            kLucy.setId(object.optInt("id"));
                            kLucy.setLuck_name(object.optString("luck_name"));
                            kLucy.setRete(Double.parseDouble(object.optString("luck_rate")));
                            kLucy.setPoints(object.optInt("points"));
                            mLucy.add(kLucy);
                            // The array position i, not the count added so far, selects which
                            // weight field gets this entry's rate.
                            switch (i){
                                case 0:
                                    LuckRate0=Float.parseFloat(object.optString("luck_rate"))*100;
                                    System.out.println();
                                    break;
                                case  1:
                                    LuckRate1=Float.parseFloat(object.optString("luck_rate"))*100;
                                    System.out.println();
                                    break;
                                case  2:
                                    LuckRate2=Float.parseFloat(object.optString("luck_rate"))*100;
                                    break;
                                case  3:
                                    LuckRate3=Float.parseFloat(object.optString("luck_rate"))*100;
                                    break;
                                case  4:
                                    LuckRate4=Float.parseFloat(object.optString("luck_rate"))*100;
                                    break;
                                case  5:
                                    LuckRate5=Float.parseFloat(object.optString("luck_rate"))*100;
                                    break;
                            }
                            System.out.println("LuckRate0:=" + i+"   "+kLucy.getRete()+"points:="+kLucy.getPoints()+"  "+LuckRate5);

                        }catch (Exception e){
                            System.out.println("e.print:=" + e);
                        }
                    }
                } catch (JSONException e) {
                    System.out.println("e.print=" + e);
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            System.out.println("e.printStackTrace():=" + response.get() + "what:=" + what);
        }
    };


    /**
     * Stacks the six weights into cumulative bounds and finds the band that a random draw lands
     * in. Example: weights 10, 20, 30, 40, 0, 0 give bounds 10, 30, 60, 100, 100, 100, and a draw
     * of 45 falls in [30, 60), so the result is 2. A zero weight makes an empty band that is never
     * chosen.
     */
    private int LuckRate(){
        int re_rat = 0;
        float rat1 = LuckRate0 + LuckRate1;
        float rat2 = rat1 + LuckRate2;
        float rat3 = rat2 + LuckRate3;
        float rat4 = rat3 + LuckRate4;
        float rat5 = rat4 + LuckRate5;
        // nextDouble() is in [0, 1), so rad is in [0, rat5). When every weight is zero, rad is 0,
        // no branch matches, and re_rat stays 0.
        double rad = new Random().nextDouble() * rat5;
        if (rad < LuckRate0){

            re_rat = 0;
        }else if (rad < rat1 && rad >= LuckRate0){

            re_rat = 1;
        }else if (rad < rat2 && rad >= rat1){

            re_rat = 2;
        }else if (rad < rat3 && rad >= rat2){

            re_rat = 3;
        }else if (rad < rat4 && rad >= rat3){

            re_rat = 4;
        }else if (rad < rat5 && rad >= rat4){

            re_rat = 5;
        }
        System.out.println("re_rat:=rad:="+rad+"  re_rat"+re_rat+"LuckRate0:="+LuckRate0+"rat1:="+rat1+"rat2:="+rat2+"rat3:="+rat3+"rat4:="+rat4+"rat5:="+rat5);
        return re_rat;
    }

}
