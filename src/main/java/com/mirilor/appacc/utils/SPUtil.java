/*
 * A single shared instance over one private SharedPreferences file, reopened by name through the
 * application context on every call. Android returns the same cached object for that name each
 * time. Writes use apply, which updates memory at once and saves to disk in the background.
 * clearAllItem removes every key in the file.
 */
package com.mirilor.appacc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirilor.appacc.app.YxfzApplication;

/**
 * 本地存储：一个以 C.SP.SP_NAME 命名的 SharedPreferences，用应用的 Context（YxfzApplication.mContext）打开
 */
public class SPUtil {

    public static final SPUtil spUtil = new SPUtil();

    private SPUtil() {
    }

    public static SPUtil getInstance() {
        return spUtil;
    }

    private SharedPreferences sp() {
        return YxfzApplication.mContext.getSharedPreferences(C.SP.SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void clearAllItem() {
        sp().edit().clear().apply();
    }
}
