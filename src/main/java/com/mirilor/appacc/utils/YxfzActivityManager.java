/*
 * A lazily created singleton list of live activities, which activities add and remove themselves
 * from. It lets the app close all of them and end its process in one call.
 */
package com.mirilor.appacc.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的Activity集合，用于退出程序
 */
public class YxfzActivityManager {

    private static YxfzActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized YxfzActivityManager getInstance() {
        if (instance == null) {
            instance = new YxfzActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    //关闭所有Activity并结束进程
    public void killMyProcess() {
        // The loop walks a copy, so if finishing an activity leads to removeActivity, the list is
        // not changed while it is being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
