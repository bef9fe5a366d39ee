/*
 * Shows gift packs with a game icon, gift name, remaining count and deadline, and a claim button
 * whose state depends on the gift type and on each item. Icons use the same cache-or-download
 * scheme as the download list: a file named game id plus "gift" under /SolsavioDownload/, or else
 * ImageUtils loads the icon into the row view found through the mImgGameIcons tags. Tapping the
 * claim button opens GrGetGiftCodePop with the item, the button and the Handler given to the
 * constructor. addData appends items and changeData replaces them; both also set the gift type
 * that every row reads.
 */
package com.solsavio.mobile.personcenter.fragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.mobile.base.R;
import com.solsavio.mobile.personcenter.fragment.GrPersonCenterFrgmentGift;
import com.solsavio.mobile.popwindows.GrGetGiftCodePop;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.model.GiftFragmentJBean;

import java.util.ArrayList;
import java.util.List;

public class GrGiftFragmentAdapter extends BaseAdapter {
	private ImageView[] mImgGameIcons;
	/**
	 * Overwritten on each getView call, so these two fields hold the icon and name of the row
	 * bound last.
	 */
	private Bitmap mGameIcon;
	private String mGameName;
	/**
	 * Compared with GrPersonCenterFrgmentGift.GIFTTYPE_ALREADY in getView to choose whether the
	 * claim button shows.
	 */
	private int mGiftType;
	private Activity mActivity;
	/**
	 * Passed unchanged to each claim popup.
	 */
	private Handler mGiftHandler;
	private List<GiftFragmentJBean.GiftDatas> mList = new ArrayList<GiftFragmentJBean.GiftDatas>();

	public GrGiftFragmentAdapter(Handler handler) {
		this.mGiftHandler = handler;
	}

	class ViewHolder {
		ImageView gameIcon;
		TextView giftName;
		TextView giftSurplus;
		TextView giftDeadline;
		Button getGift;
	}

	/**
	 * 初始化数据
	 * 
	 * @param list
	 */

	private void getImgGameIcons(List<GiftFragmentJBean.GiftDatas> list) {
		// Sized to the whole current list, so earlier helper views and their tags are discarded on
		// each add or change.
		mImgGameIcons = new ImageView[list.size()];
		for (int i = 0; i < mImgGameIcons.length; i++) {
			mImgGameIcons[i] = new ImageView(mActivity);
		}
	}

	/**
	 * 全部添加
	 * 
	 * @param list
	 */

	public void addData(List<GiftFragmentJBean.GiftDatas> list,
			Activity activity, int giftType) {
		this.mGiftType = giftType;
		this.mActivity = activity;
		// Appends, so repeated calls grow the list.
		this.mList.addAll(list);
		getImgGameIcons(this.mList);
		notifyDataSetChanged();
	}

	/**
	 * 改变数据源
	 * 
	 * @param list
	 */
	public void changeData(List<GiftFragmentJBean.GiftDatas> list, int giftType) {
		this.mGiftType = giftType;
		// Stores the caller's list object itself instead of copying it, so later changes to that
		// list show up in this adapter.
		this.mList = list;
		getImgGameIcons(this.mList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.gr_listview_fragment_personcenter_gift, parent,
					false);
			viewHolder.gameIcon = (ImageView) convertView
					.findViewById(R.id.gr_gift_gameicon);
			viewHolder.giftName = (TextView) convertView
					.findViewById(R.id.gr_tv_gift_name);
			viewHolder.giftSurplus = (TextView) convertView
					.findViewById(R.id.gr_tv_gift_surplus);
			viewHolder.giftDeadline = (TextView) convertView
					.findViewById(R.id.gr_tv_gift_deadline);

			viewHolder.getGift = (Button) convertView
					.findViewById(R.id.gr_btn_getgift);

			convertView.setTag(viewHolder);
		}
		viewHolder = (ViewHolder) convertView.getTag();

		if (mImgGameIcons != null) {
			mImgGameIcons[position].setTag(viewHolder.gameIcon);
		}

		final GiftFragmentJBean.GiftDatas data = mList.get(position);
		viewHolder.giftName.setText(data.getName());
		viewHolder.giftSurplus.setText("剩余量:" + data.getNum());
		viewHolder.giftDeadline.setText("截止日期:" + data.getE_date());

		String gameIconURL = data.getImg();
		String fileName = data.getGame_id() + "gift";

		// Yields null when no cached file exists or it cannot be decoded, which sends the row to
		// the download branch.
		mGameIcon = BitmapFactory
				.decodeFile(Environment.getExternalStorageDirectory() + "/SolsavioDownload/" + fileName);
		mGameName = data.getName();
		if (mGameIcon != null) {
			viewHolder.gameIcon.setImageBitmap(mGameIcon);
		} else {
			ImageView imageView = (ImageView) mImgGameIcons[position].getTag();
			if (imageView != null) {
				ImageUtils.downLoadAndSetBitmap(position, imageView, parent,
						fileName, gameIconURL);
			}
		}

		// gift type 1000: the user's own gifts, no claim button
		if (mGiftType == GrPersonCenterFrgmentGift.GIFTTYPE_ALREADY) {
			viewHolder.getGift.setVisibility(View.GONE);
		} else {
			viewHolder.getGift.setVisibility(View.VISIBLE);
			// A had value of 1 marks the gift as already claimed. Otherwise only a remaining count
			// of exactly "0" disables the button as used up; any other string leaves it enabled.
			if (data.getHad() == 1) {
				viewHolder.getGift.setEnabled(false);
				viewHolder.getGift.setText("已领取");
			} else {
				String giftSurplusNum = data.getNum();
				if (giftSurplusNum.equals("0")) {
					viewHolder.getGift.setEnabled(false);
					viewHolder.getGift.setText("已领完");
				} else {
					viewHolder.getGift.setEnabled(true);
					viewHolder.getGift.setText("领取");
				}
			}
		}

		// The listener is attached in every case, but a hidden button cannot be tapped and a
		// disabled one does not deliver clicks.
		viewHolder.getGift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Button getGift = (Button) v;
				// The popup takes three fifths of the screen width, e.g. 1080 px gives 648 px.
				int popWidth = ImageUtils.getScreenWidth(mActivity) * 3 / 5;
				GrGetGiftCodePop getGiftCodePop = new GrGetGiftCodePop(
						mActivity, popWidth,
						ViewGroup.LayoutParams.WRAP_CONTENT, data, getGift,
						mGiftHandler);
				getGiftCodePop.showAtLocation(
						getGiftCodePop.getContentView(), Gravity.CENTER, 0, 0);
				ImageUtils.setBackGroundAlpha(getGiftCodePop, mActivity);
			}
		});
		return convertView;
	}
}
