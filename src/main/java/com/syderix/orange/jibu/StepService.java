/*
 * Counts today's steps from the hardware step counter or step detector, keeps the running figure
 * in CURRENT_STEP and saves it to one row per date through StepDataDao. onCreate registers a
 * broadcast receiver, looks up and registers the sensor on a separate thread, starts a chain of
 * save timers and loads today's saved count. The timer saves every saveDuration milliseconds, and
 * screen broadcasts change that interval. Time broadcasts and client requests trigger the day
 * rollover check. StoreUtils holds the counter baseline, the last raw reading and the stamped date
 * across service restarts.
 */
package com.syderix.orange.jibu;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.syderix.orange.avtivity.MainActivity;
import com.syderix.orange.im.R;

public class StepService extends Service implements SensorEventListener {

    public static final String TAG = "StepService";
    /**
     * onSensorChanged branches on this value, so while it stays -1 every sensor event is ignored.
     */
    private static int stepSensor = -1;     // 使用的传感器类型：0 计步传感器，1 步伐检测传感器，-1 未注册
    /**
     * Key of the database row that saveStepData writes; isNewDay compares it with the current date
     * to detect a new day.
     */
    private static String CURRENT_DATE;
    private SensorManager sensorManager;
    private NotificationManager notificationManager;
    private Notification.Builder builder;
    private Intent nfIntent;
    /**
     * In counter mode the value is capped at 9999 after each update.
     */
    private int CURRENT_STEP; // 今日已走步数

    /**
     * Holds only the newest timer in the chain, so onDestroy can cancel whichever one is pending.
     */
    private TimeCount timeCount;
    private BroadcastReceiver mInfoReceiver;

    private StepDataDao stepDataDao;

    // 控制计时器的长短
    private static int saveDuration = 3000;

    /**
     * Its binder is what onBind returns, so bound clients talk to MessengerHandler through it.
     */
    private Messenger messenger = new Messenger(new MessengerHandler());
    StoreUtils mStoreUtils;
    private int is_f = 0;
    private void initBroadcastReceiver() {
        final IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_SCREEN_OFF); // 屏幕灭屏广播
        mFilter.addAction(Intent.ACTION_SHUTDOWN); // 关机广播
        mFilter.addAction(Intent.ACTION_USER_PRESENT); // 屏幕解锁广播
        mFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS); // 当长按电源键弹出“关机”对话或者锁屏时系统会发出这个广播
        // example：有时候会用到系统对话框，权限可能很高，会覆盖在锁屏界面或者“关机”对话框之上，
        // 所以监听这个广播，当收到时就隐藏自己的对话，如点击pad右下角部分弹出的对话框
        mFilter.addAction(Intent.ACTION_DATE_CHANGED); // 时间日期改变广播
        mFilter.addAction(Intent.ACTION_TIME_CHANGED); // 时间日期改变广播
        mFilter.addAction(Intent.ACTION_TIME_TICK); // 每分钟一次的时间广播
        mFilter.addAction("com.syderix.orange.step");

        mInfoReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // 灭屏的时候 将保存频率尽量设置得低一些 节省电力
                switch (action) {
                    case Intent.ACTION_USER_PRESENT:
                        // Only the next timer created by startTimeCount reads the new interval;
                        // the running countdown keeps its length.
                        saveDuration = 3000;
                        break;
                    case Intent.ACTION_TIME_CHANGED:
                    case Intent.ACTION_TIME_TICK:
                    case Intent.ACTION_DATE_CHANGED:
                        System.out.println("CURRENT_STEP;=" + mStoreUtils.getHouTaiDayStep());
                        System.out.println("CURRENT_STEP;=");
                        // A stored zero is replaced with 2000 on each time broadcast before the
                        // rollover check and save.
                        if(mStoreUtils.getHouTaiDayStep() == 0){
                            mStoreUtils.setHouTaiDayStep(2000);
                        }
                        // ACTION_TIME_TICK arrives once a minute, which is what lets isNewDay
                        // notice midnight while the service runs.
                        isNewDay();
                        saveStepData();
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        saveDuration = 10000;
                        break;
                    case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                        saveStepData();
                        break;
                    case Intent.ACTION_SHUTDOWN:
                        saveStepData();
                        break;
                    default:
                        break;
                }
            }
        };
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mInfoReceiver, mFilter);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initBroadcastReceiver();
        new Thread(new Runnable() {
            public void run() {
                getStepDetector();
            }
        }).start();
        // CountDownTimer callbacks are posted to this thread's handler, so the first save cannot
        // run before initTodayData has created stepDataDao later in this method.
        startTimeCount();
        initTodayData();
        System.out.println("服务CURRENT_STEP:=" + "onCreate");
        mStoreUtils = this.mStoreUtils.getInstance(this);
        messenger.getBinder();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /**
     * 设备支持计步传感器时，显示今日步数的通知
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification is only posted when a step counter sensor is supported, and its title
        // shows CURRENT_STEP as it is at this start command.
        if (StepCountCheckUtil.isSupportStepCountSensor(this.getApplication())) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            builder = new Notification.Builder(this.getApplicationContext());
            nfIntent = new Intent(this, MainActivity.class);
            builder.setContentIntent(PendingIntent.getActivity(this, 5, nfIntent, 0))
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon))
                    .setContentTitle("今日步数" + CURRENT_STEP + "步")
                    .setSmallIcon(R.mipmap.icon)
                    .setContentText("加油，要记得勤加运动");
            Notification stepNotification = builder.build();
            // Reusing id 1010 replaces the previous step notification rather than adding another.
            notificationManager.notify(1010, stepNotification);
            stopForeground(true);
        }
        return super.onStartCommand(intent, flags, startId);
    }
    int Short=0;
    /*
     * 响应客户端的请求，回复当前步数
     */
    private class MessengerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A request has what 0 and must carry replyTo; the reply has what 1045 and holds the
            // count under "steps".
            switch (msg.what) {
                case 0:
                    try {
                        Messenger messenger1 = msg.replyTo;
                        Message replyMsg = Message.obtain(null, 1045);
                        Bundle bundle = new Bundle();
                        bundle.putInt("steps", CURRENT_STEP);
                        replyMsg.setData(bundle);
                        messenger1.send(replyMsg);
                        System.out.println("CURRENT_STEP" + mStoreUtils.getZongStep() );
                        // Each client query also runs the day rollover check.
                        isNewDay();
                        break;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        break;
                    }
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * 初始化当天的步数
     */
    private void initTodayData() {
        CURRENT_DATE = TimeUtil.getCurrentDate();
        System.out.println("CURRENT_DATE:=" + CURRENT_DATE);
        // 获取 StepDataDao
        stepDataDao = new StepDataDao(getApplicationContext());

        // A missing row means nothing has been saved for this date yet, so the count starts at 0.
        StepEntity entity = stepDataDao.getCurDataByDate(CURRENT_DATE);
        if (entity==null) {
            CURRENT_STEP = 0;
        } else {
            // Steps are stored as text; a negative stored value is read back as its absolute
            // value.
            CURRENT_STEP = Integer.parseInt(entity.getSteps());
             if(CURRENT_STEP<0){
                 CURRENT_STEP = -(CURRENT_STEP);
             }
        }



    }

    /**
     * 如果过了0：00，存储当前的步数，步数置零
     */
    private void isNewDay() {
        String time = "00:00";
        System.out.println("CURRENT_STEP:=" + mStoreUtils.getZongStep() + "time:=" + time + "TimeUtil.getCurTime()" + TimeUtil.getCurTime());
        // Either the time reads "00:00" or the stored date no longer matches today. On rollover
        // the count is reloaded for the new date (0 when no row exists). The last raw counter
        // reading becomes the new baseline, and both stored dates are set to today.
        if (time.equals(TimeUtil.getCurTime()) || !CURRENT_DATE.equals(TimeUtil.getCurrentDate())) {
            initTodayData();
            mStoreUtils.setCurrentStep(mStoreUtils.getZongStep());
            mStoreUtils.setUserStepDate(TimeUtil.getCurrentDate());
            mStoreUtils.setUserStoreDate(TimeUtil.getCurrentDate());
        }
    }


    /**
     * 获取传感器实例
     */
    private void getStepDetector() {
        // Drops any old manager reference before fetching the system service again.
        if (sensorManager != null) {
            sensorManager = null;
        }
        // 获取传感器管理器的实例
        sensorManager = (SensorManager) this
                .getSystemService(SENSOR_SERVICE);
        //android4.4以后可以使用计步传感器
        if (Build.VERSION.SDK_INT >= 19) {
            // Below API 19 no listener is registered, so stepSensor stays -1.
            addCountStepListener();
        }
    }

    /**
     * 添加传感器监听
     */
    private void addCountStepListener() {
        Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        System.out.println("stepSensor:=" + "countSensor" +  countSensor + "stepSensor:=" + "detectorSensor" + detectorSensor );
        // The counter sensor is preferred; the detector is used only when no counter exists.
        if (countSensor != null) {
            stepSensor = 0;
            sensorManager.registerListener(StepService.this, countSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        else if (detectorSensor != null) {
            stepSensor = 1;
            sensorManager.registerListener(StepService.this, detectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
    private int hasStepCount = 0;
    private int previousStepCount = 0;
    private boolean hasRecord = false; // 是否有记录步数
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (stepSensor == 0 ) {
            // TYPE_STEP_COUNTER reports a cumulative total since boot, not steps per event.
            int tempStep = (int) event.values[0];
            System.out.println("CURRENT_STEP444444：=" + CURRENT_DATE);
            // The first event after start sets the baseline. If the stored date is today, today's
            // steps are the reading minus the stored baseline: a baseline of 5000 and a reading of
            // 5300 give 300. A non-positive difference keeps the count loaded from the database.
            // On another date, the reading becomes the stored baseline for today.
            if (!hasRecord) {
                if (mStoreUtils.getUserStepDate().equals(TimeUtil.getCurrentDate())) {
                    int mHou = tempStep - mStoreUtils.getCurrentStep();
                    if (mHou > 0) {
                        CURRENT_STEP = mHou;
                        System.out.println("CURRENT_STEP_if:=" + CURRENT_STEP);
                    }
                } else {
                    mStoreUtils.setUserStepDate(TimeUtil.getCurrentDate());
                    mStoreUtils.setCurrentStep(tempStep);
                    System.out.println("CURRENT_STEP_else:=" + CURRENT_STEP);
                }
                if(CURRENT_STEP >= 10000){
                    CURRENT_STEP= 9999;
                }
                hasRecord = true;
                // Later events measure from this first reading.
                hasStepCount = tempStep;
                System.out.println("CURRENT_STEP3333:=" + CURRENT_STEP);
            } else {
                // thisStepCount counts steps since the first event, and only its growth since the
                // previous event is added. With hasStepCount 5300, a reading of 5310 adds 10; a
                // following reading of 5315 gives 15 and adds 5.
                int thisStepCount = tempStep - hasStepCount;
                CURRENT_STEP += (thisStepCount - previousStepCount);
                previousStepCount = thisStepCount;
                System.out.println("CURRENT_STEP0000:=" + CURRENT_STEP);
                // The raw reading is stored so isNewDay can use it as the next day's baseline.
                mStoreUtils.setZongStep(tempStep);
                if(CURRENT_STEP >= 10000){
                    CURRENT_STEP= 9999;
                }
            }

        }
        else if (stepSensor == 1) {
                    // The detector reports 1.0 for each detected step, so each such event adds
                    // one.
                    if (event.values[0] == 1) {
                        CURRENT_STEP++;
                        System.out.println("CURRENT_STEP1111:=" + CURRENT_STEP);
                    }
                }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        System.out.println("CURRENT_STEP-sensor:=" + sensor + "   accuracy:=" + accuracy);
    }

    /*
     * 启动计时器
     */
    private void startTimeCount() {
        // A new timer is built each cycle so it picks up the current saveDuration; onTick does
        // nothing with the one-second interval.
        timeCount = new TimeCount(saveDuration, 1000);
        timeCount.start();
    }

    /**
     * 计时器：计时结束时保存数据并重新创建计时器，形成循环
     * 亮屏时3秒一次，灭屏时10秒一次
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Saving and then starting a fresh timer keeps the chain going until onDestroy cancels
            // the latest timer.
            timeCount.cancel();
            saveStepData();
            startTimeCount();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /*
     * 保存当前的步数
     */
    private void saveStepData() {
        System.out.println("CURRENT_DATE");
        // Upserts today's row: after a rollover CURRENT_DATE is the new date, so a new row is
        // created.
        StepEntity entity = stepDataDao.getCurDataByDate(CURRENT_DATE);
        /*
        获取当天的数据，用于更新
         */
        if (entity==null) {
            // 不存在当天的数据，新建一条数据
            entity = new StepEntity();
            entity.setCurDate(CURRENT_DATE);
            entity.setSteps(String.valueOf(CURRENT_STEP));
            stepDataDao.addNewData(entity);
        } else {
            // 之前已经保存过当日的数据，就更新一下
            entity.setSteps(String.valueOf(CURRENT_STEP));
            stepDataDao.updateCurData(entity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("CURRENT_STE_onDestory:="+CURRENT_STEP);
        // Receiver, timer and sensor listener are all released here so that none of them outlives
        // the service.
        unregisterReceiver(mInfoReceiver);
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(StepService.this);
        }
    }



    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
