package com.solsavio.mobile;

import android.content.Context;
import android.util.Log;

import com.solsavio.mobile.utils.FileUtils;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.statistics.util.GrFixDexUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GrInjectInit {
    public final static  String DEX_DIR = "odex";
    static volatile Boolean downLoad = false;

    /**
     * Downloads on a new thread and polls for up to 3 seconds. Returns true only if the file was
     * fully written and closed in time. A slower download keeps running but this call returns
     * false.
     */
    public static boolean downlaodFile(final String urlStr, final String path, final String fileName) {
        // Reset first so an earlier success is not reported for this call.
        downLoad = false;
        new Thread(new Runnable() {
            public void run() {
                InputStream is = null;
                OutputStream os = null;
                boolean done = false;
                try {
                    int count;
                    HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
                    String pathName = path + "/" + fileName;
                    File file = new File(pathName);

                    is = conn.getInputStream();
                    System.out.println("FIXpathName:" + pathName);
                    if (file.exists()) {
                        System.out.println("exits");
                        file.delete();
                    }
                    File dir = new File(path);
                    if (!dir.exists()) {
                        // mkdir creates only the last directory, so if a parent is missing
                        // createNewFile throws.
                        dir.mkdir();
                    }
                    file.createNewFile();
                    os = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    while (true) {
                        count = is.read(buf);
                        if (count == -1) {
                            break;
                        }
                        os.write(buf, 0, count);
                    }
                    os.flush();
                    done = true;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (os != null) {
                        try {
                            os.close();
                            // Set only after the stream closes without error, so the poll never
                            // reports a file still being written.
                            downLoad = done;
                            System.out.println(done ? "success" : "fail");
                        } catch (IOException e) {
                            System.out.println("fail");
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
        // wait up to 3 seconds for the download thread to finish
        long downloadTime = System.currentTimeMillis();
        while (!downLoad && System.currentTimeMillis() - downloadTime < 3000) {
            try {
                // An interrupt is only logged, and polling continues until the deadline.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return downLoad;
    }

    /**
     * 初始化
     * @param context   上下文
     */
    public static void init(final Context context) {
        Log.i("FIX", "fixed下载");
        final File dexPath = new File(context.getFilesDir()+"/assets_classes");
        FileUtils fileUtils = FileUtils.getInstance(context);
        // The dex is loaded and the hotfix flag set only after the asset copy succeeds. A failure
        // changes nothing.
        fileUtils.copyAssetsToSD("dex",dexPath.getAbsolutePath()).setFileOperateCallback(new FileUtils.FileOperateCallback() {
            @Override
            public void onSuccess() {
               Log.i("FIX", "外部加载dex！success");
                GrFixDexUtils.loadFixedDex(context, dexPath);
                ImageUtils.setSharePreferences(context, "solsavio_hotfix_open", true);
            }
            @Override
            public void onFailed(String error) {
            }
        });
    }
}
