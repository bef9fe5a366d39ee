/*
 * Application class that makes itself the default uncaught-exception handler when constructed, and
 * forwards attach, configuration-change and create callbacks to GRSDK. onCreate stores the running
 * instance in a static field. On a crash it writes a logcat dump followed by the stack trace into
 * a crash_ file under the app folder on external storage. It then passes the exception on to the
 * handler that was installed before it, or calls GrUploadLog.uploadLogFile when there was none.
 * Construction also empties the log subfolder and opens a new timestamped log file there.
 */
package com.solsavio.mobile;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.PhoneBaseInfoHelper;
import com.solsavio.mobile.log.GrUploadLog;
import com.solsavio.mobile.status.GrBaseInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 自定义Application，用来监视程序错误和报告信息到服务器
 *  
 * @See java.lang.Thread.UncaughtExceptionHandler#uncaughtException(Thread, Throwable)
 * @See android.app.Application#onCreate()
 * 
 */
public class GrPlatformApplication extends Application implements
		Thread.UncaughtExceptionHandler {

	private static final boolean DEBUG = false;

	private static final String TAG = "SolsaVio.App";

	private static GrPlatformApplication app = null;

	/**
	 * The handler that was in place before this one, kept so that crashes still reach it after
	 * being recorded.
	 */
	private Thread.UncaughtExceptionHandler originalHandler = null;

	/**
	 * 程序的Application对象
	 */
	public GrPlatformApplication() {
		// Read before replacing the default handler; otherwise the chained call would come
		// straight back into this object.
		originalHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Handler
		Thread.setDefaultUncaughtExceptionHandler(this);
		// log output to file
		try {
			// Empties the log folder whenever an instance is constructed. If getLogExternalRoot
			// returns null, getPath throws a NullPointerException, which the catch below logs, and
			// no log file is created.
			CommonFunctionUtils.deleteSubFile(getLogExternalRoot().getPath());

			File output = getLogExternalRoot();
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd_HH.mm.ss.SSS", Locale.getDefault());
			// The name is "gr", then the date and time to the millisecond with underscores and
			// dots as separators, then ".log".
			String file = "gr" + sdf.format(new Date()) + ".log";
			new PrintStream(new FileOutputStream(
					new File(output, file)));
		} catch (Exception e) {
			Log.e(TAG, "Can not initialize log output", e);
		}
	}

	/**
	 * Returns the instance stored by onCreate. Before that it constructs a new one, whose
	 * constructor also re-installs itself as the default handler.
	 */
	public static GrPlatformApplication getApp() {
		if (app == null) {
			app = new GrPlatformApplication();
		}
		return app;
	}

	/**
	 * Returns the field directly: null until onCreate or getApp has run.
	 */
	public static Application getApplication() {
		return app;
	}

	/**
	 * Crash folder on external storage. Returns null when the storage root is null or the folder
	 * cannot be created; new File then gets a null parent.
	 */
	private File getExternalRoot() {
		File root = Environment.getExternalStorageDirectory();
		if (root != null) {
			root = new File(root, "com.solsavio.mobile");
			if (!root.exists()) {
				if (!root.mkdirs()) {
					root = null;
				}
			}
		}
		return root;
	}

	private File getLogExternalRoot() {
		File root = Environment.getExternalStorageDirectory();
		if (root != null) {
			root = new File(root, "com.solsavio.mobile" + File.separator + "log");
			if (!root.exists()) {
				if (!root.mkdirs()) {
					root = null;
				}
			}
		}
		return root;
	}

	/**
	 * Runs logcat with -d (dump the buffer and exit), long format and every tag at verbose. Each
	 * line is copied to the writer with the platform line separator. An IOException is swallowed,
	 * leaving whatever was already written.
	 */
	private void logcat(PrintWriter writer) {
		try {
			List<String> commandLine = new ArrayList<String>();
			commandLine.add("logcat");
			commandLine.add("-d");
			commandLine.add("-v");
			commandLine.add("long");
			commandLine.add("*:V");

			String[] args = new String[commandLine.size()];
			Process process = Runtime.getRuntime()
					.exec(commandLine.toArray(args));
			InputStream is = process.getInputStream();
			if (is != null) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String string = null;
				String newLine = System.getProperty("line.separator");
				while ((string = reader.readLine()) != null) {
					writer.append(string);
					writer.append(newLine);
				}
				reader.close();
			}
		} catch (IOException e) {
		}
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		GRSDK.getInstance().onAppAttachBaseContext(this, base);
	}

	/**
	 * Free bytes = available blocks × block size; for example, 1000 blocks of 4096 bytes gives
	 * 4,096,000. The comparison is strict, so a request equal to the free space returns false, as
	 * does unmounted storage.
	 */
	public boolean isExternalStorageEnough(long needSize) {
		boolean result = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long availCount = sf.getAvailableBlocks();
			if (needSize < availCount * blockSize) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		GRSDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		GRSDK.getInstance().onAppCreate(this);
		// Assigned after GRSDK.onAppCreate, so getApplication still returns null during that call.
		app = this;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		// catch exception here
		Throwable cause = exception;
		// save stacktrace
		try {
			// The file name is "crash_" plus the phone id from GrBaseInfo.gContext plus a
			// millisecond timestamp, with an .html suffix.
			File output = getExternalRoot();
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA);
			String file = "crash_"
					+ PhoneBaseInfoHelper.getPhoneId(GrBaseInfo.gContext)
					+ "_" + sdf.format(new Date()) + ".html";
			FileOutputStream outputStream = new FileOutputStream(new File(
					output, file));
			PrintWriter writer = new PrintWriter(outputStream);

			// Logcat goes first, so the stack trace ends the file; closing the writer flushes
			// both.
			logcat(writer);
			cause.printStackTrace(writer);

			writer.close();
		} catch (Exception e) {
			if (originalHandler != null) {
				originalHandler.uncaughtException(thread, exception);
			} else {
				GrUploadLog.uploadLogFile();
			}
			return;
		} catch (Throwable e) {
			if (originalHandler != null) {
				originalHandler.uncaughtException(thread, exception);
			} else {
				GrUploadLog.uploadLogFile();
			}
			throw e;
		}
		if (originalHandler != null) {
			originalHandler.uncaughtException(thread, exception);
		} else {
			GrUploadLog.uploadLogFile();
		}
	}

}
