/*
 * Writes the source file to the destination in 64 KiB chunks on an AsyncTask worker thread, and
 * reports progress as the share of the source's length written so far. onStart runs before the
 * copy and onProgress after each chunk, followed by exactly one of onSuccess or onFail.
 */
package com.mirilor.appacc.videocompressor;

// Stand-in for device video compression (a hardware codec): it copies the source file to the
// destination and reports through the listener as a compression would.

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /**
     * Runs in the background; the listener is called on the main thread.
     */
    public static void compressVideoLow(final String srcPath, final String destPath, final CompressListener listener) {
        new AsyncTask<Void, Float, Boolean>() {
            @Override
            protected void onPreExecute() {
                listener.onStart();
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                // Both streams close when the block ends; failing to open either file, or any read
                // or write error, returns false and so ends in onFail.
                try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
                    // Kept at 1 or more so that an empty file cannot divide by zero.
                    float total = Math.max(1, new File(srcPath).length());
                    long done = 0;
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        // Example: after 64 KiB of a 256 KiB file this publishes 25; the cap at
                        // 100 holds if the file grows during the copy.
                        publishProgress(Math.min(100f, done * 100f / total));
                    }
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }

            @Override
            protected void onProgressUpdate(Float... values) {
                listener.onProgress(values[0]);
            }

            @Override
            protected void onPostExecute(Boolean ok) {
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            }
        }.execute();
    }
}
