/*
 * Keeps one static Toast, so a new message replaces the text on screen instead of queueing
 * another. Calls made off the main thread are reposted to the main looper and run show again
 * there.
 */
package com.mirilor.appacc.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mirilor.appacc.app.YxfzApplication;

/**
 * 全局只用一个 Toast，新消息替换正在显示的；可在任意线程调用
 */
public class ToastAlone {

    private static Toast toast;

    public static void show(final String msg) {
        // myLooper is null on a plain thread, which also differs from the main looper, so calls
        // from such threads are reposted too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
            return;
        }
        if (toast == null) {
            // The Toast is created on first use from the application context and reused after
            // that.
            toast = Toast.makeText(YxfzApplication.mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * The second argument is not used.
     */
    public static void show(String msg, String unused) {
        show(msg);
    }
}
