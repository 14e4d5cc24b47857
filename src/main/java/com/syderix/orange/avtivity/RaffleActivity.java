/*
 * Runs a daily lucky-wheel draw. It loads the prize list and per-prize weights from the server,
 * lets the user spin a limited number of times per day, and reports the landed prize back to the
 * server. onCreate zeroes the stored daily spin count when the stored date is not today, then
 * picks the daily limit from the verification flags in LocalStorage. initView fires the GET that
 * fills the static mLucy list and the LuckRate weights. A start click checks the limit and the
 * points balance, draws a weighted slot with LuckRate, spins LuckyPanView and then polls it
 * through chained Handler delays. Once the wheel has stopped, showWinningPrize matches the landed
 * name in mLucy and POSTs its position, and the reply refreshes the stored points.
 */
package com.syderix.orange.avtivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.Rate;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.view.LuckyPanView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RaffleActivity extends BaseActivity {
    @BindView(R.id.toolbar_back)
   ImageView toolbar_back;
    @BindView(R.id.id_luckypan)
    LuckyPanView mLuckyPanView;
    @BindView(R.id.id_start_btn)
     ImageView mStartBtn;
    @BindView(R.id.id_num_luck)
    TextView luck_num;
    @BindView(R.id.raffle_orange_num_des)
    TextView raffle_orange_num_des;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.tv_sign_my_orange_num)
     TextView tv_sign_my_orange_num;
    /**
     * Daily spin limit: 3 by default, raised to 5 or 10 by the verification flags. It also selects
     * the minimum balance and which limit-reached message is shown.
     */
    private int count = 3;
    /**
     * Spins used today. It is mirrored from the StoreUtils sum-luck value and written back after
     * each counted spin.
     */
    int luck_time = 0;
    StoreUtils mStoreUtils;

    /**
     * Static, so the prize list outlives a single instance of this screen. httpListener2 clears
     * and refills it, and showWinningPrize and complete read it.
     */
    public static List<Lucy> mLucy=new ArrayList<>();

    /**
     * Filled only by complete(): rateK holds six slots by index, and list gains one entry per
     * prize that copies, on every call.
     */
    public   Double[]rateK={1.0,1.0,1.0,1.0,1.0,1.0};
    List<Double>list=new ArrayList<>();
    /**
     * Server luck_rate values scaled by 100, one per wheel slot 0..5 by position in the response.
     * All of them stay 0 until the GET reply arrives.
     */
    private float LuckRate0, LuckRate1, LuckRate2, LuckRate3, LuckRate4, LuckRate5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         mStoreUtils=StoreUtils.getInstance(this);
        is_today();   // a new day starts the day's count again
        luck_time=mStoreUtils.getSumLuck();

        // The id check runs second, so it wins: a user with both flags gets 10.
        if(LocalStorage.get("is_video_verify").toString().equals("1")){
            count=5;
        }
        if(LocalStorage.get("is_id_verify").toString().equals("1")){
            count=10;
        }

        // Remaining chances are the limit minus the spins used today, e.g. limit 5 with 2 used
        // shows 3.
        luck_num.setText("今天剩余"+Math.abs(count-luck_time)+"次抽奖机会");
        raffle_orange_num_des.setText(LocalStorage.get("orange_points").toString());

    }


    @Override
    protected int setContentView() {
        return R.layout.activity_raffle;
    }

    @OnClick({R.id.toolbar_back, R.id.id_start_btn,R.id.id_luckypan_share, R.id.tv_sign_my_orange_num})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_sign_my_orange_num:
                startActivity(new Intent(getActivity(), GetChengBiActivity.class));
                break;
            case R.id.id_start_btn:
                if (is_runing == false) { // 是否再次 开始转动
                    int orange = Integer.parseInt(LocalStorage.get("orange_points").toString());
                    // The limit is derived again on each click, so a flag set after onCreate takes
                    // effect on the next tap.
                    if(LocalStorage.get("is_video_verify").toString().equals("1")){
                        count=5;
                    }
                    if(LocalStorage.get("is_id_verify").toString().equals("1")){
                        count=10;
                    }
                    boolean is_going = setNewMsgCount(count);
                    if (is_going) {//超出抽奖次数停止转盘
                        // Minimum balance is 500 points on the base tier and 100 once a
                        // verification raised the limit. The balance must be strictly greater, so
                        // exactly 500 is refused on the base tier. No points are deducted here;
                        // the shown balance is replaced by the POST reply in httpListener3.
                        int chengbi;
                        if (count == 3) {
                            chengbi = 500;
                        } else {
                            chengbi = 100;
                        }
                        if (orange > chengbi) {
                            if (!mLuckyPanView.isStart()) { // 是否能开始 转动
                                is_runing = true;
                                mStartBtn.setImageResource(R.mipmap.stop);
                                // The weighted slot index is chosen before the spin and handed to
                                // the wheel.
                                Integer RandomValue = LuckRate();
                                // 不在转动过程中
                                mLuckyPanView.luckyStart(RandomValue);//传值
                                // Timeline: the stop request comes 1000 ms after start, the first
                                // stop check 4200 ms later, and one retry 1500 ms after that,
                                // about 6.7 s in the worst case.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mStartBtn.setImageResource(R.mipmap.start);
                                        mLuckyPanView.luckyEnd();
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                // isStop() returning 0 is taken as the wheel being
                                                // at rest; only then is the spin counted and the
                                                // prize reported.
                                                if (mLuckyPanView.isStop() == 0) {
                                                    showWinningPrize();
                                                    luck_time+=1;
                                                    System.out.println("luck_time:="+luck_time);
                                                    mStoreUtils.setSumLuck(luck_time);
                                                    luck_num.setText("今天剩余"+(count-luck_time)+"次抽奖机会");
                                                    is_runing=false;
                                                } else {
                                                    // There is a single retry. If the wheel is still
                                                    // moving after it, the spin is not counted and no
                                                    // prize is sent, but is_runing is cleared so the
                                                    // user can tap again.
                                                    new Handler().postDelayed(new Runnable() {
                                                        public void run() {
                                                            if (mLuckyPanView.isStop() == 0) {
                                                                showWinningPrize();
                                                                luck_time+=1;
                                                                mStoreUtils.setSumLuck(luck_time);
                                                                luck_num.setText("今天剩余"+(count-luck_time)+"次抽奖机会");
                                                            } else {
                                                                Toast.makeText(getApplication(), "您的手机内存不足，请清理后抽奖", Toast.LENGTH_SHORT).show();
                                                            }
                                                            is_runing=false;
                                                        }
                                                    }, 1500);
                                                }
                                            }

                                        }, 4200);
                                    }
                                }, 1000);
                            }
                        } else {
                            // Balance too low: a dialog whose only action closes it.
                            MyDialog1 dialog = new MyDialog1(this, R.style.dialog, "橙币不足，无法抽奖", new
                                    MyDialog1.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            dialog.dismiss();
                                        }
                                    }).setTitle("提示");
                            dialog.show();
                        }
                    }
                }
                break;
            case R.id.id_luckypan_share:
                startActivity( new Intent(RaffleActivity.this,ShareActivity.class));
                break;
        }
    }


    /**
     * Returns false when the stored spin count has reached sum, with a tier-specific toast for the
     * limits 3, 5 and 10; any other sum returns false with no toast. As a side effect it reloads
     * luck_time from storage, and the spin callbacks then increment that value.
     */
    public boolean setNewMsgCount(int sum) {
        boolean is_going = true;
        luck_time=mStoreUtils.getSumLuck();
        System.out.println("luck_time11:="+luck_time);
        if (luck_time >= sum) {
            if (sum == 3) {
                Toast.makeText(RaffleActivity.this, "今天抽奖次数已用完，通过视频认证后可增加抽奖次数", Toast.LENGTH_LONG).show();
            }
            if (sum == 5) {
                Toast.makeText(RaffleActivity.this, "今天抽奖次数已用完，通过身份认证后可增加抽奖次数", Toast.LENGTH_LONG).show();
            }
            if (sum == 10) {
                Toast.makeText(RaffleActivity.this, "今天抽奖次数已用完，请明天再来", Toast.LENGTH_LONG).show();

            }
            is_going = false;
        }
        return is_going;
    }
    /**
     * Compares the stored draw date with today formatted as yyyyMMdd, which has no time part, so
     * any two moments on the same calendar day match. On a new day it stores today and zeroes both
     * the spin count and the share count, so it must run before luck_time is read in onCreate.
     * Returns true only when nothing was reset.
     */
    private boolean is_today() {
        String upLoad_day;
        boolean is_now_day = false;
        upLoad_day = mStoreUtils.getUserUploadLuckDate();
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String nowDay = sf.format(d);
        if (upLoad_day.equals(nowDay)) {
            is_now_day = true;
        } else {
            String upLoad_date = nowDay.toString();
            mStoreUtils.setUserUploadLuckDate(upLoad_date);
            System.out.println("upLoad_date:="+upLoad_date+"   nowDay:="+nowDay);
            mStoreUtils.setSumLuck(0);
            mStoreUtils.setSumLuckShare(0);
        }
        return  is_now_day;
    }
   /**
    * Alternative draw through the Rate helper: it copies each prize's rate into rateK and list,
    * then lets Rate pick an index from list. The catch skips a prize whose copy throws, e.g. a
    * seventh prize past the six slots of rateK, so list gets no entry for it.
    */
   private int complete() {
       System.out.println("1e.printrateKLength:="+rateK.length);
       for (int i=0;i<mLucy.size();i++)
       {
           try {
               Lucy jLucy = mLucy.get(i);
               System.out.println(  "1e.printjLucy:=" + jLucy.getPoints());
               rateK[i]=jLucy.getRete();

               System.out.println(  "1e.printjrateK[i]:=" +i+ "rateK[i]"+rateK[i]);
               list.add(jLucy.getRete());

           }catch(Exception e){
               System.out.println("1e.print:="+e);
           }
       }
       Rate result= new Rate(list);
       // 获取随机的list中的列标
       int index = result.randomColunmIndex();
       // Indices above 5 are folded with %5, e.g. 7 becomes 2 and 6 becomes 1.
       if(index>5){
           index=index%5;
       }
       System.out.println( "index:=" +index);
       return  index;

   }
    /**
     * Cumulative-weight pick: each slot owns a band as wide as its weight, and a uniform value in
     * [0, total) selects the band it lands in. Example: weights 10, 20, 30, 10, 20, 10 give bounds
     * 10, 30, 60, 70, 90, 100, and a draw of 65 lies in [60, 70), so 3 is returned. If every
     * weight is 0, as before the GET reply, the draw is 0, no band matches and the default 0 is
     * returned.
     */
    private int LuckRate() {
        int re_rat = 0;
        float rat0 = LuckRate0, rat1 = LuckRate0 + LuckRate1, rat2 = rat1 + LuckRate2, rat3 = rat2 + LuckRate3, rat4 = rat3 + LuckRate4, rat5 = rat4 + LuckRate5;
        double RandomValue = new Random().nextDouble() * rat5;
        if (RandomValue<LuckRate0){
             re_rat=0;
        }else if (RandomValue < rat1&&RandomValue>=rat0) {
            re_rat = 1;
        } else if (RandomValue < rat2&&RandomValue>=rat1) {
            re_rat = 2;
        } else if (RandomValue < rat3 &&RandomValue>=rat2) {
            re_rat = 3;
        } else if (RandomValue < rat4 &&RandomValue>=rat3) {
            re_rat = 4;
        } else if (RandomValue < rat5 &&RandomValue>=rat4) {
            re_rat = 5;
        }
        System.out.println("re_rat:=rad:=" + RandomValue + "  re_rat" + re_rat+" LuckRate0:="+LuckRate0+" rat1:="+rat1+" rat2:= "+rat2+" rat3:= "+rat3+"rat4:= "+rat4+"rat5:= "+rat5);
        return re_rat;
    }

    /**
     * Guards the start button against overlapping spins. onClick sets it, and the last delayed
     * callback of the chain clears it.
     */
    private boolean is_runing = false;

  /**
   * Handles the prize-list GET. It expects data.data to be an array of objects with id, luck_name,
   * luck_rate and points.
   */
  private HttpListener<String> httpListener2 = new HttpListener<String>() {
      @Override
      public void onSucceed(int what, Response<String> response) {
          int responseCode = response.getHeaders().getResponseCode();
          System.out.println("e.print=" + response.get());
          // The list is cleared before the status check, so a reply other than 200 or 304 leaves
          // it empty and showWinningPrize then finds no match.
          mLucy.clear();
          if (responseCode == 200||responseCode == 304) {
              try {
                  JSONObject jsonObject = new JSONObject(response.get().trim());
                  JSONObject data_json = jsonObject.getJSONObject("data");
                  JSONArray result= data_json.getJSONArray("data");
                  for (int i=0;i<result.length();i++) {
                  JSONObject   zData =result.optJSONObject(i);
                      // A bad item is skipped alone. parseDouble runs before add, so an item with
                      // a non-numeric luck_rate is neither listed nor weighted. A non-object entry
                      // gives a null zData, which also lands in this catch.
                      try {
                          Lucy oLucy = new Lucy();
                          oLucy.setId(zData.optInt("id"));
                          oLucy.setLuck_name(zData.optString("luck_name"));
                          oLucy.setRete(Double.parseDouble(zData.optString("luck_rate")));
                          oLucy.setPoints(zData.optInt("points"));
                          mLucy.add(oLucy);
                          System.out.println("luck_rate:="+ i + "   " + oLucy.getRete()  +"points:="+oLucy.getPoints());

                          // Weights go by array position, not by id. Items past the sixth are
                          // listed in mLucy but get no weight, so LuckRate never picks them.
                          switch (i){
                              case 0:
                                  LuckRate0=  Float.parseFloat(zData.optString("luck_rate"))*100;
                                  System.out.println();
                                  break;
                              case 1:
                                  LuckRate1=  Float.parseFloat(zData.optString("luck_rate"))*100;
                                  System.out.println();
                                  break;
                              case 2:
                                  LuckRate2=  Float.parseFloat(zData.optString("luck_rate"))*100;
                                  break;
                              case 3:
                                  LuckRate3=  Float.parseFloat(zData.optString("luck_rate"))*100;
                                  break;
                              case 4:
                                  LuckRate4=  Float.parseFloat(zData.optString("luck_rate"))*100;
                                  break;
                              case 5:
                                  LuckRate5=  Float.parseFloat(zData.optString("luck_rate"))*100;
                                  break;
                          }
                      }catch(Exception e){
                          System.out.println("e.print:="+e);
                      }

                  }


              } catch (JSONException e) {
                  System.out.println("e.print=" + e);
                  e.printStackTrace();
              }
          }
      }

      // Only logs. mLucy is not cleared here, so it keeps whatever it already held, possibly from
      // an earlier instance since it is static.
      @Override
      public void onFailed(int what, Response<String> response) {
          System.out.println("e.printStackTrace():=" + response.get() + "what:=" + what);
      }
  };
    /**
     * Handles the prize POST reply: its top-level points value becomes both the stored and the
     * displayed balance.
     */
    private HttpListener<String> httpListener3 = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();
            System.out.println("e.print=" + response.get());
            if (responseCode == 200||responseCode == 304) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get().trim());
                    System.out.println("e.printonSucceed=" +response.get());
                    LocalStorage.set("orange_points",jsonObject.getInt("points"));
                    raffle_orange_num_des.setText(""+jsonObject.getInt("points"));
                } catch (Exception e) {
                    System.out.println("e.print=" + e);
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            System.out.println("e.printon,Failed:=" + response.get() + "what:=" + what);
        }
    };
    /**
     * Maps the wheel's landed label to a prize by comparing it with luck_name, and the first match
     * wins. The reported luck_id is the prize's 1-based position in mLucy, not its id field. If no
     * name matches, nothing is sent and no toast appears, though the caller still counts the spin.
     */
    private void showWinningPrize() {
        String  prize=mLuckyPanView.getGood();
        for (int i=0;i<mLucy.size();i++) {
            System.out.println( "11mStrs1.get(i):="  + mLucy.get(i) + "i:="+i);
            if (prize.equals(mLucy.get(i).getLuck_name())){
                getLuckDataReault(i + 1);
                Toast.makeText(RaffleActivity.this, "恭喜抽中 ：" + mLucy.get(i).getLuck_name(), Toast.LENGTH_SHORT).show();
                System.out.println( "mStrs1.get(i):="  + mLucy.get(i).getLuck_name()+ "i:="+i);
                break;
            }
        }
    }

    /**
     * Starts the prize-list fetch once the view is set up; until its reply arrives, LuckRate
     * returns 0.
     */
    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        getLuckData();
    }
    /**
     * The auth header's name and its value both come from LocalStorage.
     */
    private void getLuckData() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "luck", RequestMethod.GET);
        // 请求时需要更新请求http头
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(0, request, httpListener2, true, true);
    }
    /**
     * Reports the won prize to the same luck endpoint by POST, with its 1-based position as
     * luck_id; the reply goes to httpListener3.
     */
    private void getLuckDataReault(int luckId) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "luck", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("luck_id",luckId);
        request(0, request, httpListener3, true, true);
    }

}
