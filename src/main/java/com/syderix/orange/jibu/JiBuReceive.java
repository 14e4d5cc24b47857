/*
 * Starts StepService on any broadcast it receives, unless a service with that class name already
 * appears as running. The println lines show which branch ran.
 */
package com.syderix.orange.jibu;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class JiBuReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("CURRENT_STEP:=BroadcastReceiver");
        Intent mIntent = new Intent(context,StepService.class);
        if(!isServiceRunning(context)){
            context.startService(mIntent);
            System.out.println("CURRENT_STEP:=BroadcastReceiver     ok ");
        }else{
            System.out.println("CURRENT_STEP:=BroadcastReceiver        not");
        }
    }

    /**
     * Asks for every running service, using Integer.MAX_VALUE as the limit, and matches the fully
     * qualified class name as a string. That string must therefore follow StepService's real
     * package and name.
     */
    private boolean isServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> info = am
                .getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo aInfo : info) {
            if ("com.syderix.orange.jibu.StepService".equals(aInfo.service.getClassName()))
                return true;
        }
        return false;
    }
}
