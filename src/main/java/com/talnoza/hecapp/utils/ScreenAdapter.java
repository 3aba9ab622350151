/*
 * Rescales each activity's display density so that a fixed design size in dp spans the real
 * screen. init stores the design and screen sizes, captures the system densities once and
 * registers lifecycle callbacks. Each activity created afterwards has its DisplayMetrics
 * overwritten, and text is scaled by the system's own font ratio. All state is static and shared,
 * so init must run before the first activity is created.
 */
package com.talnoza.hecapp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

/**
 * 按设计尺寸修改每个Activity的屏幕密度
 */

public class ScreenAdapter {

    /**
     * Zero means init has not stored the system value yet.
     */
    private static float appDensity;//系统原始密度
    private static float appScaledDensity;//系统字体缩放密度

    private static float designWidth;//设计widthDp
    private static float designHeight;//设计heightDp

    private static int screenWidth;//手机当前方向宽度
    private static int screenHeight;//手机当前方向高度



    public static void init(@NonNull Application application, float dWidth, float dHeight) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        ScreenAdapter.designWidth = dWidth;
        ScreenAdapter.designHeight = dHeight;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        AppLogger.warn("Density screen size: "+screenWidth + " x "+ screenHeight);
        registerActivityCallbacks(application);
        // Only the first init reads the system values, so later calls keep those values and add no
        // second font-scale listener.
        if(appDensity == 0) {
            appDensity = displayMetrics.density;
            appScaledDensity = displayMetrics.scaledDensity;
            AppLogger.warn("System data: appDensity="+appDensity+" appScaleDensity="+appScaledDensity);

            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    if(configuration != null) {
                        if(configuration.fontScale > 0.0f) {
                            // Picks up a new system font size; only activities created after the
                            // change use it.
                            appScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                        }
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

    }

    private static void adaptActivity(Activity activity) {
        applyActivityDensity(activity);
    }


    private static void applyActivityDensity(@NonNull Activity activity) {


        float targetDensity = 0;

        try {

            int orientation = activity.getRequestedOrientation();
            switch (orientation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE://横屏
                    // Both branches take the smaller ratio so the design fits on both axes:
                    // 1080x1920 px against a 360x640 design gives min(3.0, 3.0) = 3.0, and int
                    // divided by float is float division.
                    targetDensity = Math.min(screenWidth / designWidth, screenHeight / designHeight);
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT://竖屏
                case ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED://unspecified
                default:
                    targetDensity = Math.min(screenWidth / designWidth, screenHeight / designHeight);
                    break;
            }

        }catch (Exception e) {
            // If reading the orientation throws, the activity keeps its current metrics.
            e.printStackTrace();
            return;
        }


        // Keeps the user's font ratio: system density 2.75 with scaledDensity 3.1625 (ratio 1.15)
        // and target 3.0 gives 3.45.
        float targetScaledDensity = appScaledDensity / appDensity * targetDensity;
        // DENSITY_DEFAULT is 160, so a target of 3.0 gives 480 dpi; the cast drops any fraction.
        int targetDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);


        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The activity's metrics are changed in place, so views inflated afterwards measure dp
        // against the design-based density.
        dm.density = targetDensity;
        dm.scaledDensity = targetScaledDensity;
        dm.densityDpi = targetDpi;
        AppLogger.warn("Density activity: density="+targetDensity+" | scaledDensity="+targetScaledDensity+" | densityDpi="+targetDpi);
    }


    private static void registerActivityCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs when the activity's onCreate calls through to the framework, so layouts
                // inflated after super.onCreate see the adjusted density.
                adaptActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
