/*
 * Runs a server time check once per day before the caller continues. checkRealTime reads a per-day
 * flag from TimePreferences, and later runs on the same day call onSynced at once. On the day's
 * first run it fetches the server date, clears the time preferences, marks the day done, stores
 * the date and calls onSynced. Without a network it shows a dialog that leads to network settings
 * and does not call back.
 */
package com.talnoza.hecapp.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.talnoza.hecapp.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RealTimeSyncManager {
    /**
     * Kept across calls so an earlier dialog can be dismissed before a new one is shown, or once
     * the sync succeeds.
     */
    private AlertDialog alertDialog;

    private RealTimeSyncManager() {
    }

    private static class SingletonHolder {
        private static final RealTimeSyncManager INSTANCE = new RealTimeSyncManager();
    }

    public static RealTimeSyncManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 回调
     */
    public interface RealTimeCallback {
        void onSynced();
    }

    /**
     * 查询并更新服务器时间
     *
     * @param timePref 保存时间用的SharedPreferences
     * @param activity 当前Activity
     * @param callback 回调
     */
    public void checkRealTime(final TimePreferences timePref, final Activity activity, final RealTimeCallback callback) {
        final String today = TimeUtils.formatCurrentTime(
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        // The key is isFirstStart_ followed by today's yyyy-MM-dd date, so each day looks up a new
        // key, and a missing key counts as a first start.
        boolean isFirstStart = timePref.getBoolean("isFirstStart_" + today, true);
        if (isFirstStart) {
            if (NetworkUtils.isNetworkConnected(activity)) {
                TimeUtils.fetchServerTime(new TimeUtils.TimeCallback() {
                    @Override
                    public void onTimeFetched(final String time) {
                        AppLogger.warn("realTime=" + time);
                        // Clearing first drops earlier days' flags, so the file holds only the
                        // current day's flag and the fetched date.
                        timePref.clear();
                        // The date is computed again inside the callback because the fetch
                        // completes later, possibly after midnight.
                        String today = TimeUtils.formatCurrentTime(
                                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
                        timePref.putBoolean("isFirstStart_" + today, false);
                        timePref.putString("PREF_REAL_TIME_DATE", time);
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        callback.onSynced();
                    }
                });
            } else {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                alertDialog = DialogUtils.showSingleButtonDialog(activity,
                        activity.getString(R.string.dialog_title_tip),
                        activity.getString(R.string.network_connection_tip),
                        false,
                        activity.getString(R.string.dialog_positive_tip),
                        new DialogUtils.PositiveClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetworkSettingsHelper.getInstance().showNetworkSettings();
                            }
                        });
            }
        } else {
            callback.onSynced();
        }
    }

}
