/*
 * Formats millisecond timestamps with a given DateFormat and fetches the server's current time
 * over HTTP with OkGo. fetchServerTime parses the JSON body into RealTimeEntity. Only when its
 * code is "0" and data is present does it format the server time as a yyyy-MM-dd date and pass it
 * to the callback. Parse failures and HTTP errors are logged, and then the callback is not called.
 */
package com.talnoza.hecapp.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talnoza.hecapp.common.bean.RealTimeEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private final static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);

    /***
     * @param timeMillis 时间毫秒（如System.currentTimeMillis()的结果）
     * @param format     DateFormat
     * @return 格式化后的时间
     */
    public static String formatTime(long timeMillis, final DateFormat format) {
        // The millis count from the epoch, and the output follows the format's pattern and time
        // zone; e.g. pattern yyyy-MM-dd yields the date only.
        return format.format(new Date(timeMillis));
    }

    /**
     * @param format DateFormat
     * @return 当前时间
     */
    public static String formatCurrentTime(final DateFormat format) {
        long timeMillis = System.currentTimeMillis();
        return formatTime(timeMillis, format);
    }

    /**
     * 获取服务器时间
     *
     * @param callback 单次回调
     */
    public static void fetchServerTime(final TimeCallback callback) {
        // The request runs asynchronously and OkGo calls onSuccess or onError later, so this
        // method returns at once.
        OkGo.<String>get("http://server.example/time-api/resource/getSystemTime")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String strJson = response.body();
                        RealTimeEntity realTimeEntity = JsonUtils.getInstance().fromJson(strJson, RealTimeEntity.class);
                        if (realTimeEntity == null) {
                            AppLogger.warn("数据解析失败");
                        } else {
                            if ("0".equals(realTimeEntity.getCode())) {
                                RealTimeEntity.DataBean data = realTimeEntity.getData();
                                if (data != null) {
                                    long sysTime = data.getSysTime();
                                    // Only the date part of the server time is kept, so the
                                    // callback receives a yyyy-MM-dd value rather than a full
                                    // timestamp.
                                    String nowTime = formatTime(sysTime, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
                                    if (callback != null) {
                                        callback.onTimeFetched(nowTime);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppLogger.error(response.getException().getMessage());
                    }

                });
    }

    /**
     * 回调
     */
    public interface TimeCallback {
        void onTimeFetched(String realTime);
    }

}
