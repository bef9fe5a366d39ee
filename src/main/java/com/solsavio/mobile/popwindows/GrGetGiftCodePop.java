package com.solsavio.mobile.popwindows;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.model.GiftCodeJBean;
import com.solsavio.sdk.net.model.GiftFragmentJBean;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

/**
 * 领取礼包码：领取中显示进度，领到后显示礼包码，可复制
 */
public class GrGetGiftCodePop extends PopupWindow {
	private Activity mActivity;
	private GiftFragmentJBean.GiftDatas mData;
	private Button mGetGiftBtn;
	private Handler mGiftHandler;
	private View mGetting, mCodeLayout;
	private TextView mCode;

	/**
	 * @param giftHandler 礼包列表的 handler，领取后用它刷新列表；可为 null
	 */
	public GrGetGiftCodePop(Activity activity, int width, int height, GiftFragmentJBean.GiftDatas data,
			Button getGiftBtn, Handler giftHandler) {
		super(LayoutInflater.from(activity).inflate(R.layout.gr_getgiftcode_pop, null), width, height, true);
		mActivity = activity;
		mData = data;
		mGetGiftBtn = getGiftBtn;
		mGiftHandler = giftHandler;
		View view = getContentView();
		Bitmap icon = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/SolsavioDownload/"
				+ data.getGame_id() + "gift");
		if (icon != null) {
			((ImageView) view.findViewById(R.id.gr_img_icon_giftdetail)).setImageBitmap(icon);
		}
		((TextView) view.findViewById(R.id.gr_giftname_detail)).setText(data.getName());
		mGetting = view.findViewById(R.id.gr_relat_getgift_getting);
		mCodeLayout = view.findViewById(R.id.gr_relat_giftcode);
		mCode = (TextView) view.findViewById(R.id.gr_tv_giftcode);
		mCodeLayout.setVisibility(View.GONE);
		view.findViewById(R.id.gr_getgiftcode_copy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setPrimaryClip(ClipData.newPlainText("giftcode", mCode.getText()));
				ToastUtils.toastShow(mActivity, "礼包码已复制");
			}
		});
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setAnimationStyle(R.style.gr_popwindow_anim_style);

		SystemService.getInstance().getGiftCodeData(GrBaseInfo.gAppId, Util.getDeviceParams(activity),
				data.getHd(), GrBaseInfo.gSessionObj.getSessionid(), mCodeHandler, 1, -1,
				GrAPI.getInstance().grGetAccount(activity), GrAPI.getInstance().grGetUid());
	}

	/** 调用方以尚未显示的内容视图为锚点，它没有窗口令牌，改挂到 Activity 的窗口上 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(mActivity.getWindow().getDecorView(), gravity, x, y);
	}

	private Handler mCodeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			GiftCodeJBean bean = (GiftCodeJBean) msg.obj;
			if (msg.what != 1 || !"1".equals(bean.getRet())) {
				ToastUtils.toastShow(mActivity, "领取失败，请稍后重试");
				dismiss();
				return;
			}
			mGetting.setVisibility(View.GONE);
			mCodeLayout.setVisibility(View.VISIBLE);
			mCode.setText(bean.getCode());
			mGetGiftBtn.setEnabled(false);
			mGetGiftBtn.setText("已领取");
			// 列表与详情共用这条数据
			mData.setHad(1);
			mData.setCode(bean.getCode());
			if (mGiftHandler != null) {
				SystemService.getInstance().getGiftData(GrBaseInfo.gAppId, Util.getDeviceParams(mActivity),
						mGiftHandler, 10007, -10000, GrBaseInfo.gSessionObj.getSessionid(),
						GrAPI.getInstance().grGetAccount(mActivity), GrAPI.getInstance().grGetUid());
			}
		}
	};
}
