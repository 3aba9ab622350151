/*
 * Uses the same pattern as AppPreferences but keeps the server time state in a separate
 * preferences file, and adds clear() to wipe it. getInstance must be called before any read or
 * write, since it binds the static handle that the methods use.
 */
package com.talnoza.hecapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class TimePreferences {
    private static SharedPreferences sp;

    private TimePreferences() {

    }

    private static class SingletonHolder {
        private static final TimePreferences instance = new TimePreferences();
    }

    public static TimePreferences getInstance(Context context) {
        sp = context.getSharedPreferences("mjb_hec_sp_time", Context.MODE_PRIVATE);
        return SingletonHolder.instance;
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();// 获取编辑器
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Removes every key in this file, which lets RealTimeSyncManager drop old daily flags before
     * writing new ones.
     */
    public void clear() {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

}
