package com.HarokoEngine.Util;

import android.util.Log;

/** The engine's log, silent unless logEnabled is set. */
public class HKLog {
    public static boolean logEnabled;

    public static void WARN(String tag, String msg) {
        if (logEnabled) Log.w(tag, msg);
    }
}
