/*
 * A lazily created singleton that starts two reporting calls in the background: activation runs on
 * a shared thread pool and payment on a new thread. Both are skipped when Util.isNetworkConnected
 * reports no connection.
 */
package com.solsavio.statistics;

import android.content.Context;

import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

public class SolsavioManage {

	private static SolsavioManage mInstance;

	private SolsavioManage() {

	}

	public static SolsavioManage getInstance() {

		if (mInstance == null) {
			mInstance = new SolsavioManage();
		}

		return mInstance;
	}

	/**
	 * When offline nothing is queued or retried. The task keeps the context and uses it after this
	 * method has returned.
	 */
	public void activateGame(final Context context) {
		if (Util.isNetworkConnected(context)) {
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				
				@Override
				public void run() {
					Log.i("feng1","solsavio...activate");
					Util.activate(context);
				}
			});
			
		}
	}

	public void statisticsPay(final Context context, final String money,
			final String orderid, final String serverId, final String date) {
		Log.i("feng","solsavio...pay：");
		Log.i("feng","money:"+money+"    orderid:"+orderid+"    serverId:"+serverId+"    date:"+date);
		// Parsing only checks the amount and its result is discarded, so the original string is
		// what gets sent. For example "12.5" passes, while "abc" shows a toast and returns before
		// any network check.
		try {
			Double.valueOf(money);
		} catch (NumberFormatException e) {
			Log.i("feng","金额请输入数字类型" );
			ToastUtils.toastShow(context, "金额请输入类型有误");
			return;
		}
		if (Util.isNetworkConnected(context)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Util.statisticsPay(context, money, orderid, serverId, date);
				}
			}).start();
		}else{
			Log.i("feng","网络连接失败");
		}

	}
}
