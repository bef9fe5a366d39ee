package com.solsavio.mobile.personcenter.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.model.MsgFragmentJBean;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.Util;

/**
 * 用户中心消息详情，未读消息打开后标为已读
 */
public class GrMsgFragmentDetail extends Fragment {
	private static GrMsgFragmentDetail mMsgFragmentDetail;
	private MsgFragmentJBean.Datas mData;
	private Handler mMsgHandler;

	public static GrMsgFragmentDetail getInstance() {
		if (mMsgFragmentDetail == null) {
			mMsgFragmentDetail = new GrMsgFragmentDetail();
		}
		return mMsgFragmentDetail;
	}

	public void addData(MsgFragmentJBean.Datas data, Handler msgHandler) {
		this.mData = data;
		this.mMsgHandler = msgHandler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.gr_msg_fragment_detail, null);
		String account = GrAPI.getInstance().grGetAccount(getActivity());
		((TextView) view.findViewById(R.id.gr_tv_msg_account_detail)).setText(account);
		((TextView) view.findViewById(R.id.gr_tv_msg_content_detail)).setText(mData.getContent());
		((TextView) view.findViewById(R.id.gr_tv_msg_from_detail)).setText(mData.getAuthor());
		((TextView) view.findViewById(R.id.gr_tv_msg_date_detail)).setText(mData.getCreate_time());
		view.findViewById(R.id.gr_tv_msg_back_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		// 未读：通知服务器已读，成功(10006)后消息页重新拉取列表
		if (mData.getRead() == 0) {
			SystemService.getInstance().getMsgIsAlreadyRead(GrBaseInfo.gAppId, Util.getDeviceParams(getActivity()),
					mMsgHandler, 10006, -10000, GrBaseInfo.gSessionObj.getSessionid(), mData.getId(), account,
					GrAPI.getInstance().grGetUid());
		}
		return view;
	}
}
