package com.solsavio.mobile.personcenter.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solsavio.mobile.base.R;
import com.solsavio.mobile.personcenter.fragment.adapter.GrDownLoadFragmentAdapter;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.model.DownLoadFragmentJBean;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.Util;

/**
 * 用户中心游戏下载界面
 */
public class GrPersonCenterFrgmentDownLoad extends Fragment {
	private static GrPersonCenterFrgmentDownLoad mDownLoadFragment;
	private GrDownLoadFragmentAdapter mAdapter;

	public static GrPersonCenterFrgmentDownLoad getInstance() {
		if (mDownLoadFragment == null) {
			mDownLoadFragment = new GrPersonCenterFrgmentDownLoad();
		}
		return mDownLoadFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.gr_personcenter_download_fragment, null);
		ListView listView = (ListView) view.findViewById(R.id.gr_listview_fragment_download);
		mAdapter = new GrDownLoadFragmentAdapter();
		listView.setAdapter(mAdapter);
		SystemService.getInstance().getDownLoadData(GrBaseInfo.gAppId, Util.getDeviceParams(getActivity()),
				mDownLoadHandler, 10008, -10000);
		return view;
	}

	private Handler mDownLoadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 切换到别的页后不再填充
			if (msg.what == 10008 && isAdded()) {
				mAdapter.addData(((DownLoadFragmentJBean) msg.obj).getData(), getActivity());
			}
		}
	};
}
