/*
 * Builds a named folder under the app's external cache directory through the application context,
 * creating it on demand.
 */
package com.mirilor.appacc.utils;

import com.mirilor.appacc.app.YxfzApplication;

import java.io.File;

public class SDCardUtil {

    /**
     * 应用外部缓存目录下的子目录 subDir（不存在时创建），返回绝对路径
     */
    public static String getStoragePath(String subDir) {
        File dir = new File(YxfzApplication.mContext.getExternalCacheDir(), subDir);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
