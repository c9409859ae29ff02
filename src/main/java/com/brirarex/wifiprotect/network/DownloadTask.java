/*
 * Downloads one URL to a local file on an AsyncTask background thread and reports progress as
 * integer percentages. doInBackground hands its arguments to download, which takes the first one
 * as the URL and writes to the path set beforehand with setPath. Progress flows from
 * ProgressInputStream.read through the listener field into publishProgress. The task result is the
 * file path, or null when any step throws. With no path set, the connection is opened and closed
 * without reading and null is returned.
 */
package com.brirarex.wifiprotect.network;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public abstract class DownloadTask extends AsyncTask<String, Integer, String> {
    private String filePath;
    private String url;

    public DownloadTask setPath(String path) {
        filePath = path;
        return this;
    }

    static public interface ProgressListener {
        void onProgress(float percent, long readBytes, long totalBytes);
    }

    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(float percent, long readBytes, long totalBytes) {
            // percent is a fraction from 0 to 1, so 0.375 becomes 37 after scaling and truncation.
            publishProgress((int) (percent * 100));
        }
    };

    protected String download(String... params) {
        url = params[0];
        // The old file goes before connecting, so a failure before writing starts leaves nothing
        // at the path from an earlier run.
        if (filePath != null && new File(filePath).exists()) {
            new File(filePath).delete();
        }
        ProgressInputStream is = null;
        BufferedOutputStream os = null;
        try {
            URL urlObj = new URL(url);
            URLConnection conn = urlObj.openConnection();
            conn.connect();
            // This is -1 when the server sends no length, and then ProgressInputStream reports no
            // progress at all.
            long totalLength = conn.getContentLength();
            is = new ProgressInputStream(conn.getInputStream(), 8196, totalLength);
            is.setListener(progressListener);

            if (filePath != null) {
                os = new BufferedOutputStream(new FileOutputStream(new File(filePath)));
                byte data[] = new byte[8192];
                int count;
                // read(byte[]) forwards to the overridden three-argument read, so every chunk
                // passes through the progress reporting.
                while ((count = is.read(data)) != -1) {
                    os.write(data, 0, count);
                    os.flush();
                }
                os.close();
            }
            is.close();

        } catch (Exception e) {
            // Any failure, such as a malformed URL or a broken connection, turns the task result
            // into null.
            e.printStackTrace();
            return null;
        } finally {
            // These repeat the closes of the success path and matter when an exception skipped
            // them; a second close is harmless here.
            closeQuietly(os);
            closeQuietly(is);
        }
        return filePath;
    }

    private static void closeQuietly(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        return download(strings);
    }

    // Buffered stream that reports the bytes read so far to its listener, when the total length
    // is known.
    static class ProgressInputStream extends BufferedInputStream {
        protected long totalLength;
        protected long bytesRead;
        protected ProgressListener listener;

        public ProgressInputStream(InputStream in, int size, long totalLength) {
            super(in, size);
            this.totalLength = totalLength;
            bytesRead = 0;
        }

        @Override
        public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            int result = super.read(buffer, byteOffset, byteCount);
            // End of stream (-1) adds nothing to the count, but the listener is still called once
            // more with the final totals.
            if (result > 0) {
                bytesRead += result;
            }
            // A positive total is required, which also rules out dividing by zero when the length
            // is unknown.
            if (listener != null && totalLength > 0) {
                // For example, 4096 of 16384 bytes read gives 0.25.
                listener.onProgress(bytesRead * 1f / totalLength, bytesRead, totalLength);
            }
            return result;
        }

        public void setListener(ProgressListener listener) {
            this.listener = listener;
        }
    }
}
