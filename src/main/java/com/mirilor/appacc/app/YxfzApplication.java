/*
 * Runs once when the app process starts. It keeps the application context in a static field and
 * initializes the image loader with default settings and the file downloader, which other code
 * then reaches through their singletons.
 */
package com.mirilor.appacc.app;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.jpush.android.api.JPushInterface;

public class YxfzApplication extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        FileDownloader.setup(this);
    }

    //推送注册ID
    public String getId() {
        return JPushInterface.getRegistrationID(this);
    }
}
