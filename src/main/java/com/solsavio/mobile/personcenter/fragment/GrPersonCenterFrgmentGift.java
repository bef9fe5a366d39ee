/*
 * Shows the user's gift packages in a list and lets them switch between all gifts and gifts
 * already claimed. addDataToFragment must run before the fragment is created, because onCreate
 * reads the statically stored bean. A tab click hides the list, shows the loading layout and
 * requests fresh gift data through SystemService. The reply comes back to mGiftHandler, which
 * reloads the adapter and then either forwards the full reply to the person-center handler or
 * narrows the list to claimed gifts. Tapping an item opens GrGiftFragmentDetail with an image read
 * from external storage.
 */
package com.solsavio.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.personcenter.fragment.adapter.GrGiftFragmentAdapter;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.model.GiftFragmentJBean;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.Util;

import java.util.ArrayList;
import java.util.List;

public class GrPersonCenterFrgmentGift extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private GrGiftFragmentAdapter mAdapter;
	private ListView mGiftListView;
	private RadioButton mAllGift;
	private RadioButton mAlreadyGift;
	private LinearLayout mLLgetGift;
	/**
	 * Shared instance handed out by getInstance; fields such as mSelectGiftType therefore persist
	 * across reuse of the fragment.
	 */
	private static GrPersonCenterFrgmentGift mPersonCenterFrgmentGift;
	private Handler mPersonHandler;
	private static GiftFragmentJBean mGiftBean;
	private List<GiftFragmentJBean.GiftDatas> mDataList;
	/**
	 * Zero means no tab chosen yet; otherwise it holds GIFTTYPE_ALL or GIFTTYPE_ALREADY.
	 */
	private int mSelectGiftType;
	public static final int GIFTTYPE_ALREADY = 1000;
	public static final int GIFTTYPE_ALL = 1001;
	private List<GiftFragmentJBean.GiftDatas> mAlreadyGiftList;
	private final String PATH = "/SolsavioDownload/";

	public GrPersonCenterFrgmentGift() {
		super();
	}

	/**
	 * 从全部礼包中筛选出已领取礼包。
	 * 
	 * @param alreadyList
	 *            已领取的列表
	 * @param giftList
	 *            全部礼包列表
	 * @return 已领取的礼包列表
	 */
	private List<GiftFragmentJBean.GiftDatas> getAlreadyGift(
			List<GiftFragmentJBean.GiftDatas> alreadyList,
			List<GiftFragmentJBean.GiftDatas> giftList) {
		// Keeps the entries whose getHad() equals 1, in their original order. An empty giftList
		// gives an empty list.
		List<GiftFragmentJBean.GiftDatas> list = new ArrayList<GiftFragmentJBean.GiftDatas>();
		for (int i = 0; i < giftList.size(); i++) {
			if (1 == giftList.get(i).getHad()) {
				list.add(giftList.get(i));
			}
		}
		return list;
	}

	/**
	 * Lazily creates one instance; every later call returns that same object.
	 */
	public static GrPersonCenterFrgmentGift getInstance() {
		if (mPersonCenterFrgmentGift == null) {
			mPersonCenterFrgmentGift = new GrPersonCenterFrgmentGift();

		}
		return mPersonCenterFrgmentGift;
	}

	public void addDataToFragment(GiftFragmentJBean mGiftBean,
			Handler mPersonHandler) {
		// Stored statically, so the bean is shared by every instance and survives until the next
		// call.
		GrPersonCenterFrgmentGift.mGiftBean = mGiftBean;
		this.mPersonHandler = mPersonHandler;
	}

	@Override
	public void onClick(View v) {
		mGiftListView.setVisibility(View.GONE);
		mLLgetGift.setVisibility(View.VISIBLE);
		// Request code 10007 routes the reply to mGiftHandler. The list stays hidden behind the
		// loading layout until a non-null reply arrives.
		SystemService.getInstance().getGiftData(GrBaseInfo.gAppId,
				Util.getDeviceParams(getActivity().getBaseContext()),
				mGiftHandler, 10007,
				-10000,
				GrBaseInfo.gSessionObj.getSessionid(),
				GrAPI.getInstance().grGetAccount(getActivity()),
				GrAPI.getInstance().grGetUid());

		// The reply handler reads mSelectGiftType to decide how to use the data, so this choice
		// controls what the pending reply fills. A click from any other view leaves the type
		// unchanged.
		if (v == mAllGift) {
			mSelectGiftType = GIFTTYPE_ALL;
		} else if (v == mAlreadyGift) {
			mSelectGiftType = GIFTTYPE_ALREADY;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDataList = mGiftBean.getData();
		// The check keeps a tab chosen earlier on the reused instance, and falls back to all gifts
		// on first use.
		if (0 == mSelectGiftType) {
			mSelectGiftType = GIFTTYPE_ALL;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.gr_personcenter_gift_fragment, null);
		mGiftListView = (ListView) view
				.findViewById(R.id.gr_listview_fragment_gift);

		mAllGift = (RadioButton) view.findViewById(R.id.gr_rbtn_gift_allgift);
		mAlreadyGift = (RadioButton) view
				.findViewById(R.id.gr_rbtn_gift_alreadygift);
		mLLgetGift = (LinearLayout) view.findViewById(R.id.gr_ll_getgiftdata);

		mGiftListView.setOnItemClickListener(this);
		mAdapter = new GrGiftFragmentAdapter(mGiftHandler);
		mGiftListView.setAdapter(mAdapter);
		// Starts with the list taken in onCreate; the adapter also gets mGiftHandler so it can
		// report through the same handler.
		mAdapter.addData(mDataList, getActivity(), mSelectGiftType);
		mAllGift.setOnClickListener(this);
		mAlreadyGift.setOnClickListener(this);
		if (GIFTTYPE_ALREADY == mSelectGiftType) {
			// Re-selects the claimed tab. This goes through onClick, so it also refetches the data
			// and shows the loading layout.
			mAlreadyGift.performClick();
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Builds the cached image path from the game id, so game id 42 reads "<external
		// storage>/SolsavioDownload/42gift". decodeFile returns null if that file is missing or
		// cannot be decoded.
		String filePath = mDataList.get(position).getGame_id() + "gift";
		Bitmap bitmap = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + PATH + filePath);

		FragmentTransaction transaction = this.getActivity()
				.getFragmentManager().beginTransaction();

		transaction.replace(R.id.gr_personcenter_fragment,
				GrGiftFragmentDetail.getInstance(mDataList.get(position),
						bitmap, mSelectGiftType));
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Adding the transaction to the back stack lets Back return to this list.
		transaction.addToBackStack(null);
		transaction.commit();

	}

	private Handler mGiftHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A null reply is ignored, and the loading layout stays visible.
			if (msg.obj != null) {
				mGiftListView.setVisibility(View.VISIBLE);
				mLLgetGift.setVisibility(View.GONE);
				mGiftBean = (GiftFragmentJBean) msg.obj;
				mDataList = mGiftBean.getData();
				mAdapter.addData(mDataList, getActivity(), mSelectGiftType);
				Message message = mPersonHandler.obtainMessage();
				switch (mSelectGiftType) {
				case GIFTTYPE_ALL:
					// Only the all-gifts tab passes the reply on, as message 10016. The obtained
					// message is not sent for any other type.
					message.what = 10016;
					message.obj = msg.obj;
					mPersonHandler.sendMessage(message);
					break;
				case GIFTTYPE_ALREADY:
					// In the claimed tab, the list shown and later clicked is the subset with
					// getHad() equal to 1.
					mDataList = getAlreadyGift(mAlreadyGiftList,
							mGiftBean.getData());
					break;
				default:
					break;
				}
				mAdapter.changeData(mDataList, mSelectGiftType);
			}
		};
	};
}
