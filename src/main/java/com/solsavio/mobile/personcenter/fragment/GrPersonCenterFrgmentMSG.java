/*
 * Shows the user's messages in a list. addData must run before the fragment is created, because
 * onCreate reads the statically stored bean. Tapping a message passes it and msgHandler to the
 * shared GrMsgFragmentDetail, which replaces this list and can be left with Back. msgHandler
 * handles two results. A read confirmation (10006) with ret 1 refetches the messages, and the
 * refetch (10015) refreshes the list and forwards the new bean to the person-center handler.
 */
package com.solsavio.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.personcenter.fragment.adapter.GrMsgFragmentAdapter;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.model.AlreadyReadJBean;
import com.solsavio.sdk.net.model.MsgFragmentJBean;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.Util;

import java.util.List;

/**
 * 用户中心消息界面
 */
public class GrPersonCenterFrgmentMSG extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * One shared instance from getInstance; the message bean is static as well.
	 */
	private static GrPersonCenterFrgmentMSG mMsgFragment;
	private List<MsgFragmentJBean.Datas> mList;
	private GrMsgFragmentAdapter mMsgFragmentAdapter;
	private ListView mMsgList;
	private static MsgFragmentJBean mMsgBean;
	private Handler mPersonHandler;

	public GrPersonCenterFrgmentMSG() {
		super();
	}

	public static GrPersonCenterFrgmentMSG getInstance() {

		if (mMsgFragment == null) {
			mMsgFragment = new GrPersonCenterFrgmentMSG();

		}
		return mMsgFragment;
	}

	public void addData(MsgFragmentJBean msgBean, Handler mPersonHandler) {
		GrPersonCenterFrgmentMSG.mMsgBean = msgBean;
		this.mPersonHandler = mPersonHandler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fails if addData has not stored a bean first.
		mList = mMsgBean.getData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.gr_personcenter_msg_fragment, null);
		mMsgList = (ListView) view.findViewById(R.id.gr_listview_fragment_msg);
		mMsgList.setOnItemClickListener(this);
	
		mMsgFragmentAdapter = new GrMsgFragmentAdapter();
		mMsgList.setAdapter(mMsgFragmentAdapter);
		mMsgFragmentAdapter.addData(mList);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FragmentTransaction transaction = this.getActivity().getFragmentManager().beginTransaction();
		// The detail fragment gets msgHandler so its replies come back to this list.
		GrMsgFragmentDetail.getInstance().addData(mList.get(position), msgHandler);
		transaction.replace(R.id.gr_personcenter_fragment, GrMsgFragmentDetail.getInstance());
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	private Handler msgHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Refreshes the adapter, then passes the same bean and code 10015 on to the
			// person-center handler so it can update too.
			case 10015:
				MsgFragmentJBean msgBean = (MsgFragmentJBean) msg.obj;
				mList = msgBean.getData();
				mMsgFragmentAdapter.addData(mList);
				Message msgMessage = mPersonHandler.obtainMessage();
				msgMessage.what = msg.what;
				msgMessage.obj = msgBean;
				mPersonHandler.sendMessage(msgMessage);
				break;
			case 10006:
				AlreadyReadJBean alreadyReadJBean = (AlreadyReadJBean) msg.obj;
				// Only a ret of 1 triggers the refetch; its reply returns here as 10015.
				if (alreadyReadJBean.getRet() == 1) {
					SystemService.getInstance().getMsgData(GrBaseInfo.gAppId, Util.getDeviceParams(getActivity()),
							msgHandler, 10015, -10000,
							GrBaseInfo.gSessionObj.getSessionid(), GrAPI.getInstance().grGetAccount(getActivity()),
							GrAPI.getInstance().grGetUid());
				}
				break;
			// Any other code is ignored.
			default:
				break;
			}
		}

	};

}
