/*
 * Static helpers for Android screens and storage: a transparent status bar, the app's system
 * settings page, a device identifier, a mobile number check, and measuring, formatting and
 * clearing the app's cache and files. The methods share no state; deleteChildren and getFileSize
 * walk directory trees recursively, one deleting files and one summing their bytes.
 */
package com.talnoza.hecapp.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * 透明状态栏，布局延伸到状态栏下
     *
     * @param activity Activity
     */
    public static void setStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // From Lollipop the translucent flag is cleared so it does not tint over the colour set
        // below, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Lets the content draw under the status bar while the reported insets stay stable.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Before Lollipop the bar colour cannot be set, so the translucent flag is used
            // instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 打开应用详情设置页（手动授权）
     *
     * @param context     Context
     * @param packageName 包名
     */
    public static void openAppSettings(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings screen picks the app from a package: Uri; NEW_TASK lets a non-Activity
        // context, such as the application, start it.
        intent.setData(Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 设备标识：有电话权限时取设备号，否则取ANDROID_ID
     *
     * @param context Context
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String deviceId = null;
        // From Android 10 ordinary apps cannot read the telephony identifier, so on those
        // releases, or without READ_PHONE_STATE, ANDROID_ID is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * 是否为11位手机号
     *
     * @param mobile 手机号
     */
    public static boolean isMobileNumber(String mobile) {
        // The whole string must be 11 digits: 1, then 3–9, then nine more; 13800138001 matches,
        // 12800138001 does not.
        return Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 系统版本号，如"9"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 清除应用缓存：外部缓存、内部缓存和files目录下的文件
     *
     * @param activity Activity
     */
    public static void clearAppData(Activity activity) {
        deleteChildren(activity.getExternalCacheDir());
        deleteChildren(activity.getCacheDir());
        deleteChildren(activity.getFilesDir());
    }

    private static void deleteChildren(File dir) {
        // A null directory, such as an absent external cache, or a failed listing deletes nothing.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A directory is emptied before its own delete, as File.delete fails on a
                // non-empty one; the directory passed in is kept.
                if (child.isDirectory()) {
                    deleteChildren(child);
                }
                //noinspection ResultOfMethodCallIgnored
                child.delete();
            }
        }
    }

    /**
     * 文件或目录的大小（字节），目录递归统计
     *
     * @param file 文件或目录
     */
    public static long getFileSize(File file) {
        // A missing path counts as 0 bytes, as does a directory whose listing fails.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化文件大小，保留两位小数
     *
     * @param size 字节数
     * @return 如"1.50MB"
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // The first bound the size falls under picks the unit: 1023 gives 1023.00B, 1536 gives
        // 1.50KB, 1572864 gives 1.50MB.
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * 系统是否开启了自动旋转
     *
     * @param context Context
     */
    public static boolean isRotationEnabled(Context context) {
        // The default 0 makes a missing setting read as auto-rotate off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
}
