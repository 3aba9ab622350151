/*
 * Listens for the system screen-on and screen-off broadcasts and forwards each one to an optional
 * ScreenListener. The listener can be set or replaced at any time, and events that arrive while it
 * is null are dropped. register and unregister act on the context given to the constructor and do
 * nothing when that context is null.
 */
package com.talnoza.hecapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 屏幕广播接收器
 */
public class ScreenStateReceiver {

    private final Context context;
    private final IntentFilter filter;
    private ScreenListener listener;
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions added to the filter are expected; any other action falls to the
            // default branch and is ignored.
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_ON:
                    if (listener != null) {
                        listener.onScreenOn();
                    }
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    if (listener != null) {
                        listener.onScreenOff();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public ScreenStateReceiver(Context context) {
        this.context = context;
        filter = new IntentFilter();
        // 屏幕灭屏广播
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // 屏幕亮屏广播
        filter.addAction(Intent.ACTION_SCREEN_ON);
    }

    /**
     * 屏幕锁屏开屏监听
     */
    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();
    }

    /**
     * 设置屏幕锁屏开屏监听
     *
     * @param listener Listener
     */
    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    /**
     * 注册
     */
    public void register() {
        if (context != null) {
            // Screen on and off broadcasts reach only receivers registered at runtime like this,
            // not ones declared in the manifest.
            context.registerReceiver(screenReceiver, filter);
        }
    }

    /**
     * 取消注册
     */
    public void unregister() {
        if (context != null) {
            context.unregisterReceiver(screenReceiver);
        }
    }

}
