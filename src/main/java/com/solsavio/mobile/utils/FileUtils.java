package com.solsavio.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作：拷贝 assets 目录、压缩图片
 */
public class FileUtils {
	// 压缩后图片的最长边
	private static final int MAX_SIDE = 1280;

	private static FileUtils instance;
	private Context context;
	private FileOperateCallback callback;

	public interface FileOperateCallback {
		void onSuccess();

		void onFailed(String error);
	}

	private FileUtils(Context context) {
		// Keeps only the application context, so the static instance never holds on to an
		// Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * The first caller's context is the one kept. Contexts passed by later calls are ignored.
	 */
	public static FileUtils getInstance(Context context) {
		if (instance == null) {
			instance = new FileUtils(context);
		}
		return instance;
	}

	// 在后台线程拷贝，结束后在主线程回调（回调在调用之后才设置）
	public FileUtils copyAssetsToSD(final String assetDir, final String destPath) {
		new Thread(() -> {
			String error = null;
			try {
				copyAssets(assetDir, new File(destPath));
			} catch (IOException e) {
				error = e.toString();
			}
			final String result = error;
			// The callback field is read on the main thread when the result is posted. If none is
			// set by then, the result is dropped.
			new Handler(Looper.getMainLooper()).post(() -> {
				if (callback == null) {
					return;
				}
				if (result == null) {
					callback.onSuccess();
				} else {
					callback.onFailed(result);
				}
			});
		}).start();
		return this;
	}

	private void copyAssets(String assetPath, File dest) throws IOException {
		String[] names = context.getAssets().list(assetPath);
		// A path with no listed children is opened as a plain file below. Directories are rebuilt
		// recursively under dest.
		if (names != null && names.length > 0) {
			dest.mkdirs();
			for (String name : names) {
				copyAssets(assetPath + "/" + name, new File(dest, name));
			}
			return;
		}
		try (InputStream in = context.getAssets().open(assetPath);
				OutputStream out = new FileOutputStream(dest)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		}
	}

	public void setFileOperateCallback(FileOperateCallback callback) {
		this.callback = callback;
	}

	// 按比例缩小并压缩图片，写到 destPath
	public static File compressFile(String srcPath, String destPath) throws IOException {
		// This first pass reads only the image size; it decodes no pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int sample = 1;
		// The loop doubles the sample until the longest side fits MAX_SIDE. Example: 4000x3000
		// gives 4000, then 2000, then 1000, so sample is 4. If the bounds could not be read, the
		// sample stays 1.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		// If the source cannot be decoded, the method throws and no destination file is written.
		if (bitmap == null) {
			throw new IOException("not a picture: " + srcPath);
		}
		File file = new File(destPath);
		try (OutputStream out = new FileOutputStream(file)) {
			// A destination ending in ".png", in any case, is written as PNG. Any other name is
			// written as JPEG at quality 80.
			bitmap.compress(destPath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 80, out);
		}
		return file;
	}
}
