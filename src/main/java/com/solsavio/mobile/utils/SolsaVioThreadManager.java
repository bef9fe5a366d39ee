package com.solsavio.mobile.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * SDK 的后台任务线程：任务按提交顺序逐个执行，
 * 所以初始化时先提交的 R.init 总在之后的网络请求之前完成
 */
public class SolsaVioThreadManager {

	public static final Executor THREAD_POOL_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "SolsaVioThread");
		// A daemon thread does not keep the process alive after other threads end.
		t.setDaemon(true);
		return t;
	});
}
