package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: receives the fix that {@link LocationClient#start()} delivers.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
