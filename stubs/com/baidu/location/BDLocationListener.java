// Stand-in for Baidu location SDK's BDLocationListener: receives the fixes LocationClient delivers.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
