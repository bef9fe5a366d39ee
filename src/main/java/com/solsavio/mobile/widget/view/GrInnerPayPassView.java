/*
 * Shows the outcome of a payment and leaves the platform when closed. On each resume it reads a
 * result code stored under transfer key 9070 and removes it, so each code is shown only once.
 * Every exit path, whether a button or the back key, sets the pay-callback flag before exiting.
 */
package com.solsavio.mobile.widget.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsavio.mobile.base.R;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrFrameInnerView;
import com.solsavio.mobile.widget.GrTransferInfo;

public class GrInnerPayPassView extends GrFrameInnerView implements View.OnClickListener {
	
	private View mFrameView;
	private ScrollView mScrollView;
	
	
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private TextView mExitTextView;
	private TextView mResultTextView;
	
	public GrInnerPayPassView(Context context) {
		super(context);
		
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The result layout replaces the contents of the frame's scroll view, and the frame is
		// returned as the root.
		mFrameView = inflater.inflate(R.layout.gr_pay_frame, null);
		View view=inflater.inflate(R.layout.gr_pay_pass, null);
		mScrollView=(ScrollView) mFrameView.findViewById(R.id.gr_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		
		return mFrameView;
	}
	
	@Override
	protected void initChildView(View view) {
		mTitleLeftButton=(TextView) view.findViewById(R.id.gr_title_bar_button_left);
		mTitleLeftButton.setText(getContext().getString(R.string.gr_title_exit));
		mTitleLeftButton.setOnClickListener(this);
		mTitleTextView=(TextView) view.findViewById(R.id.gr_title_bar_title);
		mTitleTextView.setText("支付结果");
		mResultTextView=(TextView) view.findViewById(R.id.gr_pay_pass_show_result);
		mExitTextView=(TextView) view.findViewById(R.id.gr_pay_pass_exit);
		mExitTextView.setOnClickListener(this);
	}

	@Override
	protected void initVariable(){
		isTitleVisible = false;
		isScrollView = false;
	}
	
	@Override
	protected void resume(boolean firstEntry, int transferType) {
		
		GrTransferInfo info=GrChangeCenterView.getTransferInfo(9070);
		// Defaults to 1 when nothing was stored; only 0 and -151 change the text below, so any
		// other code leaves the layout's own text in place.
		int result=1;
		if(info!=null){
			// The value is cast and then unboxed to int, so the stored value must be a non-null
			// Integer.
			result=(Integer) info.getValueByKey("pay_pass_type");
			GrChangeCenterView.removeTransferInfo(9070);
		}
		
		Log.i("WdInnerPayPassView", "result:"+result);
		
		if(result==0){
			mResultTextView.setText("付款成功,请注意查收商品");
		}else if(result==-151){
			mResultTextView.setText("订单已提交，请注意查收商品");
		}
	}

	@Override
	public void onClick(View v) {
			// Set before either branch, so it becomes true even for a click that matches neither
			// view.
			GrBaseInfo.gIsPayCallback=true;
			if(v==mTitleLeftButton){
				GrChangeCenterView.exitPlatform();
			}else if(v==mExitTextView){
				GrChangeCenterView.exitPlatform();
			}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does the same as the exit buttons.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			GrBaseInfo.gIsPayCallback=true;
			GrChangeCenterView.exitPlatform();
		}
		// Returns true only for back, which consumes that key; every other key is reported as
		// unhandled.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	
}
