/*
 * Thin wrapper that passes debug messages straight to android.util.Log.d.
 */
package com.mirilor.appacc.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
