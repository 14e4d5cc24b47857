/*
 * Runs a screen where a video-verified user taps to be matched with another user. Once the server
 * returns a partner id, it starts an audio call through RongCallKit. Matching opens only in the
 * first ten minutes of each hour from 10 to 23. Outside that window match() sets the label, and
 * after minute 10 it runs a minute-and-second countdown on a background thread that posts ticks to
 * a main-thread handler. A tap posts user/match, animates a waiting label and retries on "匹配失败".
 * On open, getRedWallet keeps daily and monthly red-packet counters in LocalStorage and shows the
 * pending and paid amounts.
 */
package com.syderix.orange.avtivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.syderix.orange.jibu.TimeUtil;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialogBg;
import com.syderix.orange.utils.Toast;
import com.syderix.orange.utils.Utils;

import io.rong.callkit.RongCallKit;

import org.json.JSONObject;

/**
 *   匹配
 */
public class MatchActivity extends BaseActivity {
    @BindView(R.id.match_icon_des)
    TextView des;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.match_ti_done)
    TextView match_done;
    @BindView(R.id.match_ti_will)
    TextView match_will;
    @BindView(R.id.match_bg)
    LinearLayout lin_bg;

    /**
     * Set to 1 after the first tap that falls outside the chat window, so match(1) shows its toast
     * only for that first refused tap; nothing resets it while this screen lives.
     */
    private int show_once_toast = 0;
    /**
     * Guards the matching tap. It is cleared by a tap, while the countdown runs and once a call
     * starts. It is set again when the countdown or the retries end, or when TimeCount1 finishes.
     */
    private boolean can_onclick = true;

    /**
     * Loop flag for MyThread: while it holds, the thread posts a tick each second. It is cleared
     * when the countdown reaches zero and in onDestroy, and match() sets it before starting a
     * thread.
     */
    private boolean is_Du_miao = true;

    /**
     * The countdown thread; it is replaced only when it is null or no longer alive.
     */
    private MyThread myThread;
    /**
     * Remaining minutes and seconds of the wait until minute 0 of the next hour. match() sets them
     * and computeTime lowers them once per tick.
     */
    private  long mMin=1;
    private  long mSecond = 0;

    @BindView(R.id.match_icon_time_num)
    TextView time_num;
    @BindView(R.id.match_icon_time_lay)
    LinearLayout time_lay;


    private boolean  isRun=true;

    /**
     * Created in a field initializer, so it is bound to the main thread's looper and may touch
     * views; MyThread posts what=1 here once per second.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                // computeTime runs first, so the display below shows the value after this second
                // is taken off. Example: 35 min 0 s becomes 34 min 59 s and shows 34分钟.
                computeTime();

                String str_t="";
                String str_fen="";
                if (mMin<10){
                    str_fen ="0"+mMin;
                }else{
                    str_fen = mMin+"";
                }

                if (mSecond<10){
                    str_t = "0"+mSecond;
                }else{
                    str_t = mSecond+"";
                }

                // Only whole minutes are shown while at least one minute remains; seconds appear
                // only in the last minute.
                if (mMin >= 1) {
                    time_num.setText(mMin+"分钟");
                    des.setVisibility(View.GONE);
                    time_lay.setVisibility(View.VISIBLE);
                } else if (mSecond > 0) {
                    des.setVisibility(View.GONE);
                    time_num.setText(str_t+"秒");
                    time_lay.setVisibility(View.VISIBLE);
                } else {
                    // Zero reached: the timer is hidden, the tap label comes back and the thread's
                    // loop is let end.
                    time_lay.setVisibility(View.GONE);
                    des.setText("我要开聊");
                    can_onclick = true;
                    is_Du_miao = false;
                    des.setVisibility(View.VISIBLE);
                }

            }
        }
    };



    @Override
    protected int setContentView() {
        return R.layout.activity_match;
    }

    @Override
    protected void initView() {
        setStatusBarL02(toolbarBar);

        // Sends is_cancel=1 on open; getUserId ignores the reply for type 1.
        getUserId(1);
        getRedWallet();
        // Type 0 writes the label instead of toasting, and it starts the countdown if the page
        // opens after minute 10.
        match(0);

        // Hidden here; if a countdown is running, the first tick a second later shows it again.
        time_lay.setVisibility(View.GONE);
    }




    @OnClick({R.id.match_back, R.id.match_rule, R.id.match_icon,R.id.match_ti_will,R.id.match_ti_done})
    public void onClick(View view) {
        String uid = LocalStorage.get("header").toString();

        switch (view.getId()) {
            case R.id.match_back:
                finishA();
                break;
            case R.id.match_rule:
                startActivity(new Intent(this, ChatRule.class));
                break;
            case R.id.match_icon:
                // When the user is not verified, isVideo opens its own dialog, so nothing more
                // happens on that tap.
                if (isVideo()) {
                    // match(1) refuses outside the window. The first refusal toasts, then
                    // show_once_toast keeps later taps silent.
                    boolean is_t = match(1);
                    if (!is_t) {
                        show_once_toast = 1;
                        break;
                    }
                    // can_onclick blocks double taps while a match is in flight; the 20 s
                    // TimeCount1 reopens it even if no reply arrives.
                    if (can_onclick) {
                        can_onclick = false;
                        getUserId(0);
                        btnGetIdentifyTimeCount1 = new TimeCount1(20000, 1000, "获取验证码");
                        btnGetIdentifyTimeCount1.start();
                        // Starts a fresh animation step and retry count for this round; getUserId
                        // and seekBar read both fields.
                        index = 1;
                        req_time = 1;
                        Utils.getArchType(MatchActivity.this);
                    }
                }

                break;
            case  R.id.match_ti_will:
                String match_red_packet_will_num = LocalStorage.get("match_red_packet_will_num").toString();
                // The pending packet is stored as a count of 0 or 1, and the hint dialog appears
                // only when one is pending.
                if (match_red_packet_will_num.equals("1")){
                    ShowDialog("开聊1分钟即可提现");
                }
                break;
            case  R.id.match_ti_done:
                String match_red_packet_done_num = LocalStorage.get("match_red_packet_done_num").toString();
                // Any paid-out count other than empty or 0 brings up the payout note.
                if (!match_red_packet_done_num.equals("0") && !match_red_packet_done_num.equals("")){
                    ShowDialog("红包将在1个工作日内发放\n请耐心等待");
                }
                break;
        }
    }

    /**
     * Updates red-packet state each time the screen opens. A new day grants a 1-yuan pending
     * packet and resets the paid count. On the same day a packet may be granted again at most once
     * per clock hour, and only while fewer than 3 were paid today and fewer than 50 this month.
     * The date-time string is cut at fixed positions: 0–10 is the day, 11–13 the hour and 14–16
     * the minute; within the day, 5–7 is the month and 8–10 the day of the month.
     */
    public void getRedWallet(){
        // The day this screen was last opened, written at the end of this method.
        String now_day = LocalStorage.get("_match_red_put_away_dialog").toString();
        String str_day_det = TimeUtil.getCurTimeDetial();
        String str_day = str_day_det.substring(0,10);
        String str_shi = str_day_det.substring(11,13);
        String str_fen = str_day_det.substring(14,16);

        String str_yue_num = LocalStorage.get("match_red_packet_yue_all_num").toString();
        // The first run starts the monthly period today.
        if (LocalStorage.get("match_red_packet_yue_all_day").equals("")){
            LocalStorage.set("match_red_packet_yue_all_day",str_day);
        }
        String str_yue = LocalStorage.get("match_red_packet_yue_all_day").toString();

        String yue_yue = str_yue.substring(5,7);
        String yue_ri = str_yue.substring(8,10);
        String now_yue = str_day.substring(5,7);
        String now_ri = str_day.substring(8,10);

        // The month-start day moves to today only in a later month and on a later day number. With
        // stored day 15, the 16th of the next month moves it and the 10th does not. When the day
        // moves, the monthly count starts again from 0.
        if (!yue_yue.equals(now_yue)){
            if (Integer.parseInt(now_ri) > Integer.parseInt(yue_ri)){
                LocalStorage.set("match_red_packet_yue_all_day",str_day);
                LocalStorage.set("match_red_packet_yue_all_num",0);
                str_yue_num = "0";
            }
        }

        // The call time lives in a second storage class that needs a context first, so it is read,
        // and cleared below, there rather than in LocalStorage.
        http.LocalStorage.initContext(this);
        String call_time  = http.LocalStorage.get("match_call_time").toString();
        String packet_num_done = LocalStorage.get("match_red_packet_done_num").toString();
        String packet_num_will = LocalStorage.get("match_red_packet_will_num").toString();
        String packet_num_wiil_time = LocalStorage.get("match_red_packet_will_time").toString();

        if (packet_num_will.equals("")){
            match_will.setText("待提现 0元");
        }else{
            match_will.setText("待提现 "+packet_num_will+"元");
        }
        if (packet_num_done.equals("")){
            match_done.setText("发放中 0元");
        }else{
            match_done.setText("发放中 "+packet_num_done+"元");
        }

        Log.i("match_",call_time+" "+packet_num_done+" "+packet_num_will);
        // A recorded call turns the pending packet into paid-out money. The daily and the monthly
        // counter each grow by 1, and pending and call time are cleared so the same call is not
        // counted twice.
        // packet_num_done and packet_num_will below still hold the values read before this.
        if (!call_time.equals("") && packet_num_will.equals("1")){
            // An empty monthly count counts as 0, so the first converted packet makes it 1.
            int yue_all_num = str_yue_num.equals("") ? 1 : Integer.parseInt(str_yue_num) + 1;
            if (packet_num_done.equals("")){
                LocalStorage.set("match_red_packet_done_num",1);
                LocalStorage.set("match_red_packet_yue_all_num",yue_all_num);
            }else{
                LocalStorage.set("match_red_packet_done_num",Integer.parseInt(packet_num_done)+1);
                LocalStorage.set("match_red_packet_yue_all_num",yue_all_num);
            }
            LocalStorage.set("match_red_packet_will_num",0);
            http.LocalStorage.set("match_call_time","");
        }


        // On the same day this block runs once per clock hour. Example: an open at 09:20 stores
        // "09"; a reopen at 09:50 skips it, and one at 10:05 runs it.
        if (now_day.equals(str_day)){
            if (!str_shi.equals(packet_num_wiil_time)){
                LocalStorage.set("match_red_packet_will_time",str_shi);
                if (!packet_num_done.equals("")){
                    // At most 3 packets are paid per day.
                    if (Integer.parseInt(packet_num_done)< 3){
                        Log.i("yue_yue",yue_yue +" "+yue_ri+"  "+str_yue);
                        if (str_yue_num.equals("")){
                            // If a packet is already pending, the user only gets the reminder;
                            // otherwise one is granted.
                            if (LocalStorage.get("match_red_packet_will_num").toString().equals("1")){
                                ShowDialog("你有1个红包待提现\n开聊1分钟即可提现");
                            }else{
                                LocalStorage.set("match_red_packet_will_num",1);
                            }
                            match_will.setText("待提现 1元");
                        }else{
                            // Below 50 packets this month a new one may be granted.
                            if (Integer.parseInt(str_yue_num) < 50){
                                if (LocalStorage.get("match_red_packet_will_num").toString().equals("1")){
                                    ShowDialog("你有1个红包待提现\n开聊1分钟即可提现");
                                }else{
                                    LocalStorage.set("match_red_packet_will_num",1);
                                }
                                match_will.setText("待提现 1元");
                            }else if (Integer.parseInt(str_yue_num) >= 50){
                                // At 50 or more, the pending packet is cleared while still inside
                                // the monthly period: the same month, or the next month before the
                                // start day. Example: with start day 03-15, today 04-10 is inside.
                                if (yue_yue.equals(now_yue) ||
                                        (Integer.parseInt(now_yue)-Integer.parseInt(yue_yue)==1
                                                && Integer.parseInt(now_ri)<Integer.parseInt(yue_ri))){
                                    match_will.setText("待提现 0元");
                                    LocalStorage.set("match_red_packet_will_num",0);

                                }
                            }

                        }
                    }
                }
            }
        }else{
            // New day: a 1-yuan packet is granted with a dialog, and the paid count starts at 0.
            // The hour is stored so the same-day branch skips until the next hour.
            ShowDialog("恭喜你获得1元红包\n开聊1分钟即可提现");
            LocalStorage.set("match_red_packet_will_num",1);
            LocalStorage.set("match_red_packet_done_num",0);
            LocalStorage.set("match_red_packet_will_time",str_shi);
            match_done.setText("发放中 0元");
            match_will.setText("待提现 1元");
        }
        // Stored last so the next open compares against today.
        LocalStorage.set("_match_red_put_away_dialog",str_day);

        Log.i("getCurTimeDetial","str_day_det:="+str_day_det+"  str_day:="+str_day+
                "  str_shi:="+str_shi+"  str_fen:="+str_fen);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Decides whether matching is open now, sets the background and the label, and returns true
     * only when open. Type 1 is a tap and shows toasts; type 0 is the page opening and writes the
     * label. Open means hour 10 to 23 and minute 0 to 10. Example: 14:05 is open, 09:30 says today
     * at 10, 23:20 says tomorrow at 10, and 14:25 waits 35 minutes.
     */
    private boolean match(int type) {
        boolean shi_flag = true;

        // The time string is cut by position: 0–2 is the hour and 3–5 the minute.
        String match_dialog_time = TimeUtil.getCurTime();
        String str_time1 = match_dialog_time.substring(0,2);
        String str_time2 = match_dialog_time.substring(3,5);
        int shi_i = Integer.parseInt(str_time1);
        int fen_i = Integer.parseInt(str_time2);
        // Hours 7 to 17 use the day background, the rest the night one.
        if (shi_i > 6 && shi_i<18) {
            lin_bg.setBackground(getResources().getDrawable(R.mipmap.match_bg));
        } else {
            lin_bg.setBackground(getResources().getDrawable(R.mipmap.matchbg));
        }
        System.out.println("match_dialog_time:=" + match_dialog_time + "  str_time1:=" + str_time1 + "  str_time2:=" + str_time2);

        if (shi_i >= 10 && shi_i <= 23 && fen_i <= 10) {
            des.setText("我要开聊");

        } else if (shi_i < 10) {
            if (type == 1) {
                if (show_once_toast == 0) {
                    Toast.show(this, "今日10点开聊");
                }
            } else {
                des.setText("今日10点开聊");
            }
            shi_flag = false;
        } else if (shi_i == 23 && fen_i > 10) {
            if (type == 1) {
                if (show_once_toast == 0) {
                    Toast.show(this, "明日10点开聊");
                }
            }
            shi_flag = false;
        } else if (fen_i > 10) {
            if (type == 1) {
                if (show_once_toast == 0) {
                    // Once mMin has reached 0, it is refreshed here so the toast shows the new wait.
                    if (mMin == 0) {
                        mMin = 60 - fen_i;
                    }
                    Toast.show(this, mMin + "分钟后开聊");
                }
            }
            // During the wait the tap stays blocked; the end of the countdown sets can_onclick
            // again.
            can_onclick = false;
            // Each call resyncs the wait to the whole minutes left in the hour.
            mMin = 60 - fen_i;
            mSecond = 0;
            try {
                // A finished Thread cannot be started again, so a new one is made when none is
                // running; a running one keeps ticking.
                is_Du_miao = true;
                if (myThread == null || !myThread.isAlive()) {
                   myThread = new MyThread();
                   myThread.start();
                }

            }catch(Exception e){}

            shi_flag = false;
        }
        return shi_flag;
    }


    /**
     * True only when is_video_verify is stored as "1". Otherwise a dialog opens, and closing it
     * calls Utils.startVideoVerification.
     */
    public boolean isVideo() {
        boolean is_video_verify = false;
        String video = LocalStorage.get("is_video_verify").toString();
        if (!video.equals("1")) {
            MyDialogBg myDialogBg = new MyDialogBg(MatchActivity.this, R.style.dialog, "请先完成视频认证", new MyDialogBg.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    Utils.startVideoVerification(MatchActivity.this);
                }
            });
            myDialogBg.show();

        } else {
            is_video_verify = true;
        }
        return is_video_verify;
    }

    /**
     * Shows a message dialog whose button only closes it.
     */
    private void ShowDialog(String str) {
        MyDialogBg myDialogBg = new MyDialogBg(this, R.style.dialog, str, new MyDialogBg.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();

            }
        });
        myDialogBg.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Zeroing the countdown and clearing is_Du_miao makes MyThread leave its loop after its
        // current sleep; it may still post one last tick.
        mSecond=0;
        mMin=0;
        is_Du_miao=false;
        myThread=null;
    }



    /**
     * Ticks once a second for as long as is_Du_miao holds; the handler does the counting and the
     * view updates on the main thread.
     */
    public class MyThread extends Thread implements Runnable {

        @Override
        public void run() {
            while (is_Du_miao) {
                try {

                   Thread.sleep(1000);
                    Message message = Message.obtain();
                    message.what = 1;
                    timeHandler.sendMessage(message);
                    System.out.println("mSecond:="+mSecond);
                } catch (Exception e) {

                }

            }
        }
    }
    /**
     * Takes one second off, borrowing a minute when the seconds go below zero. Example: 1 min 0 s
     * becomes 0 min 59 s. At 0 min 0 s the next call drops below zero with no minute to borrow, so
     * the countdown ends and the tap reopens.
     */
    private void computeTime(){
        mSecond--;
        if(mSecond< 0 && mMin > 0){
            mMin--;
            mSecond = 59;
        }else if (mSecond <= 0 && mMin <= 0) {
            time_lay.setVisibility(View.GONE);
            des.setText("我要开聊");
            can_onclick = true;
            is_Du_miao = false;
            des.setVisibility(View.VISIBLE);
        }
    }



    TimeCount1 btnGetIdentifyTimeCount1 = null;

    /**
     * Step of the waiting animation, advanced by 2 on the worker thread from 1 to 15.
     */
    private int index = 1;
    /**
     * Number of requests in the current matching round; it is set to 1 on a tap and raised on each
     * "匹配失败".
     */
    private int req_time = 1;

    /**
     * Plays about 2.8 s of waiting dots, then either sends the match request again (empty uid) or
     * starts the audio call to uid. A worker thread steps index 1, 3, … 15 every 400 ms and posts
     * 0x111 after each step; at 15 it posts 0x110 once.
     */
    private void seekBar(String uid) {

        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0x111) {
                    if (index == 3) {
                        des.setText("等待中");
                    } else if (index == 5) {
                        des.setText("等待中.");
                    } else if (index == 7) {
                        des.setText("等待中..");
                    } else if (index == 9) {
                        des.setText("等待中...");
                    } else if (index == 11) {
                        des.setText("等待中..");
                    } else if (index == 13) {
                        // On the last retry the label already reads 我要开聊 again.
                        if (req_time >= 9){
                            des.setText("我要开聊");
                        }else{
                            des.setText("等待中.");
                        }

                    }
                } else if (msg.what == 0x110) {
                    // An empty uid means the last reply was a failure, so another request is made.
                    if (uid.equals("")) {
                        getUserId(0);
                    } else {
                        String token_content = LocalStorage.get("header").toString();
                        http.LocalStorage.initContext(MatchActivity.this);

                        System.out.println("match_uid  :=" + uid);
                        io.rong.callkit.RongCallKit.setUid(uid);
                        RongCallKit.startSingleCall(MatchActivity.this, uid, token_content, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO, String.valueOf(3));
                        // The call is under way, so taps stay blocked until TimeCount1 finishes.
                        can_onclick = false;
                        des.setText("我要开聊");
                    }

                }

            }
        };
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (index < 15) {
                    doWork();
                    Message msg = new Message();
                    msg.what = 0x111;
                    mHandler.sendMessage(msg);
                }
                if (index >= 15) {
                    Message msg = new Message();
                    msg.what = 0x110;
                    mHandler.sendMessage(msg);
                }
            }
        }.start();

    }

    /**
     * Advances index by 2 and sleeps 400 ms; once index is past 100 it no longer moves.
     */
    private int doWork() {
        if (index <= 100) {
            try {

                index += 2;
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        System.out.println("indexsd:=" + index);
        return index;
    }

    /**
     * Posts user/match with the stored auth header and is_cancel=type, and ignores replies to type
     * 1. For other types each "匹配失败" adds 1 to req_time, and below 10 another waiting animation
     * and request follow. So a round makes at most 9 requests before it sends is_cancel=1, reopens
     * the tap and shows a toast. Any other message reads data.data.user.user_id and hands it to
     * seekBar, which starts the call.
     */
    public void getUserId(int type) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/match", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("is_cancel", type);
        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    String res = new String(response.get()).trim();
                    JSONObject object = new JSONObject(res);
                    String message = object.optString("message");
                    if (type != 1) {
                        if ("匹配失败".equals(message)) {
                            req_time++;
                            if (req_time < 10) {
                                index = 1;
                                seekBar("");
                            } else {
                                getUserId(1);
                                can_onclick = true;
                                android.widget.Toast.makeText(MatchActivity.this, "目前等待人数较多,请两分钟后再来尝试", android.widget.Toast.LENGTH_LONG).show();
                            }

                        } else {

                            JSONObject user_id_obj = object.optJSONObject("data");
                            JSONObject user_id_content = user_id_obj.optJSONObject("data");
                            JSONObject user_id_content2 = user_id_content.optJSONObject("user");
                            int uid_t = user_id_content2.optInt("user_id");

                            seekBar(String.valueOf(uid_t));

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }


        }, false, true);

    }


    /**
     * Twenty-second guard started on each accepted tap; only onFinish acts, and it reopens the
     * tap.
     */
    class TimeCount1 extends CountDownTimer {
        private String btnTitle;

        public TimeCount1(long millisInFuture, long countDownInterval, String btnTitle) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            this.btnTitle = btnTitle;
        }

        @Override
        public void onFinish() {//计时完毕时触发
            can_onclick = true;

        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
