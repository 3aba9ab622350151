/*
 * Keeps one process-wide stack of activities that screens push and remove, so the app can finish
 * every tracked activity, open the wireless settings screen from the newest one, or finish them
 * all and then end the process.
 */
package com.talnoza.hecapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import java.util.Stack;

/**
 * 管理类
 */
public class NetworkSettingsHelper {
    private Stack<Activity> activityStack;//activity栈

    private NetworkSettingsHelper() {
    }

    private static class SingletonHolder {
        private static final NetworkSettingsHelper INSTANCE = new NetworkSettingsHelper();
    }

    public static NetworkSettingsHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //入栈
    public void push(Activity activity) {
        // The stack is created lazily on the first push, so the other methods expect at least one
        // push before they run.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    //出栈
    public void remove(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 遍历所有Activity并finish
     */
    public void finishAll() {
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        // Clearing after the loop drops the references to the finished activities, so later calls
        // start from an empty stack.
        activityStack.clear();
    }

    /**
     * 从栈顶的Activity打开网络设置
     */
    public void showNetworkSettings() {
        // lastElement is the most recently pushed activity that has not been removed, and it is
        // the one that launches the settings screen.
        activityStack.lastElement().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public void exitApp() {
        try {
            finishAll();
            // Exit code 0 follows a normal finishAll; if anything throws, the stack trace is
            // printed and the process exits with -1 instead.
            Runtime.getRuntime().exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            Runtime.getRuntime().exit(-1);
        }
    }
}
