/*
 * Stores and reads boolean, string and int values in one private SharedPreferences file through a
 * single shared instance. getInstance must run before any put or get, because it is what binds the
 * static preferences handle that every method uses. Each getInstance call rebinds that handle,
 * while the instance itself is created once, lazily, by the holder class.
 */
package com.talnoza.hecapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private static SharedPreferences sp;

    private AppPreferences() {

    }

    private static class SingletonHolder {
        private static final AppPreferences instance = new AppPreferences();
    }

    public static AppPreferences getInstance(Context context) {
        sp = context.getSharedPreferences("mjb_hec_sp", Context.MODE_PRIVATE);
        return SingletonHolder.instance;
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();// 获取编辑器
        editor.putBoolean(key, value);
        // apply writes asynchronously, so the call returns before the value reaches disk, though
        // later reads in this process already see it.
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
        editor.putString(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
        editor.putInt(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

}
