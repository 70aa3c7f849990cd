package cn.jpush.android.api;

// Stand-in for the JPush client SDK: there is no push service, so alias and tag calls only keep
// the values the app set (alias, tags) and the device has no registration id.

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    /** The alias and tags this device is registered under, as the app last set them. */
    public static String alias;
    public static final Set<String> tags = new java.util.HashSet<>();

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags.clear();
        JPushInterface.tags.addAll(tags);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags.removeAll(tags);
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
