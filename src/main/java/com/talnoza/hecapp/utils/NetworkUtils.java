/*
 * Static connectivity checks: whether any network is connected, whether the active network is
 * Wi-Fi, and whether the Wi-Fi radio is switched on.
 */
package com.talnoza.hecapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {

    /**
     * 判断网络是否可用
     *
     * @param context Context
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        // No active network gives false, and so does a network that exists but is still
        // connecting.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Wi-Fi网络是否连接
     *
     * @param context Context
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks only the type of the active network, not whether it is fully connected; a missing
        // manager or no active network gives false.
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 判断Wi-Fi是否打开
     *
     * @param context Context
     */
    public static boolean isWifiEnabled(Context context) {
        return checkWifiEnabled(context);
    }

    private static boolean checkWifiEnabled(Context context) {
        // Enabled means the radio is on, not that a network has been joined.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager.isWifiEnabled();
    }

}
