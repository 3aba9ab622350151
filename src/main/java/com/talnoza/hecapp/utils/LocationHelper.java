/*
 * Wraps a single AMap location client shared through one lazy instance. setupLocation must run
 * first to create the client, attach the listener and apply the options. startLocation then
 * requests a fix, or, when GPS is off, shows a dialog whose button opens the system location
 * settings. stopLocation halts the client and, when asked, destroys it.
 */
package com.talnoza.hecapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.talnoza.hecapp.R;

public class LocationHelper {
    /**
     * Null until setupLocation runs, and while it is null startLocation and stopLocation leave it
     * alone.
     */
    private AMapLocationClient locationClient;

    private LocationHelper() {
        locationClient = null;
    }

    private static class SingletonHolder {
        private static final LocationHelper instance = new LocationHelper();
    }

    public static LocationHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 初始化定位
     *
     * @param context          上下文
     * @param locationListener 监听器
     */
    public LocationHelper setupLocation(Context context, AMapLocationListener locationListener) {
        // 初始化定位
        locationClient = new AMapLocationClient(context);
        // 设置定位回调监听
        locationClient.setLocationListener(locationListener);
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        // 定位模式 高精度
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 只定位一次
        clientOption.setOnceLocation(true);
        clientOption.setOnceLocationLatest(true);
        // 返回地址信息
        clientOption.setNeedAddress(true);
        // 允许使用模拟位置
        clientOption.setMockEnable(true);
        // Network timeout in milliseconds, 20000 ms being 20 seconds.
        clientOption.setHttpTimeOut(20000);
        // 打开缓存机制
        clientOption.setLocationCacheEnable(true);
        // 开启Wi-Fi扫描
        clientOption.setWifiScan(true);
        // 设置定位参数
        locationClient.setLocationOption(clientOption);
        // Returns this so calls can be chained, e.g. setupLocation(context,
        // listener).startLocation(activity).
        return this;
    }

    /**
     * 启动定位
     *
     * @param activity Activity
     */
    public LocationHelper startLocation(final Activity activity) {
        // Only the GPS provider is checked; if it is disabled, no request starts even when network
        // location would be available.
        if (isGpsEnabled(activity)) {
            // 启动定位
            if (locationClient != null) {
                locationClient.startLocation();
            }
        } else {
            DialogUtils.showSingleButtonDialog(activity,
                    activity.getString(R.string.dialog_title_tip),
                    activity.getString(R.string.dialog_open_gps),
                    false,
                    activity.getString(R.string.dialog_positive_tip),
                    new DialogUtils.PositiveClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The settings screen is started for a result, so the calling activity
                            // receives its return under request code 1001.
                            openGpsSettings(activity);
                        }
                    });
        }

        return this;
    }

    /**
     * 停止定位
     */
    public LocationHelper stopLocation(boolean isDestroy) {
        if (locationClient != null) {
            locationClient.stopLocation();
            // With isDestroy true the client is also destroyed after stopping, while the field
            // keeps its reference.
            if (isDestroy) {
                locationClient.onDestroy();
            }
            AppLogger.warn("location stop");
        }
        return this;
    }

    public boolean isGpsEnabled(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void openGpsSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent, 1001);
    }

}
