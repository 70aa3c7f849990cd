/*
 * Sends user-related requests to the server and downloads files into a local cache.
 * Know_postHaveRead marks a knowledge item as read through the inherited getJSONObj. downloadFile
 * runs an OkHttp call on the caller's thread and writes the body to a file named from the MD5 of
 * the URL plus its extension. It reports progress, success or failure through DownListener, then
 * stores the final file length in SPUtil under the file path. The static volatile
 * isDownloadingFile flag is shared by every instance and is checked before each buffer write, so
 * clearing it from another thread stops a running download.
 */
package com.mirilor.appacc.utils.service;

import android.content.Context;
import android.util.Log;

import com.mirilor.appacc.utils.MD5Util;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.SDCardUtil;
import com.mirilor.appacc.utils.SPUtil;
import com.mirilor.appacc.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class UserJsonService extends BaseJSONService {
	private static final String TAG = "UserJsonService";
    /*用户下载附件的标识。true允许下载*/
    public static volatile boolean isDownloadingFile = true;
    /**
     * Preference store that records each downloaded file's length under its path.
     */
    private SPUtil mSPUtil;

    public UserJsonService(Context context) {
        super(context);
        mSPUtil = SPUtil.getInstance();
    }

	/*
	 * 已读知识
	 */
    public JSONObject Know_postHaveRead(String knowId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", knowId);
        // The trailing true flag is passed to the base class's getJSONObj, which decides its
        // meaning.
        return getJSONObj(NI.getSERVER_IP(), "api/Know/postHaveRead", params, true);
    }

    /**
     * 下载回调
     */
    public interface DownListener {
        void onSuccess();

        void onProgress(int progress);

        void onFailure();
    }
    /**
     * For example, fileType "/pdf" appends "/yxfz/pdf" to SDCardUtil's storage path, so fileType
     * needs its own leading separator.
     */
    public String getDownFileCachDir(String fileType) {
        return SDCardUtil.getStoragePath(File.separator + "yxfz" + fileType);
    }
    /**
     * 下载文件
     *
     * @param url 文件地址
     * @param fileType 缓存子目录
     * @param progress 下载回调
     */
    public void downloadFile(String url, final String fileType,
                             final DownListener progress) {
        // A URL that is not HTTP returns silently, with no listener callback.
        if(!StringUtil.isHttpUrl(url)){
            return;
        }
        Request request = new Request.Builder().url(url).build();
        Call call = mOkHttpClientManager.getOkHttpClient().newCall(request);

        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
        	String pathStr = url.substring(url.lastIndexOf("/") + 1);
			String ext = pathStr.substring(pathStr.lastIndexOf(".") + 1);
			// execute() blocks until the response arrives, so the whole download runs on the
			// calling thread.
			Response response = call.execute();
			String cachDir = getDownFileCachDir(fileType);
			is = response.body().byteStream();
			if (!response.isSuccessful()) {
				Log.d(TAG, "文件下载失败, code is " + response.code());
				progress.onFailure();
				return;
			}
			long contentLength = response.body().contentLength();
			// Hashing the URL gives each URL one stable file name, so downloading it again
			// overwrites the same file.
			File file = new File(cachDir, MD5Util.Md5(url) + "." + ext);
			Log.d(TAG, "getPath is "+file.getPath() + ",file.exists is " + file.exists());
			Log.d(TAG, "Content Length is "+contentLength + ",file length is " + file.length());
			long sum = 0L;
				fos = new FileOutputStream(file);
				while ((len = is.read(buf)) != -1) {
					if (isDownloadingFile){
						fos.write(buf, 0, len);
						sum += len;
						if (contentLength > 0) {
							// For example, 1024 of 4096 bytes gives 25; an unknown length of -1
							// skips progress updates.
							int progress1 = (int) (sum * 1.0f / contentLength * 100);
							Log.d("h_bl", "progress=" + progress1);
							progress.onProgress(progress1);
						}
					}else{
						// 下载被取消：不回调成功，直接关闭流
						progress.onProgress(0);
						// The finally block still runs here and closes both streams.
						return;
					}
				}
				fos.flush();
				progress.onSuccess();
				Log.d(TAG, "文件下载成功==file.length is "+ file.length());
				// This runs only after a full read, keyed by the same path that getDownFileCachDir
				// and the hashed name produce.
				mSPUtil.putLong(file.getPath(), file.length());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "文件下载失败");
            // Any exception from the request, file creation or writing ends here as a failure
            // callback.
            progress.onFailure();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }
    }
}
