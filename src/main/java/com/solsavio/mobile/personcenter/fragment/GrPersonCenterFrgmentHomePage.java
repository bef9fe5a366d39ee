/*
 * Builds the person-center home page, with a logout button and rows for changing the password,
 * binding a phone and anti-addiction verification. The view is inflated in onCreateView and wired
 * in onActivityCreated, once getView() is available. Labels are taken from GrBaseInfo.gSessionObj,
 * where "1" means done; a finished row is made unclickable. Clicking a row asks GrChangeCenterView
 * to show page 602, 603 or 608. onBindPhoneSucListener and setFcmStatus let later events update
 * the labels.
 */
package com.solsavio.mobile.personcenter.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.floatView.GrFloatView;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.GrChangeCenterView;

public class GrPersonCenterFrgmentHomePage extends Fragment implements
		View.OnClickListener, GrListeners.OnBindPhoneSucListener {
	private final String TAG = "GrPersonCenterFrgmentHomePage";
	/** 修改密码布局 */
	private LinearLayout mChangePwdLayout;
	/** 绑定手机布局 */
	private LinearLayout mBindPhoneLayout;
	/** 防沉迷布局 */
	private LinearLayout mFcmLayout;

	/** 绑定手机标题 */
	private TextView mBindPhoneStatus;
	/** 防沉迷标题 */
	private TextView mFcmStatus;

	private static GrPersonCenterFrgmentHomePage mPersonCenterFrgmentHomePage;

	/**
	 * Synchronized lazy creation, so concurrent callers get the same single instance.
	 */
	public static synchronized GrPersonCenterFrgmentHomePage getInstance() {
		if (mPersonCenterFrgmentHomePage == null) {

			mPersonCenterFrgmentHomePage = new GrPersonCenterFrgmentHomePage();
		}
		return mPersonCenterFrgmentHomePage;
	}

	private void initView(View view) {
		Button logoutButton = (Button) view.findViewById(R.id.gr_logout_account);
		logoutButton.setText("注销账号");
		logoutButton.setTextSize(20);
		logoutButton.setTextColor(Color.WHITE);
		logoutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				GrAPI.getInstance().grLogout(getActivity(),
						new SolsaVioCallBackListener.OnCallbackListener() {

							@Override
							public void callback(final int code) {
								// Leaves the person-center view before the remaining logout work
								// runs.
								GrChangeCenterView.back(getActivity());

								// Posts the rest to the main thread, so the float view, the
								// listener and the preference are handled there whatever thread
								// the callback came on.
								getActivity().runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// 关闭悬浮窗
										if (code == -81) {
											GrFloatView.getInstance()
													.onDestroyFloatView();
										}
										if (SolsaVioCallBackListener.mOnLoginProcessListener != null) {
											SolsaVioCallBackListener.mOnLoginProcessListener
													.sendEmptyMessage(code);
										}
										// Resets the stored success flag to false after each
										// logout callback.
										ImageUtils.setSharePreferences(
												getActivity(),
												"GR_COM_PLATFORM_SUCCESS",
												false);
									}
								});
							}
						});
			}
		});
		mChangePwdLayout = (LinearLayout) view
				.findViewById(R.id.gr_personal_center_changepwd_layout);
		mChangePwdLayout.setOnClickListener(this);
		mBindPhoneLayout = (LinearLayout) view
				.findViewById(R.id.gr_personal_center_changebindphone_layout);
		mBindPhoneLayout.setOnClickListener(this);
		mFcmLayout = (LinearLayout) view
				.findViewById(R.id.gr_personal_center_fcm_layout);
		mFcmLayout.setOnClickListener(this);
		mBindPhoneStatus = (TextView) view
				.findViewById(R.id.gr_personal_center_changebindphone_status);
		mFcmStatus = (TextView) view
				.findViewById(R.id.gr_personal_center_fcm_status);
		// Only the exact string "1" counts as bound; any other value shows unbound and keeps the
		// row clickable.
		if (GrBaseInfo.gSessionObj.getBindPhone().equals("1")) {
			mBindPhoneStatus.setText("已绑定");
			mBindPhoneLayout.setClickable(false);
		} else {
			mBindPhoneStatus.setText("未绑定");
		}

		if (GrBaseInfo.gSessionObj.getFcm().equals("1")) {
			mFcmStatus.setText("已认证");
			mFcmLayout.setClickable(false);
		} else {
			mFcmStatus.setText("未认证");
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView(getView());
	}

	@Override
	public void onBindPhoneSucListener() {
		// Relies on initView having already set these views.
		mBindPhoneStatus.setText("已绑定");
		mBindPhoneLayout.setClickable(false);
	}

	@Override
	public void onClick(View v) {
		if (v == mChangePwdLayout) {
			// Each number selects the page GrChangeCenterView shows next; no extra data is passed.
			GrChangeCenterView.toShowNextView(602, null);
		} else if (v == mBindPhoneLayout) {
			GrChangeCenterView.toShowNextView(603, null);
		} else if (v == mFcmLayout) {
			GrChangeCenterView.toShowNextView(608, null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated with no parent; its listeners are attached later in
		// onActivityCreated.
		return inflater.inflate(
				R.layout.gr_personcenter_homepage_fragment, null);
	}

	public void setFcmStatus() {
		// Does nothing when the view has not been built yet, so it can be called at any time.
		if (mFcmLayout != null && mFcmStatus != null) {
			mFcmStatus.setText("已认证");
			mFcmLayout.setClickable(false);
		}
	}

}
