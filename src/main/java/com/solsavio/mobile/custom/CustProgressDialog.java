package com.solsavio.mobile.custom;

import android.app.Dialog;
import android.content.Context;

import com.solsavio.mobile.base.R;

/**
 * 带文字的加载对话框，内容为 ProgressDialogView
 */
public class CustProgressDialog extends Dialog {

	public CustProgressDialog(Context context, int theme, String msg) {
		super(context, theme);
		setContentView(new ProgressDialogView(context, R.drawable.gr_progressdialog_bg,
				R.drawable.gr_progressdialog_icon, msg));
		// The back key can still cancel it, since setCancelable is left unchanged.
		setCanceledOnTouchOutside(false);
	}
}
