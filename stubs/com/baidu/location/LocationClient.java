// Stand-in for Baidu location SDK's LocationClient. The device's position is a setting: the Java
// system properties baidu.location.lat / baidu.location.lng and the address parts
// baidu.location.country / .province / .city / .district / .street (and .addr for the whole
// address, by default the parts joined), with defaults in Ningbo. Each start() and each
// requestLocation() delivers one fix to the registered listeners on the main thread; stop()
// drops fixes not yet delivered. No periodic delivery (scanSpan is ignored).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        deliver();
    }

    public void stop() {
        main.removeCallbacksAndMessages(null);
    }

    public void requestLocation() {
        deliver();
    }

    private void deliver() {
        final BDLocation fix = currentFix(option.needAddress);
        final List<BDLocationListener> targets = new ArrayList<>(listeners);
        main.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : targets) {
                    l.onReceiveLocation(fix);
                }
            }
        });
    }

    private static BDLocation currentFix(boolean withAddress) {
        BDLocation fix = new BDLocation();
        fix.latitude = Double.parseDouble(System.getProperty("baidu.location.lat", "29.8683"));
        fix.longitude = Double.parseDouble(System.getProperty("baidu.location.lng", "121.5440"));
        if (withAddress) {
            fix.country = System.getProperty("baidu.location.country", "中国");
            fix.province = System.getProperty("baidu.location.province", "浙江省");
            fix.city = System.getProperty("baidu.location.city", "宁波市");
            fix.district = System.getProperty("baidu.location.district", "海曙区");
            fix.street = System.getProperty("baidu.location.street", "中山西路");
            fix.addrStr = System.getProperty("baidu.location.addr",
                    fix.country + fix.province + fix.city + fix.district + fix.street);
        }
        return fix;
    }
}
