// Stand-in for Tencent X5/TBS (browser engine, not available here): the debug plug-in's download callbacks.
package com.tencent.smtt.utils;

public class DebugPlugin {
	public interface DownloadListener {
		void onProgress(int percent);

		void onFinished();

		void onError(Throwable e);
	}
}
