/*
 * Records an installer alias in two places, a small file in shared storage and a system setting.
 * Inner helpers walk a directory tree into a map keyed by file name. recordInstall is the entry
 * point: it ignores null or empty aliases and otherwise writes the file first and then the
 * setting. Each of the two writes catches and prints its own failures, so one failing does not
 * stop the other.
 */
package com.tencent.smtt.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class InstallRecorder {

    private static InstallRecorder instance = null;
    private static Context appContext = null;

    private InstallRecorder() {
    }

    /**
     * The stored context is replaced on every call, even when the singleton already exists, so
     * putSystemSetting uses the application context from the latest caller.
     */
    public static InstallRecorder getInstance(Context context) {
        appContext = context.getApplicationContext();
        if (instance == null) {
            instance = new InstallRecorder();
        }
        return instance;
    }

    private void writeInstallFile(String alias) {

        // When storage is not writable, nothing is written to the file and only the system setting
        // is attempted.
        if (FileHelper.isStorageWritable()){
            File insFile = null;
            DataOutputStream writer = null;
            try {
                File folderPath = FileHelper.getStorageDir();
                insFile = new File(folderPath, "ins.dat");
                if (!insFile.exists()) {
                    insFile.createNewFile();
                }

                writer = new DataOutputStream(new BufferedOutputStream(FileHelper.openOutputStream(insFile)));
                // writeUTF puts a two-byte length before the text and writes modified UTF-8, so a
                // matching reader uses DataInputStream.readUTF.
                writer.writeUTF(alias);
                writer.flush();
            } catch (Exception err) {
                err.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException err) {
                        err.printStackTrace();
                    }
                }
            }
        }
    }

    private void putSystemSetting(String alias) {
        try {
            // The call throws if the app may not write system settings; that failure is only
            // printed.
            Settings.System.putString(appContext.getContentResolver(), "sys_setting_tbs_qb_installer", alias);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public void recordInstall(String alias) {
        if (!TextUtils.isEmpty(alias)) {
            writeInstallFile(alias);
            putSystemSetting(alias);
        }
    }

    class FileInfo {

        private String name = null;

        private long size = 0;

        private long lastModified = 0;

        FileInfo(String name, long size, long lastModified) {
            this.name = name;
            this.size = size;
            this.lastModified = lastModified;
        }

        long getSize() {
            return size;
        }

        long getLastModified() {
            return lastModified;
        }
    }

    class FileScanner {

        private Map<String, FileInfo> fileMap = new HashMap<String, FileInfo>();

        /**
         * The scan runs entirely in the constructor, so getFileMap returns the finished map.
         */
        FileScanner(File rootDir) {
            fileMap.clear();
            scan(rootDir);
        }

        private void scan(File targetDir) {

            // The walk is depth-first and recursive; anything that is neither a directory nor a
            // regular file is ignored.
            if (targetDir.isDirectory()) {

                File[] fileArr = targetDir.listFiles();

                for (int i = 0; i < fileArr.length; i++) {
                    scan(fileArr[i]);
                }

            } else if (targetDir.isFile()) {
                addFile(targetDir.getName(), targetDir.length(), targetDir.lastModified());
            }
        }

        private void addFile(String name, long size, long lastModified) {

            // An entry needs a non-empty name, a positive size and a positive timestamp, so empty
            // files are skipped. When files in different folders share a name, the first one
            // scanned is kept.
            if (name != null && name.length() > 0 && size > 0 && lastModified > 0) {

                FileInfo fileInfo = new FileInfo(name, size, lastModified);

                if (!fileMap.containsKey(name)) {
                    fileMap.put(name, fileInfo);
                }
            }
        }

        Map<String, FileInfo> getFileMap() {
            return fileMap;
        }
    }
}
