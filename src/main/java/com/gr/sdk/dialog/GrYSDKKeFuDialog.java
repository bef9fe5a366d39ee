/*
 * Shows a customer-service dialog offering a phone contact and an online-service entry, plus a QQ
 * online-service entry when GrAPI reports a version newer than 1.4.10. onCreate inflates the
 * layout and finds each view by resource name, so that layout and those ids must exist in the host
 * package. It also sets state from compareVersion, and state then decides both whether the QQ
 * entry appears and which GrOnlineServiceDialogFragment constructor showOnlineServiceDialog uses.
 * The phone number is read from the string key solsavio_kfaddress_phonenum. Each constructor
 * stores the new dialog in a static field used by getInstance and by the close button.
 */
package com.gr.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.view.GrOnlineServiceDialogFragment;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

public class GrYSDKKeFuDialog extends Dialog implements android.view.View.OnClickListener {

	private static final String TAG = "GrKeFuDialog";

	private Context mContext;
	/**
	 * Passed to setContentView in onCreate; a replacement from setViewSize only takes effect if
	 * made before the dialog is first shown.
	 */
	private ViewGroup.LayoutParams mLayoutParams;
	private String mPhone;
	private TextView mPhoneText;

	private ImageView mLogo;
	private ImageView mBackBtn;
	private ImageView mCloseBtn;
	private LinearLayout mPhoneLayout;
	private LinearLayout mOnlineLayout;
	/**
	 * Most recently constructed dialog; it is never cleared, so it outlives dismissal and is
	 * overwritten by each new instance.
	 */
	private static GrYSDKKeFuDialog instance;
	/**
	 * Holds compareVersion(GrAPI version, "1.4.10"): 1 when newer, 0 when equal, -1 when older.
	 * The initial 1 is replaced in onCreate before any click can arrive.
	 */
	private int state = 1;

	private LinearLayout mQQOnlineLayout;

	public GrYSDKKeFuDialog(Context context) {
		super(context, R.style.gr_LoginDialog_red);
		mContext = context;
		mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		instance = this;
	}

	/**
	 * Returns null until a dialog has been constructed.
	 */
	public static GrYSDKKeFuDialog getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setWindowAnimations(R.style.gr_dialogWindowAnim);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// getIdentifier returns 0 for an unknown name, and inflating id 0 throws, so the
		// gr_ysdk_kefu layout must exist.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(	mContext.getResources().getIdentifier("gr_ysdk_kefu", "layout", mContext.getPackageName()), null);
		this.setContentView(layout, mLayoutParams);
		state = compareVersion(GrAPI.getInstance().getVersion(), "1.4.10");
		
		mLogo = (ImageView) layout.findViewById(mContext.getResources().getIdentifier("gr_ysdk_dialog_logo_title_bar_logo", "id", mContext.getPackageName()));
		mBackBtn = (ImageView) layout.findViewById(mContext.getResources().getIdentifier("gr_ysdk_dialog_logo_title_bar_button_left", "id", mContext.getPackageName()));
		mCloseBtn = (ImageView) layout.findViewById(mContext.getResources().getIdentifier("gr_ysdk_dialog_logo_title_bar_button_right", "id", mContext.getPackageName()));
		mPhoneLayout = (LinearLayout) layout.findViewById(mContext.getResources().getIdentifier("gr_ysdk_kefu_phone_layout_dialog", "id", mContext.getPackageName()));
		mOnlineLayout = (LinearLayout) layout.findViewById(mContext.getResources().getIdentifier("gr_ysdk_kefu_online_layout_dialog", "id", mContext.getPackageName()));
		mPhoneText = (TextView) layout.findViewById(mContext.getResources().getIdentifier("gr_ysdk_kefu_phone_tv_dialog", "id", mContext.getPackageName()));
		mCloseBtn.setVisibility(View.VISIBLE);
		mBackBtn.setVisibility(View.GONE);
		mCloseBtn.setOnClickListener(this);
		mPhoneLayout.setOnClickListener(this);
		mOnlineLayout.setOnClickListener(this);
		// Only for state 1 is the QQ entry made visible and clickable; otherwise mQQOnlineLayout
		// stays null, so its branch in onClick never matches.
		if (state == 1) {
			mPhoneText = (TextView) layout.findViewById(mContext.getResources().getIdentifier("gr_ysdk_kefu_phone_tv_dialog", "id", mContext.getPackageName()));
			mQQOnlineLayout = (LinearLayout) layout.findViewById(mContext.getResources().getIdentifier("gr_ysdk_kefu_qqonline_layout_dialog", "id", mContext.getPackageName()));
			mQQOnlineLayout.setVisibility(View.VISIBLE);
			mQQOnlineLayout.setOnClickListener(this);
		}
		// A meta-data value of 1 hides the title-bar logo; any other value leaves it as laid out.
		if (Util.getIntFromMetaData(mContext, "SOLSAVIO_LOGO_SHOW") == 1) {
			mLogo.setVisibility(View.GONE);
		}

		// An empty number leaves the text blank, and a tap on the phone row then shows a toast
		// instead of dialing.
		if (ImageUtils.getStringKeyForValue(mContext, "solsavio_kfaddress_phonenum").equals("")) {
			mPhoneText.setText("");

		} else {
			mPhone = ImageUtils.getStringKeyForValue(mContext, "solsavio_kfaddress_phonenum");
			mPhoneText.setText("" + mPhone);
		}

		// Touches outside the dialog do not dismiss it, leaving the close button as the on-screen
		// way out.
		this.setCanceledOnTouchOutside(false);
		Log.i(TAG, "onCreate");
	}


	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Dismisses the static instance, the most recently constructed dialog, which is this one
		// unless another was created since.
		if (v == mCloseBtn && instance != null) {
			instance.dismiss();
		}

		if (v == mPhoneLayout) {
			// The number is read again at tap time rather than taken from mPhone. Any exception
			// from starting the dialer, such as no app handling ACTION_DIAL, is printed and
			// swallowed.
			try {
				if (ImageUtils.getStringKeyForValue(mContext, "solsavio_kfaddress_phonenum").equals("")) {
					ToastUtils.toastShow(mContext, "敬请期待");
				} else {
					mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ImageUtils.getStringKeyForValue(mContext, "solsavio_kfaddress_phonenum"))));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (v == mOnlineLayout) {
				showOnlineServiceDialog(1);
		}

		if (v == mQQOnlineLayout) {
			// Opens the QQ service type only when ImageUtils reports a QQ client; otherwise the
			// user is asked to install QQ.
			if(!ImageUtils.isQQClientAvailable(mContext)){
				ToastUtils.toastShow(mContext, "请安装QQ");
			}else{
				showOnlineServiceDialog(2);
			}
			
		}
	}

	@SuppressLint("NewApi")
	private void showOnlineServiceDialog(int type) {

		// Type 1 comes from the online row and 2 from the QQ row, and the type is passed only when
		// state is 1; older versions use the no-argument fragment. mContext must be an Activity,
		// or the cast throws ClassCastException.
		if (state == 1) {
			GrOnlineServiceDialogFragment onlineServiceDialogFragment = new GrOnlineServiceDialogFragment(type);
			onlineServiceDialogFragment.show(((Activity) mContext).getFragmentManager(), "GrOnlineServiceDialog");
		} else {
			GrOnlineServiceDialogFragment onlineServiceDialogFragment = new GrOnlineServiceDialogFragment();
			onlineServiceDialogFragment.show(((Activity) mContext).getFragmentManager(), "GrOnlineServiceDialog");
		}
	}

	/**
	 * Must be called before the dialog is first shown, since onCreate reads mLayoutParams only
	 * once.
	 */
	public void setViewSize(ViewGroup.LayoutParams params) {
		this.mLayoutParams = params;
		Log.i(TAG, "setViewSize");
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}
	
	 /**
     * 版本号比较
     *
     * @param version1 1.9.7.1
     * @param version2 1.9.7.1
     */
    public static int compareVersion(String version1, String version2) {
        // Returns 1, 0 or -1 for version1 newer, equal or older; identical strings return 0
        // without parsing. Example: "1.4.11" vs "1.4.10": parts 1 and 4 match, 11 - 10 gives diff
        // 1, so the result is 1.
        if (version1.equals(version2)) {
            return 0;
        }
        // split takes a regex, so the dot is escaped; a part that is not a decimal integer makes
        // parseInt throw NumberFormatException.
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        // The loop assigns diff while testing it, and stops at the first differing part or when
        // the shorter version runs out.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }
            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }
}
