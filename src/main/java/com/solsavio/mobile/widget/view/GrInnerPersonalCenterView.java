/*
 * Shows a personal-center screen whose four radio tabs swap fragments into one container, and
 * saves the chosen tab in shared preferences so that the next resume can select it again. On
 * resume, gift and message data are requested through SystemService, with mPersonHandler as the
 * callback. The handler stores the returned beans and, if the user is already on that tab, clicks
 * it again so its fragment appears. The message and gift tabs show only a progress bar until their
 * bean exists. Each tab has its own page code: 10009 home, 10010 messages, 10011 gifts and 10012
 * download.
 */
package com.solsavio.mobile.widget.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.personcenter.fragment.GrPersonCenterFrgmentDownLoad;
import com.solsavio.mobile.personcenter.fragment.GrPersonCenterFrgmentGift;
import com.solsavio.mobile.personcenter.fragment.GrPersonCenterFrgmentHomePage;
import com.solsavio.mobile.personcenter.fragment.GrPersonCenterFrgmentMSG;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrFrameInnerView;
import com.solsavio.sdk.net.model.GiftFragmentJBean;
import com.solsavio.sdk.net.model.MsgFragmentJBean;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心的内部页面，记录当前选中的页面以便恢复显示
 */
public class GrInnerPersonalCenterView extends GrFrameInnerView implements View.OnClickListener {

	private Activity mActivity;

	/* layout bar */
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	/* progressBar */
	private LinearLayout mProgressBar;
	/* radio buttons */
	private RadioButton mRbtnGift;
	private RadioButton mRbtnMSG;
	private RadioButton mRbtnDownLoad;
	private RadioButton mRbtnHomePage;
	private List<RadioButton> mRbtList;

	private FragmentManager mFragManager;
	private FragmentTransaction mTransaction;
	private RelativeLayout mFragment;
	private ScrollView mScrollView;
	private View mFrameView;
	private String mGameId;
	private String mDeviceId;

	private MsgFragmentJBean mMsgData;
	/**
	 * What code of the last message the handler received. It is compared with -10000, the same
	 * number initPersonData passes to both SystemService requests, to decide whether the progress
	 * bar is hidden.
	 */
	private int mLastWhat;
	private GiftFragmentJBean mGiftData;
	/**
	 * Page code of the selected tab, read by the handler to decide whether newly arrived data
	 * should redraw the screen; it is 0 until a tab is clicked.
	 */
	private int mPage;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view, so the view
	 * updates below run on that thread.
	 */
	private Handler mPersonHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 收到回调后显示内容区域并隐藏进度条
			mFragment.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mLastWhat = msg.what;
			switch (msg.what) {
			// 10005 is the code initPersonData passes to getMsgData, so this case handles the
			// message reply from resume.
			case 10005:
				// 消息数据返回，若当前停留在消息页则刷新
				mMsgData = (MsgFragmentJBean) msg.obj;
				// performClick re-runs onClick, which now finds mMsgData set and replaces the
				// container with the message fragment instead of showing the progress bar again.
				if (mPage == 10010)
					mRbtnMSG.performClick();
				break;
			// Codes 10006, 10015 and 10016 only replace the stored bean and leave the visible page
			// as it is.
			case 10006:
				mMsgData = (MsgFragmentJBean) msg.obj;
				break;
			// 10007 is the code passed to getGiftData, so this is the gift reply from resume.
			case 10007:
				// 礼包数据返回，若当前停留在礼包页则刷新
				mGiftData = (GiftFragmentJBean) msg.obj;
				if (mPage == 10011)
					mRbtnGift.performClick();
				break;
			case 10015:
				mMsgData = (MsgFragmentJBean) msg.obj;
				break;
			case 10016:
				mGiftData = (GiftFragmentJBean) msg.obj;
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	public GrInnerPersonalCenterView(Context context) {
		super(context);
		mActivity = (Activity) context;
	}

	@Override
	protected View getBaseView(LayoutInflater layoutInflater) {
		mFrameView = layoutInflater.inflate(R.layout.gr_pay_frame, null);
		View v = layoutInflater.inflate(R.layout.gr_personal_center, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R.id.gr_frame_scroll);
		// A ScrollView may hold only one direct child, so the frame's existing content is removed
		// before the personal-center layout is added.
		mScrollView.removeAllViews();
		mScrollView.addView(v);
		return mFrameView;
	}

	@Override
	protected void initChildView(View v) {

		/** title bar */
		mTitleLeftButton = (TextView) v.findViewById(R.id.gr_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GrChangeCenterView.back(getContext());
				mActivity.finish();
			}
		});

		mProgressBar = (LinearLayout) v.findViewById(R.id.gr_ll_login_progress);
		// mLastWhat starts at 0, so this hides the bar only if a -10000 message arrived before the
		// views were built.
		if (mLastWhat == -10000)
			mProgressBar.setVisibility(View.GONE);
		mFragment = (RelativeLayout) v.findViewById(R.id.gr_personcenter_fragment);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mFragment.getLayoutParams();
		// The container is given the screen height minus 45dp. For example, if dip2px turns 45dp
		// into 135px, a 1920px screen leaves 1785px.
		rlp.height = ImageUtils.getScreenHeight(mActivity) - Util.DensityUtil.dip2px(mActivity, 45);
		mFragment.setLayoutParams(rlp);
		mTitleTextView = (TextView) v.findViewById(R.id.gr_title_bar_title);
		mTitleTextView.setText("账号管理");
		TextView accountView = (TextView) v.findViewById(R.id.gr_current_account);
		accountView.setText(GrControlCenter.getInstance().getAccount(getContext()));
		/* personal center */
		mRbtnDownLoad = (RadioButton) v.findViewById(R.id.gr_personcenter_bbs);
		mRbtnMSG = (RadioButton) v.findViewById(R.id.gr_personcenter_msg);
		mRbtnHomePage = (RadioButton) v.findViewById(R.id.gr_personcenter_homepage);
		mRbtnGift = (RadioButton) v.findViewById(R.id.gr_personcenter_gift);
		this.addRadioButtonToList();
		mRbtnDownLoad.setOnClickListener(this);
		mRbtnMSG.setOnClickListener(this);
		mRbtnHomePage.setOnClickListener(this);
		mRbtnGift.setOnClickListener(this);
		/** Fragment的初始化 **/
		mFragManager = mActivity.getFragmentManager();
	}

	@Override
	public void onClick(View v) {
		this.changeRbtnStatu(v);
		// A new transaction is opened on every click and committed at the end, even when no
		// replace was added to it.
		mTransaction = mFragManager.beginTransaction();
		// If v is none of the four tabs, -1 stays and is what gets saved as the page.
		mPage = -1;
		if (v == mRbtnDownLoad) {
			mPage = 10012;
			mTransaction.replace(R.id.gr_personcenter_fragment, GrPersonCenterFrgmentDownLoad.getInstance());
		} else if (v == mRbtnMSG) {
			mPage = 10010;
			// Without data, only the progress bar is shown and the container hidden; the handler's
			// later performClick finishes the switch.
			if (mMsgData != null) {
				GrPersonCenterFrgmentMSG.getInstance().addData(mMsgData, mPersonHandler);
				mTransaction.replace(R.id.gr_personcenter_fragment, GrPersonCenterFrgmentMSG.getInstance());
			} else {
				mProgressBar.setVisibility(View.VISIBLE);
				mFragment.setVisibility(View.GONE);
			}
		} else if (v == mRbtnHomePage) {
			mPage = 10009;
			mFragment.setVisibility(View.VISIBLE);
			mTransaction.replace(R.id.gr_personcenter_fragment, GrPersonCenterFrgmentHomePage.getInstance());
		} else if (v == mRbtnGift) {
			mPage = 10011;
			if (mGiftData != null) {
				GrPersonCenterFrgmentGift.getInstance().addDataToFragment(mGiftData, mPersonHandler);
				mTransaction.replace(R.id.gr_personcenter_fragment, GrPersonCenterFrgmentGift.getInstance());
			} else {
				mProgressBar.setVisibility(View.VISIBLE);
				mFragment.setVisibility(View.GONE);
			}
		}
		// After a -10000 message the progress bar stays hidden even for a tab still waiting on
		// data.
		if (mLastWhat == -10000)
			mProgressBar.setVisibility(View.GONE);
		// 改变存储的fragment
		ImageUtils.setSharePreferences(getContext(), "solsavio_personcenter_radiobutton_number", mPage);
		// Handler callbacks can click a tab after the activity's fragment manager is destroyed, so
		// the commit is skipped then. commitAllowingStateLoss lets a commit go through after state
		// has been saved.
		if (mFragManager.isDestroyed()) {
			Log.i("threadcontrol", "this activity has been destoryed but the thread is continue then don't commit");
		} else {
			mTransaction.commitAllowingStateLoss();
			mTransaction = null;
		}

	}

	/**
	 * 
	 * @标题: addRadioButtonToList
	 * @描述: 将radiobutton添加到list 里面，方便后面直接轻易改变其中的状态
	 */
	private void addRadioButtonToList() {
		// The order here does not matter: changeRbtnStatu walks the whole list.
		mRbtList = new ArrayList<RadioButton>();
		mRbtList.add(mRbtnHomePage);
		mRbtList.add(mRbtnMSG);
		mRbtList.add(mRbtnGift);
		mRbtList.add(mRbtnDownLoad);
	}

	/**
	 * 
	 * @标题: changeRbtnStatu
	 * @描述: 改变所有radiobutton的状态，将当前的radiobutton设置为已经点击的，其他全部设定为非点击状态
	 */
	private void changeRbtnStatu(View v) {
		int i = 0;
		if (mRbtList != null) {
			// Every button except the clicked one is unchecked; the clicked button's own checked
			// state is left to the RadioButton itself.
			for (i = 0; i < mRbtList.size(); i++) {
				if (mRbtList.get(i) == v) {
					continue;
				} else {
					mRbtList.get(i).setChecked(false);
				}
			}
		}
	}

	private void initPersonData() {
		mGameId = GrBaseInfo.gAppId;
		mDeviceId = Util.getDeviceParams(getContext());
		// Results come back on mPersonHandler with what 10007 for gifts and 10005 for messages,
		// which the handler matches.
		SystemService.getInstance().getGiftData(mGameId, mDeviceId, mPersonHandler, 10007,
				-10000, GrBaseInfo.gSessionObj.getSessionid(), GrAPI.getInstance().grGetAccount(mActivity), GrAPI.getInstance().grGetUid());
		SystemService.getInstance().getMsgData(mGameId, mDeviceId, mPersonHandler, 10005,
				-10000, GrBaseInfo.gSessionObj.getSessionid(), GrAPI.getInstance().grGetAccount(mActivity), GrAPI.getInstance().grGetUid());
	}

	@Override
	protected void resume(boolean isFirstResume, int flag) {
		// Both beans are requested again on every resume, so the stored data is refreshed each
		// time the screen returns.
		initPersonData();
		// Reads back the page code saved by onClick. Codes other than the four tab codes,
		// including the -1 that onClick can save, select no tab.
		int pagecode = ImageUtils.getIntKeyForValue(mActivity, "solsavio_personcenter_radiobutton_number");
		switch (pagecode) {
		case 10012:
			mRbtnDownLoad.performClick();
			break;
		case 10010:
			mRbtnMSG.performClick();
			break;
		case 10009:
			mRbtnHomePage.performClick();
			break;
		case 10011:
			mRbtnGift.performClick();
			break;
		default:
			break;
		}
	}
}
