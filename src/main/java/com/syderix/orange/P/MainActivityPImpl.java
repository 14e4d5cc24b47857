/*
 * Requests version data through a model it creates itself, with itself as the callback. On a 200
 * reply it compares the server's low_version with the installed versionName. When the installed
 * version is lower, it opens the view's dialog and shows a toast.
 */
package com.syderix.orange.P;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.syderix.orange.M.MainActivityM;
import com.syderix.orange.M.MainActivityMImpl;
import com.syderix.orange.V.MainActivityV;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityPImpl implements MainActivityP, MainActivityM.getVersion {

    private MainActivityM activityM;
    private MainActivityV activityV;
    /**
     * Kept as fields, so they keep the values from the last reply.
     */
    private String version,localVersion;

    public MainActivityPImpl(MainActivityV activityV){
        activityM = new MainActivityMImpl();
        this.activityV=activityV;
    }

    @Override
    public void getVersion(Context context) {
        activityM.getVersion(context,this);
    }

    @Override
    public void getVersionSuccess(Context context, String json) {
        try {
            // Only an integer status_code of 200 is handled; any other reply is silently ignored.
            if(new JSONObject(json).getInt("status_code")==200) {
                // Logs the values left from any earlier reply, which are null on the first.
                Log.i("localVersion:=", "localVersion:=" + localVersion + "  version:=" + version);
                version = new JSONObject(json).getJSONObject("data").getJSONObject("data").getString("low_version");
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = null;
                pi = pm.getPackageInfo(context.getPackageName(), 0);
                localVersion = pi.versionName;
                Log.i("localVersion:=", "localVersion:=" + localVersion + "  version:=" + version);
                // Strips the dots and compares the results as integers. Installed "1.2.3" becomes
                // 123 and server "1.3.0" becomes 130; 123-130 is negative, so the update dialog is
                // shown.
                if (Integer.parseInt(localVersion.replace(".", "")) - Integer.parseInt(version.replace(".", "")) < 0) {
                    activityV.dialog();
                    Toast.makeText(context, "update", Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
