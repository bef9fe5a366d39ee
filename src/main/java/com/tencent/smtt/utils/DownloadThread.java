/*
 * Downloads one fixed remote file on a worker thread into a local path and reports back through a
 * listener. The HTTP response body is copied to the file in 8 KB chunks, with onProgress called
 * after each chunk and onFinished called at end of stream. Any exception goes to onError instead,
 * and onFinished is then not called.
 */
package com.tencent.smtt.utils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;

public final class DownloadThread extends Thread {

    public interface ZipEntryHandler {
        boolean handleEntry(InputStream stream, ZipEntry entry, String outputPath);
    }

    public interface FileProcessor {
        boolean process(File inputFile, File outputFile);
    }

    final String path;
    final DebugPlugin.DownloadListener listener;

    DownloadThread(String path, DebugPlugin.DownloadListener listener) {
        this.path = path;
        this.listener = listener;
    }

    /**
     * This runs on the new thread after start(), so the blocking connect and reads stay off the
     * caller's thread, and every listener callback fires on this worker thread.
     */
    @Override
    public void run() {
        String url = "http://soft.tbs.imtt.qq.com/17421/tbs_res_imtt_tbs_DebugPlugin_DebugPlugin.tbs";
        InputStream is = null;
        OutputStream os = null;

        try {
            int length = 0;

            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // The 5000 ms limit covers only opening the connection; no read timeout is set here.
            conn.setConnectTimeout(5000);
            conn.connect();
            length = conn.getContentLength();
            is = conn.getInputStream();
            os = FileHelper.openOutputStream(new File(path));
            byte[] tmpBuffer = new byte[8192];

            int download_length = 0;
            int percent = 0;
            while (true) {
                int len = is.read(tmpBuffer);
                if (len > 0) {
                    download_length += len;
                    os.write(tmpBuffer, 0, len);
                    // The percentage is truncated to an integer, so 50000 of 200000 bytes gives
                    // 25. When the server sends no length, getContentLength returns -1 and
                    // progress stays 0.
                    percent = length > 0 ? download_length * 100 / length : 0;
                    this.listener.onProgress(percent);
                } else {
                    break;
                }
            }
            this.listener.onFinished();
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onError(e);
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
