package com.talnoza.hecapp.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp转px
     *
     * @param context Context
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
