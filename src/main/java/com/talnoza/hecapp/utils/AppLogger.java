/*
 * Thin static wrappers that forward warning and error messages to the Logger library.
 */
package com.talnoza.hecapp.utils;

import com.orhanobut.logger.Logger;

public class AppLogger {

    public static void warn(String info) {
        Logger.w(info);
    }

    public static void error(String info) {
        Logger.e(info);
    }

}
