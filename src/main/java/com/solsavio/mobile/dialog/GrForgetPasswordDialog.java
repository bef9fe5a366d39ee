/*
 * Dialog that shows two ways to recover a password: a tappable hotline number and a tappable
 * help-site address, each coloured and linked with spans. onCreate inflates the layout, finds the
 * two text views and the button, and only then calls initWidget, which relies on those fields
 * already being set. Pressing the button closes this dialog and reopens the login dialog when
 * GrLoginControl supplies one. mLayoutParams is read once in onCreate, so setViewSize only takes
 * effect if called before the dialog is first shown.
 */
package com.solsavio.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.log.Log;

/**
 * 忘记密码页面
 */
public class GrForgetPasswordDialog extends Dialog {

	private static final String TAG = "GrForgetPasswordDialog";
	private Context mContext;
	private TextView mTextView1;
	private TextView mTextView2;
	/**
	 * Keeps a reference to this dialog so the anonymous click listener can dismiss it.
	 */
	private GrForgetPasswordDialog instance;
	private Button mIknowBtn;
	private ViewGroup.LayoutParams mLayoutParams;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public GrForgetPasswordDialog(Context context) {
		super(context,R.style.gr_LoginDialog);
		mContext = context;
		// The default fills the parent's width and wraps content height; setViewSize can replace
		// it.
		mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		instance = this;
	}

	/**
	 * 初始化界面
	 */
	public void initWidget() {
		String text1 = "方式一: 点击4000拨打客服热线";
		String text2 = "方式二: 你也可以登录www.account-help.example找回密码";
		
		SpannableString spanStr1 = new SpannableString(text1);
		SpannableString spanStr2 = new SpannableString(text2);
		
		// The span covers exactly the four characters found by indexOf, and the tel: scheme opens
		// the dialer. The literal must match the displayed text, because indexOf returning -1
		// would make setSpan throw.
		int start1 = text1.indexOf("4000");
		URLSpan urlSpan1 = new URLSpan("tel:4000");
		spanStr1.setSpan(urlSpan1,start1,start1+"4000".length() ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan foregroundSpan1 = new ForegroundColorSpan(Color.rgb(246,168,136)); //设置字体颜色
		spanStr1.setSpan(foregroundSpan1,start1,start1+"4000".length() ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextView1.setText(spanStr1);
		
		int start2 = text2.indexOf("www.account-help.example");
		URLSpan urlSpan2 = new URLSpan("http://www.account-help.example");
		spanStr2.setSpan(urlSpan2, start2, start2 + "www.account-help.example".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan foregroundSpan2 = new ForegroundColorSpan(Color.rgb(246,168,136));
		spanStr2.setSpan(foregroundSpan2, start2, start2 + "www.account-help.example".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextView2.setText(spanStr2);
		
		// Without LinkMovementMethod the URLSpans are still drawn, but tapping them does nothing.
		mTextView1.setMovementMethod(LinkMovementMethod.getInstance()); //使链接可点击
		mTextView2.setMovementMethod(LinkMovementMethod.getInstance()); //使链接可点击
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout v = (LinearLayout) inflater.inflate(R.layout.gr_forget_password, null);
		setContentView(v,mLayoutParams);
		
		mTextView1 = (TextView) v.findViewById(R.id.gr_password_method_one);
		mTextView2 = (TextView) v.findViewById(R.id.gr_password_method_two);
		
		mIknowBtn = (Button) v.findViewById(R.id.gr_password_i_know);
		mIknowBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses first, then shows the login dialog only if GrLoginControl returns one
				// for this context; otherwise it just logs.
				instance.dismiss();
				if (GrLoginControl.getmLoginDialog(mContext) == null) {
					Log.i(TAG,"WdLoginControl.getmLoginDialog is null");
				} else {
					GrLoginControl.getmLoginDialog(mContext).show();
				}
			}
		});
		
		initWidget();
		// Touches outside the dialog no longer close it, but the back key still cancels it,
		// because cancelable is left at its default.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 重新定义窗口参数
	 * @param lp
	 */
	public void setViewSize(ViewGroup.LayoutParams lp) {
		this.mLayoutParams = lp;
		Log.i("WdForgetPasswordDialog","setViewSize");
	}
}
