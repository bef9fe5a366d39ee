/*
 * Fetches remote notice settings and either opens a notice screen with an image or goes straight
 * to login. show remembers the Activity and screen size, then asks SystemService on a pool thread
 * for the popup data with this object as callback. onGrRequestFinished starts GrGameNotifyActivity
 * sized to the screen, or calls login directly when there is no data or show is not 1.
 */
package com.solsavio.mobile.gamenotice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.activity.GrGameNotifyActivity;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.ShowPopImgData;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.Util;

public class GrShowGameNotice implements GrRequestCallback{
	private static GrShowGameNotice mInstance = null;
	/**
	 * Shared across calls and recomputed from mActivity when a response arrives.
	 */
	private static int mScreenWidth,mSreenHeight;
	private Activity mActivity;
	
	public static GrShowGameNotice getInstance() {
		if (null == mInstance) {
			mInstance = new GrShowGameNotice();
		}
		return mInstance;
	}

	private void getScreenWidthHeight(Activity activity){
		mScreenWidth = ImageUtils.getScreenWidth(activity);
		mSreenHeight = ImageUtils.getScreenHeight(activity);
	}
	
	private View getView(Activity activity){
		ViewGroup content = (ViewGroup) activity.getWindow()
				.getDecorView();
		return  content.getChildAt(0);
	}
	
	/**
	 * 调用登录
	 */
	public void doLoginAfterShowNotice(){
		// Uses the Activity saved by show, so show must have run first.
		GrControlCenter.getInstance().login(mActivity, false, "");
	}
	
	@Override
	public void onGrRequestFinished(String key, Object response) {
		ShowPopImgData data = (ShowPopImgData) response;
		int width,height;
		if(null != data){
			if(data.getShow() == 1){//如果服务端返回支持远程公告弹窗,根据地址加载图片
				//得到当前屏幕宽高
				getScreenWidthHeight(mActivity);
				// Landscape gets two thirds of the width and nine tenths of the height, portrait
				// the full width and half the height: 1920x1080 gives 1280x972, 1080x1920 gives
				// 1080x960.
				if(mScreenWidth > mSreenHeight){//当前为横屏状态
					width = mScreenWidth*2/3;
					height = mSreenHeight*9/10;
				}else{
					width = mScreenWidth;
					height = mSreenHeight/2;
				}
				
				Intent intent = new Intent(mActivity, GrGameNotifyActivity.class);
				intent.putExtra("width", width);
				intent.putExtra("height", height);
				intent.putExtra("address", data.getImg());
				mActivity.startActivity(intent);
				return;
			}
		}
		
		doLoginAfterShowNotice();
	}

	public void show(final Activity activity,SolsaVioCallBackListener.OnLoginProcessListener mOnLoginProcessListener){
		mActivity = activity;
		if(null != mOnLoginProcessListener){
			SolsaVioCallBackListener.mOnLoginProcessListener = mOnLoginProcessListener;
		}
		getScreenWidthHeight(activity);
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					SystemService service = new SystemService();
					// The game id from the manifest meta-data becomes a string by concatenation;
					// any exception while building or sending the request is only printed.
					service.getShowPopImgData(""
							+ Util.getIntFromMetaData(activity, "SOLSAVIO_GAME_ID"),
							Util.getDeviceParams(activity),
							ShowPopImgData.class.getName(),
							GrShowGameNotice.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
