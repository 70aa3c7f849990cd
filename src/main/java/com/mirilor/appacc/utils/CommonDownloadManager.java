/*
 * Wraps the system DownloadManager in a process-wide singleton. It queues files into the app's
 * external cache directory and reports progress and completion to a callback for each file. init
 * stores the Application, registers a completion broadcast receiver and a content observer on the
 * downloads provider, and creates the map from download id (as a decimal string) to DownFile. down
 * validates the request, checks free space, enqueues it and records the entry; the observer
 * forwards progress of running downloads, while the receiver forwards success and drops the entry.
 * Receiver and observer are unregistered only once the map is empty, and down registers them again
 * when needed; init must run before down.
 */
package com.mirilor.appacc.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

/**
 * 基于 Android系统提供的DownloadManager 封装公共下载类。
 * 1. 全局单例。
 * 2. 支持面向application下载。即 A界面下载中，退出A界面，下载继续。
 * 3. 支持多文件下载。
 * 4. 支持通知栏下载进度。
 */
@SuppressLint("NewApi")
public class CommonDownloadManager {

    /**
     * Megabytes, compared with checkSDCanUseSize, which returns whole MB; with 299 MB free, down
     * returns DOWNLOAD_STATUS_CAN_NOT and enqueues nothing.
     */
    private static final long DOWNLOAD_MIN_SPACE = 300;//最少需要存储的空间

    // 文件名
    public static final String FILE_NAME = "fileName";
    // 文件下载地址
    public static final String FILE_URL = "fileUrl";
    // 文件下载描述
    public static final String FILE_DES = "fileDes";
    // 下载过程是否显示通知栏，1显示，0不显示
    public static final String SHOW_NOTIFICATION = "showNotification";

    // 下载状态的默认值。即不能下载的值。
    public static final long DOWNLOAD_STATUS_CAN_NOT = -1;

    // 下载的Id。它是downloadManager用来标识一个下载的唯一标识。
    private long downloadId;

    /**
     * Set only in init; down calls enqueue and the receiver and observer call query on it, so init
     * must come first.
     */
    private DownloadManager downloadManager;

    // 需要下载的文件信息
    private HashMap<String, DownFile> downloadFiles;
    // 文件下载的临时目录下载过程中，文件将先被存储到临时目录
    private File downloadCacheFileDir;

    // 下载完成的广播接收
    private CompleteReceiver downloadCompleteReceiver;
    // 下载过程变化的数据监听
    private DownloadChangeObserver downloadChangeObserver;
    // 广播接收与数据监听是否已注册
    private boolean receiverRegistered;
    /**
     * These flags let the register and unregister helpers add or drop the same receiver and
     * observer objects repeatedly without registering either one twice.
     */
    private boolean observerRegistered;

    // 下载记录的内容地址
    private static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    // 日志标签
    private static final String TAG = "CommonDownloadManager";

    // 下载文件信息类
    public class DownFile {
        // 文件名
        public String name;
        // 文件下载地址
        public String url;
        // 文件描述
        public String des;
        // 是否显示通知栏。1显示。0不显示
        public String notificationFlag;

        // 下载过程和结束的回调。
        public DownloadCallback downloadCallback;
    }

    /**
     * 下载过程和结束的回调。
     */
    public interface DownloadCallback {

        /**
         * down compares this with "PPT" and "DOC" to choose a MIME type; any other value, or null,
         * leaves the request's MIME type unset.
         */
        public String getDownType();

        /**
         * 下载中
         */
        public void downloadRunning(DownFile downFile, int bytesDownloaded, int fileSize);

        /**
         * 下载成功,文件所在的地址
         */
        public void downloadComplete(DownFile downFile, String fileName, String fileUri);

    }

    // 全局单例。
    private static CommonDownloadManager mInstance;
    // 获取单例的锁
    private static final Object mLock = new Object();

    // application
    private Application mApp;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private CommonDownloadManager() {

    }

    /**
     * 单例。
     */
    public static CommonDownloadManager getInstance() {

        // Taking the lock on every call keeps lazy creation to a single instance across threads,
        // at the cost of one lock per access.
        synchronized (mLock) {
            if (mInstance == null) {
                mInstance = new CommonDownloadManager();
            }
            return mInstance;
        }
    }

    /**
     * 初始化，必须要在application里调用否则不能使用下载功能
     */
    public void init(Application mApp) {

        this.mApp = mApp;

        // Both helpers run before downloadFiles exists; with the receiver and observer still null
        // they take their first-time branch and create and register them.
        registerDownloadCompleteReceiver();
        addDownloadChangeObserver();

        // 使用APPLICATION来做缓存的路径。
        downloadManager = (DownloadManager) this.mApp.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadCacheFileDir = mApp.getExternalCacheDir();

        // Assigns a fresh map, so calling init a second time forgets any downloads already being
        // tracked.
        downloadFiles = new HashMap<String, DownFile>();
    }

    /**
     * 下载文件，通过传入文件的url地址，文件的名字，以及下载回调进行文件下载
     */
    public long down(HashMap<String, String> downInfo, final DownloadCallback downloadCallback) {

        // A null or empty map throws, and so does one missing the FILE_URL or FILE_NAME key;
        // FILE_DES and SHOW_NOTIFICATION are optional.
        if (downInfo == null || downInfo.size() == 0) {
            throw new IllegalArgumentException("没有下载信息");
        }

        if (!downInfo.containsKey(FILE_URL) || !downInfo.containsKey(FILE_NAME)) {
            throw new IllegalArgumentException("必需的下载信息不完全。下载信息：" + downInfo.toString());
        }

        // 检测存储是否可用。
        long leftSpace = checkSDCanUseSize();
        if (leftSpace < DOWNLOAD_MIN_SPACE) {
            // 剩余空间较小，不能下载。
            return DOWNLOAD_STATUS_CAN_NOT;
        }

        // A finished download may have unregistered both listeners; the helpers only register
        // again when nothing is tracked and they are currently off.
        registerDownloadCompleteReceiver();
        addDownloadChangeObserver();

        // 记录下载文件的信息。
        DownFile downFile = new DownFile();
        downFile.name = downInfo.get(FILE_NAME);
        downFile.url = downInfo.get(FILE_URL);
        downFile.des = downInfo.get(FILE_DES);
        downFile.notificationFlag = downInfo.get(SHOW_NOTIFICATION);
        downFile.downloadCallback = downloadCallback;

        // 构建DownloadManager.Request对象，类似于建造者模式
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downFile.url));
        request.setTitle(downFile.name);

        if (downloadCallback != null) {
            if ("PPT".equals(downloadCallback.getDownType())) {

                request.setMimeType("application/cn.com.lianlian.download.file.ppt");
            }
            if ("DOC".equals(downloadCallback.getDownType())) {
                request.setMimeType("video/mp4");
            }
        }
        request.setDescription((TextUtils.isEmpty(downFile.des)) ? "" : downFile.des);
        // 设置通知栏是否可见
        int notificationVisibility = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED;
        // Only the exact string "0" hides the notification; null, empty, "1" or any other value
        // keeps VISIBLE_NOTIFY_COMPLETED.
        if (!TextUtils.isEmpty(downFile.notificationFlag) && "0".equals(downFile.notificationFlag)) {
            notificationVisibility = DownloadManager.Request.VISIBILITY_HIDDEN;
        }

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(notificationVisibility);

        // 下载文件临时存入的路径
        File tempFile = new File(downloadCacheFileDir, downFile.name);

        // 设置文件下载到某个路径
        request.setDestinationUri(Uri.fromFile(tempFile));
        // The file goes straight under the cache directory with the given name, so two downloads
        // with the same name target the same path.
        Log.d(TAG, "down()==path is "+tempFile.getPath());
        // Each enqueue returns a new id; the downloadId field keeps only the latest, while
        // downloadFiles keeps every one still running.
        downloadId = downloadManager.enqueue(request);

        // 记录文件
        if (downloadFiles == null) {
            downloadFiles = new HashMap<String, DownFile>();
        }

        // Keys are ids formatted with String.valueOf; the receiver, the observer and remove format
        // or parse them the same way, so lookups depend on this form.
        downloadFiles.put(String.valueOf(downloadId), downFile);

        return downloadId;
    }

    /**
     * 获取SDCARD的可用空间，单位M
     */
    @SuppressLint("NewApi")
    private long checkSDCanUseSize() {

        // Free space is measured on the primary external storage root.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;

        // Below API 18 only the int getters exist; from 18 on, the long variants are used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        } else {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        }

        // 转换成M
        long leftSize = blockSize * availableBlocks / 1024 / 1024;
        // With 4096-byte blocks and 100000 available blocks, 409,600,000 bytes divide to 390 MB,
        // because integer division drops the fraction.
        return leftSize;
    }

    /**
     * 下载完成的广播接收
     */
    class CompleteReceiver extends BroadcastReceiver {

        /**
         * Ids not in the map are ignored, including -1 when the extra is missing; success is
         * judged from the status column rather than from the broadcast itself.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            long mDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (!downloadFiles.keySet().contains(String.valueOf(mDownloadId))) {
                return;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mDownloadId);
            Cursor c = downloadManager.query(query);
            String path = "";
            String fileUri = "";
            boolean success = false;
            // 文件路径
            if (c.moveToFirst()) {
                // If the query returns no row, success stays false and the path and URI stay
                // empty.
                success = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                int columnIndex2 = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                int filesize = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int bytes_so_far = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

                c.getInt(filesize);
                c.getInt(bytes_so_far);
                path = c.getString(columnIndex);
                fileUri = c.getString(columnIndex2);
            }
            c.close();
            Log.e(TAG, "CompleteReceiver() with: context = [" + context + "], fileName = [" + path + "], fileUri = [" + fileUri + "]");
            // 更新下载完成
            DownFile downFile = downloadFiles.get(String.valueOf(mDownloadId));
            // A failed download gets no callback but is still removed from the map below.
            if (success && downFile.downloadCallback != null) {
                downFile.downloadCallback.downloadComplete(downFile, path, fileUri);
            }

            // 删除存储记录
            downloadFiles.remove(String.valueOf(mDownloadId));

            // Both helpers act only when the map is now empty, so while other downloads are
            // tracked the receiver and observer stay registered.
            unRegisterDownloadCompleteReceiver();
            removeDownloadChangeObserver();
        }
    }

    /**
     * 根据每个状态来获取下载中的变化数据
     */
    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver() {

            // The main looper makes onChange, and therefore downloadRunning, run on the main
            // thread.
            super(new Handler(Looper.getMainLooper()));
        }

        /**
         * Registered with notifyForDescendants, so any change under the downloads URI re-queries
         * every tracked id at once.
         */
        @Override
        public void onChange(boolean selfChange) {

            if (downloadFiles == null || downloadFiles.size() == 0) {
                return;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            Set<String> taskIds = downloadFiles.keySet();
            // setFilterById takes a long array, so the string keys are parsed back to ids here.
            long[] mTaskIds = new long[taskIds.size()];
            int i = 0;
            for (String taskId : taskIds) {
                mTaskIds[i] = Long.valueOf(taskId);
                i++;
            }

            query.setFilterById(mTaskIds);
            Cursor c = downloadManager.query(query);
            if (c == null) {
                return;
            }
            try {
            while (c.moveToNext()) {
                long mDownloadId = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int columnIndex2 = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int mFileSize = c.getInt(columnIndex);
                int mBytesSoFar = c.getInt(columnIndex2);
                Log.d(TAG, "onChange() called with: mDownloadId = [" + mDownloadId + "], status = [" + status + "], fileSize = [" + mFileSize + "], bytesDL = [" + mBytesSoFar + "]");
               
                // Pending, paused, successful and failed rows are skipped; completion reaches the
                // caller through the receiver instead.
                if(status!=DownloadManager.STATUS_RUNNING){
                   continue;
                }
                Log.d(TAG, "DownloadChange with: bytesDL = [" + mBytesSoFar + "], fileSize = [" + mFileSize + "]");
                // 更新下载进度
                DownFile downFile = downloadFiles.get(String.valueOf(mDownloadId));
                if (downFile.downloadCallback != null) {
                    downFile.downloadCallback.downloadRunning(downFile, mBytesSoFar, mFileSize);
                }
            }
            } finally {
                c.close();
            }
        }


    }

    /**
     * 删除下载中的任务
     */
    public void remove() {

        // Cancels every tracked download, then clears the map so that the unregister helpers see
        // it empty and act; when nothing is tracked, this does nothing and registrations stay.
        if (downloadManager != null && downloadFiles != null && downloadFiles.size() > 0) {
            for (String taskId : downloadFiles.keySet()) {
                downloadManager.remove(Long.valueOf(taskId));
            }
            downloadFiles.clear();
            unRegisterDownloadCompleteReceiver();
            removeDownloadChangeObserver();
        }
    }

    /**
     * 注册下载的bro
     */
    private void registerDownloadCompleteReceiver() {

        // The first call creates and registers the receiver; later calls register it again only if
        // it is off and no download is tracked, which is the state left after the last one
        // finished.
        if (downloadCompleteReceiver == null && mApp != null) {
            downloadCompleteReceiver = new CompleteReceiver();
            mApp.registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        } else {
            if (!receiverRegistered && downloadFiles != null && downloadFiles.size() == 0) {
                mApp.registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                receiverRegistered = true;
            }
        }

    }

    /**
     * 取消注册下载的bro。
     */
    private void unRegisterDownloadCompleteReceiver() {

        // Unregisters only when it is registered and no download remains tracked.
        if (downloadCompleteReceiver != null && mApp != null) {
            if (receiverRegistered && downloadFiles != null && downloadFiles.size() == 0) {
                mApp.unregisterReceiver(downloadCompleteReceiver);
                receiverRegistered = false;
            }
        }

    }

    /**
     * 添加目录监听
     */
    private void addDownloadChangeObserver() {

        // Same pattern as the receiver: create on first use, otherwise register again only when it
        // is off and the map is empty.
        if (downloadChangeObserver == null && mApp != null) {
            downloadChangeObserver = new DownloadChangeObserver();
            mApp.getContentResolver().registerContentObserver(CONTENT_URI, true, downloadChangeObserver);
            observerRegistered = true;
        } else {
            if (!observerRegistered && downloadFiles != null && downloadFiles.size() == 0) {
                mApp.getContentResolver().registerContentObserver(CONTENT_URI, true, downloadChangeObserver);
                observerRegistered = true;
            }
        }

    }

    /**
     * 释放掉注册的目录监听
     */
    private void removeDownloadChangeObserver() {

        // Unregisters only when it is registered and no download remains tracked.
        if (downloadChangeObserver != null && mApp != null) {
            if (observerRegistered && downloadFiles != null && downloadFiles.size() == 0) {
                mApp.getContentResolver().unregisterContentObserver(downloadChangeObserver);
                observerRegistered = false;
            }
        }

    }
}
