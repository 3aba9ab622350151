/*
 * Stand-in for Sofia's com.yanzhenjie.sofia.Bar (com.yanzhenjie:sofia, not served by any registry).
 * Not the library itself: only the members the app calls, done with the Window APIs.
 */
package com.yanzhenjie.sofia;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Bar {

    private final Window window;

    Bar(Window window) {
        this.window = window;
    }

    /**
     * Lays the content out under the status bar.
     */
    public Bar invasionStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return this;
    }

    /**
     * Paints the status bar with this color (API 21 and up).
     */
    public Bar statusBarBackground(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        return this;
    }
}
