package com.solsavio.mobile.widget.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.widget.GrFrameInnerView;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.BBSUrl;
import com.solsavio.statistics.util.ToastUtils;

/**
 * 论坛菜单（view 200）：游戏攻略、礼包兑换、意见反馈，链接来自 bbsUrl 接口
 */
public class GrInnerBBSMenuView extends GrFrameInnerView implements View.OnClickListener, GrRequestCallback {
	private Activity mActivity;
	private View mGuide, mExchange, mFeedback;
	private BBSUrl mBBSUrl;

	public GrInnerBBSMenuView(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.gr_show_home_menu, null);
	}

	@Override
	protected void initChildView(View view) {
		mGuide = view.findViewById(R.id.gr_home_game_guide);
		mExchange = view.findViewById(R.id.gr_home_game_exchange);
		mFeedback = view.findViewById(R.id.gr_home_feedback);
		mGuide.setOnClickListener(this);
		mExchange.setOnClickListener(this);
		mFeedback.setOnClickListener(this);
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void resume(boolean isFirstResume, int flag) {
		if (isFirstResume) {
			// Bulletin-board links are fetched only once, on the first resume.
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					GrLoginControl.getInstance().getBBSAdress(GrBaseInfo.gAppId, BBSUrl.class.getName(), GrInnerBBSMenuView.this);
				}
			});
		}
	}

	@Override
	public void onGrRequestFinished(String requestTag, Object result) {
		// A null result leaves mBBSUrl null, so later clicks show the failure toast.
		mBBSUrl = (BBSUrl) result;
		if (mBBSUrl == null) {
			ToastUtils.toastShow(mActivity, R.string.gr_network_error);
		}
	}

	@Override
	public void onClick(View v) {
		String url = null;
		if (mBBSUrl != null) {
			// Any clicked view other than guide or exchange opens the feedback link.
			url = v == mGuide ? mBBSUrl.getNotice_url() : v == mExchange ? mBBSUrl.getExchange_url() : mBBSUrl.getFeedback_url();
		}
		// This also covers clicks made before the links have arrived.
		if (TextUtils.isEmpty(url)) {
			ToastUtils.toastShow(mActivity, "获取链接失败，请稍后重试");
			return;
		}
		// Opens the link with whichever app handles ACTION_VIEW for it.
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
