/*
 * Runs a one-second ticker that announces each tick as a local "countdown" broadcast. Static
 * helpers send START, STOP or UPDATE intents through startService, and onStart reads the action.
 * START and UPDATE create and start the shared static MyThread when needed; STOP interrupts it and
 * stops the service. The thread posts a message with what=1 to handler every second, and the
 * handler turns each message into the broadcast on the thread that created the service, so
 * receivers do not get ticks on the ticker thread. Call actionStart before relying on ticks, and
 * actionStop to end them.
 */
package com.syderix.orange.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

public class TimerService extends Service {
    public int serverTime = 0;
    private static final String TIMER_SERVICE = "TimerService";
    private static final String ACTION_START = TIMER_SERVICE + ".START";
    private static final String ACTION_STOP = TIMER_SERVICE + ".STOP";
    private static final String ACTION_UPDATE = TIMER_SERVICE + ".UPDATE";
    /**
     * Static, so it outlives a single service instance. Null means no ticker has been created
     * since the last stop, which is what START and UPDATE test before building one.
     */
    private static MyThread myThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /*
     * 设置服务器时间
     * @param time
     */
    public static void setTime(Context mContext, int time ) {
        Intent i = new Intent(mContext,TimerService.class);
        i.setAction(ACTION_UPDATE);
        i.putExtra("time",time);
        mContext.startService(i);
    }

    public static void actionStart(Context mContext) {
        Intent i = new Intent(mContext,TimerService.class);
        i.setAction(ACTION_START);
        mContext.startService(i);
    }
    public static void actionStart(Context mContext, int time) {
        Intent i = new Intent(mContext,TimerService.class);
        i.setAction(ACTION_START);
        mContext.startService(i);
    }
    public static void actionStop(Context mContext) {
        Intent i = new Intent(mContext,TimerService.class);
        i.setAction(ACTION_STOP);
        mContext.startService(i);
    }

    /**
     * Reached through the default onStartCommand, which delegates here. A null intent, as on a
     * restart of the service, is ignored.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        System.out.println("TimerService.onStart.......");
        if (intent!=null) {

            if (intent.getAction().equals(ACTION_START)) {
                // Sends one tick at once, so listeners do not wait a full second for the first
                // one.
                handler.sendEmptyMessage(1);
                if (myThread==null) {
                    myThread = new MyThread();
                }
                if (!myThread.isAlive()) {
                    myThread.start();
                }

            } else if(intent.getAction().equals(ACTION_STOP)) {
                if (myThread!=null) {
                    // Interrupting wakes the sleep, which throws and lets run return. Clearing the
                    // field lets the next START build a fresh thread.
                    myThread.interrupt();
                    myThread = null;
                }
                TimerService.this.stopSelf();
            } else if (intent.getAction().equals(ACTION_UPDATE)) {
                // UPDATE only makes sure a ticker thread exists. It starts one only when none has
                // been created since the last stop.
                if (myThread==null) {
                    myThread = new MyThread();
                    myThread.start();
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    public class MyThread extends Thread implements Runnable {
        @Override
        public void run() {
            while (true) {
                try {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    Thread.sleep(1000);
                } catch (Exception e) {
                    // the stop helper interrupts the thread: it ends here
                    return;
                }
            }
        }
    }

    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Intent mIntent = new Intent("countdown");
                    LocalBroadcastManager.getInstance(TimerService.this).sendBroadcast(mIntent);
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
