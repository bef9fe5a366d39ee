package com.solsavio.mobile.personcenter.fragment;

import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.mobile.base.R;
import com.solsavio.mobile.popwindows.GrGetGiftCodePop;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.model.GiftFragmentJBean;

/**
 * 用户中心礼包详情
 */
public class GrGiftFragmentDetail extends Fragment {
	private GiftFragmentJBean.GiftDatas mData;
	private Bitmap mIcon;
	private int mGiftType;

	/**
	 * @param data 礼包
	 * @param icon 游戏图标，可为 null
	 * @param giftType 1000 我的礼包 / 1001 全部礼包
	 */
	public static Fragment getInstance(GiftFragmentJBean.GiftDatas data, Bitmap icon, int giftType) {
		GrGiftFragmentDetail fragment = new GrGiftFragmentDetail();
		fragment.mData = data;
		fragment.mIcon = icon;
		fragment.mGiftType = giftType;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.gr_gift_fragment_detail, null);
		if (mIcon != null) {
			((ImageView) view.findViewById(R.id.gr_gift_gameicon_detail)).setImageBitmap(mIcon);
		}
		((TextView) view.findViewById(R.id.gr_tv_gift_name_detail)).setText(mData.getName());
		((TextView) view.findViewById(R.id.gr_tv_gift_surplus_detail)).setText(mData.getNum());
		((TextView) view.findViewById(R.id.gr_tv_gift_deadline_detail)).setText("截止日期:" + mData.getE_date());
		((TextView) view.findViewById(R.id.gr_tv_gift_content_detail)).setText(mData.getContent());
		String usage = mData.getUsage();
		if (mData.getHad() == 1) {
			usage = "礼包码：" + mData.getCode() + "\n" + usage;
		}
		((TextView) view.findViewById(R.id.gr_tv_gift_getgift_detail)).setText(usage);
		view.findViewById(R.id.gr_tv_back_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		// 领取按钮：竖屏用 _port，横屏用另一个；规则同礼包列表
		boolean port = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		view.findViewById(port ? R.id.gr_btn_lookforgamecode : R.id.gr_btn_lookforgamecode_port).setVisibility(View.GONE);
		Button getGift = (Button) view.findViewById(port ? R.id.gr_btn_lookforgamecode_port : R.id.gr_btn_lookforgamecode);
		if (mGiftType == GrPersonCenterFrgmentGift.GIFTTYPE_ALREADY) {
			getGift.setVisibility(View.GONE);
		} else if (mData.getHad() == 1) {
			getGift.setEnabled(false);
			getGift.setText("已领取");
		} else if (mData.getNum().equals("0")) {
			getGift.setEnabled(false);
			getGift.setText("已领完");
		} else {
			getGift.setText("领取");
			getGift.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int popWidth = ImageUtils.getScreenWidth(getActivity()) * 3 / 5;
					GrGetGiftCodePop pop = new GrGetGiftCodePop(getActivity(), popWidth,
							ViewGroup.LayoutParams.WRAP_CONTENT, mData, (Button) v, null);
					pop.showAtLocation(pop.getContentView(), Gravity.CENTER, 0, 0);
					ImageUtils.setBackGroundAlpha(pop, getActivity());
				}
			});
		}
		return view;
	}
}
