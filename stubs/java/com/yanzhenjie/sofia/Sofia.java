/*
 * Stand-in for Sofia's com.yanzhenjie.sofia.Sofia (com.yanzhenjie:sofia, not served by any registry).
 * Not the library itself: only the members the app calls, done with the Window APIs.
 */
package com.yanzhenjie.sofia;

import android.app.Activity;

public final class Sofia {

    private Sofia() {
    }

    /** The status bar of this activity's window. */
    public static Bar with(Activity activity) {
        return new Bar(activity.getWindow());
    }
}
