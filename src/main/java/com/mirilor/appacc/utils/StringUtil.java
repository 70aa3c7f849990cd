/*
 * Small static string checks, where a null string counts as empty.
 */
package com.mirilor.appacc.utils;

import android.webkit.URLUtil;

public class StringUtil {

    public static boolean isEmpty(String s) {
        // The null test comes first, so length() is never called on null.
        return s == null || s.length() == 0;
    }

    /**
     * true for http:// and https:// addresses
     */
    public static boolean isHttpUrl(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }
}
