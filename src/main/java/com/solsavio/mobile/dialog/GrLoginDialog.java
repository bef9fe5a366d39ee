/*
 * Shows a login dialog that collects an account and password, checks them locally and passes them
 * to the login controller. The controller replies through a Handler, which turns its message codes
 * into result codes for a global login-process listener. A static list of past logins decides how
 * the dialog is set up. With history, the user picks entries from a drop-down popup. Without it, a
 * default account is fetched on a pool thread and filled in through the request callback. The
 * newest instance is kept in a static field, and isLogining blocks overlapping login attempts
 * between a click and the Handler's reply.
 */
package com.solsavio.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrForgetPwdControl;
import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.GrRegisterControl;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.FastRegResult;
import com.solsavio.sdk.net.model.LoginInfo;
import com.solsavio.sdk.net.model.LoginReturn;
import com.solsavio.statistics.util.ScreenUtils;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

import java.util.List;

public class GrLoginDialog extends Dialog implements View.OnClickListener , GrRequestCallback{

	private static final String TAG = "GrLoginDialog";
	private Button mLoginButton;
	private Button mRegisterButton;
	private ImageView mLoginMore;
	private ImageView mLogo;
	private TextView mForgetPassword;
	private EditText mAccount;
	private EditText mPassword;
	private LinearLayout mLayout;
	private ListView mListView;
	private PopupWindow pop;
	/**
	 * True when the password sent differs from mCurrPassword, the last password filled in from
	 * history or at creation; it is passed to the login thread.
	 */
	private boolean isInput = false;
	private Context mContext;
	/**
	 * Set when a login starts and cleared either after any Handler reply or when local validation
	 * fails; while it is set, every click on the dialog is ignored.
	 */
	private boolean isLogining = false;
	/**
	 * Tracks whether pop is on screen, because clickLoginMore toggles the same popup between shown
	 * and dismissed.
	 */
	private boolean isShow = false;
	private String mCurrPassword = "";
	private ImageView mBackBtn;
	/**
	 * Read by onGrRequestFinished so a fetched default account never overwrites text the user is
	 * editing.
	 */
	private boolean isAccountHasFocus = false;
	/**
	 * Values given before onCreate are kept here and copied into the fields once the views exist.
	 */
	private String mAccountText;
	private String mPasswordText;
	private ImageView mDeleteAccount;
	private ImageView mDeletePassword;
	private Dialog mProgressdialog = null;
	/**
	 * Set by the constructor and cleared by dismiss, so getInstance rebuilds the dialog after it
	 * closes.
	 */
	private static GrLoginDialog instance;
	/**
	 * Static, so it is shared by every instance and set through setList; null or empty means there
	 * is no login history.
	 */
	private static List<LoginInfo> mLoginInfoList;
	private String mChannelKey = "";

	private LoginHistoryAdapter mAdapter;
	/**
	 * Defaults to wrap-content on both axes; setViewSize can replace it before onCreate applies
	 * it.
	 */
	private android.view.ViewGroup.LayoutParams mLayoutParams;
	private ImageView mImageRemote;
	private View mLoginProgress;
	private CheckBox mCB_ShowPassWord;
	private FastRegResult fastResult;


	public GrLoginDialog(Context context) {
		super(context, R.style.gr_LoginDialog_red);
		mContext = context;
		mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		instance = this;
		// Appending "" turns a null meta-data result into the text "null", so the later equals
		// call on mChannelKey does not throw.
		mChannelKey = GRHttpUtils.getStringFromMetaData(mContext, "SOLSAVIO_CHANNEL_KEY") + "";
	}


	/**
	 * Does nothing without history. The first call builds the adapter, the list view and a popup
	 * as wide as mLayout, then shows it below mLayout; later calls toggle it. Because
	 * closePopWindow nulls pop, the next call builds a new popup around the existing list view.
	 */
	private void clickLoginMore(){
		if(mLoginInfoList == null || mLoginInfoList.size()<1)
			return ;
		if(pop == null){
			if(mAdapter==null){
				mAdapter = new LoginHistoryAdapter();
				mListView = new ListView(mContext);	
				mListView.setAdapter(mAdapter);
			}
			pop = new PopupWindow(mListView,mLayout.getWidth(),LinearLayout.LayoutParams.WRAP_CONTENT);
			pop.showAsDropDown(mLayout);	
			isShow = true;
		}else{
			if(isShow){
				pop.dismiss();
				isShow = false;
			}else if(!isShow){
				pop.showAsDropDown(mLayout);
				isShow = true;
			}
		}
	}


	/**
	 * The popup is closed before the dialog window goes away, and instance is cleared so
	 * getInstance creates a fresh dialog next time.
	 */
	public void dismiss() {
		closePopWindow();
		super.dismiss();
		instance = null;
	}


	private void closePopWindow() {
		// Acts only while the popup is showing; dropping the reference makes clickLoginMore
		// rebuild it on the next open.
		if(isShow && pop != null){
			pop.dismiss();
			pop = null;
			isShow = false;
		}

	}


	@Override
	public void onClick(View v) {
		if(isLogining){
			return ;
		}
		if(v==mLoginButton){
			isLogining = true; 	
			String account = mAccount.getText().toString();
			String password = mPassword.getText().toString();	
			closePopWindow();
			// Example: if a history pick set mCurrPassword to "abc123" and the field still holds
			// "abc123", isInput is false; any edit makes it true.
			if(mCurrPassword.equals(password)){
				isInput = false;
			}else{
				isInput = true;
			}	

			if(checkLoginInputText(account, password)){
				// The overlay and spinner appear only after validation passes, and the handler is
				// registered before the thread starts so the reply has a receiver.
				mLoginProgress.setVisibility(View.VISIBLE);
				//开始自旋 
				Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.gr_login_anim);
				LinearInterpolator lin = new LinearInterpolator();
				operatingAnim.setInterpolator(lin);
				mImageRemote.startAnimation(operatingAnim);
				
				GrLoginControl.setmHandler(mHandler);
				GrLoginControl.getInstance().startLoginThread(mContext, account, password, isInput);	
			}
			else{
				// Reset so the user can correct the input and try again.
				isLogining = false;
			}
		} else if (v == mRegisterButton) {
			GrRegisterControl.createRegisterDialog(mContext).show();
		} else if(v == mLoginProgress){
			//点击Dialog 取消登陆过程
			mImageRemote.clearAnimation();
			mLoginProgress.setVisibility(View.GONE);
			
		} else if(v == mLoginMore){
			clickLoginMore();
		} else if(v == mForgetPassword){
			Log.i("GrLoginDialog", "wd_login_forget_password");
			GrForgetPwdControl.createForgetPwdDialog(mContext).show();
		} else if(v == mDeleteAccount){
			// Clearing the account also clears the password, since the password belongs to that
			// account.
			mAccount.setText("");
			mPassword.setText("");
			mDeleteAccount.setVisibility(View.GONE);
		} else if(v == mDeletePassword ){
			mPassword.setText("");
			mDeletePassword.setVisibility(View.GONE);
		}else {
			Log.i("GrLoginDialog", "onClick default");
		}
	}

	/**
	 * The account needs at least 4 characters and the password at least 6, and null fails. The
	 * account is checked first, so when both are too short only the account toast appears.
	 * Example: "abcd" with "12345" fails with the password toast.
	 */
	public boolean checkLoginInputText(String account,String password){
		boolean isPass = false;
		if(account!=null && account.length()>=4){
			if(password!=null && password.length()>=6){
				isPass = true;
			}else{
				Toast.makeText(getContext(), R.string.gr_password_null, Toast.LENGTH_SHORT).show();
			} 
		}else {
			Toast.makeText(getContext(), R.string.gr_grAcount_check, Toast.LENGTH_SHORT).show();
		}
		return isPass;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.gr_login, null);
		// mLayoutParams is read here, so setViewSize must run before the dialog is first shown.
		setContentView(layout,mLayoutParams);

		//初始化控件
		mBackBtn = (ImageView) layout.findViewById(R.id.gr_dialog_title_bar_button_left);
		mBackBtn.setVisibility(View.GONE);

		mLogo  = (ImageView) layout.findViewById(R.id.gr_dialog_title_bar_button);

		mAccount =(EditText)layout.findViewById(R.id.gr_account_login_account);
		mPassword =(EditText)layout.findViewById(R.id.gr_account_login_password);
		mLoginButton = (Button) layout
				.findViewById(R.id.gr_account_login_log);
		mLoginButton.setOnClickListener(this);
		mRegisterButton = (Button) layout
				.findViewById(R.id.gr_account_login_reg);
		mRegisterButton.setOnClickListener(this);

		mLoginMore = (ImageView)layout.findViewById(R.id.gr_account_login_more);
		mLoginMore.setOnClickListener(this);

		mForgetPassword = (TextView)layout.findViewById(R.id.gr_login_forget_password);
		mForgetPassword.setOnClickListener(this);

		mLayout = (LinearLayout)layout.findViewById(R.id.gr_account_layout);

		//取消登录框
		mImageRemote = (ImageView) layout.findViewById(R.id.gr_login_remote);
		mLoginProgress = layout.findViewById(R.id.gr_login_progress);
		mLoginProgress.setOnClickListener(this);
		mLoginProgress.setVisibility(View.GONE);
	    mLoginProgress.setOnClickListener(this);
	    
	    // The logo stays visible only for that one channel key when the meta-data flag is not 1;
	    // any other channel hides it.
	    if(mChannelKey.equals("GRSDK")){
	    	int left_show = Util.getIntFromMetaData(mContext, "SOLSAVIO_LOGO_SHOW");
	    	if(left_show == 1){	    		
	    		mLogo.setVisibility(View.GONE);
	    	}
	    }else{
	    	mLogo.setVisibility(View.GONE);
	    }
		// Applies text given through setAccountText or setPasswordText before the views existed.
		mAccount.setText(mAccountText);
		mPassword.setText(mPasswordText);
		
		mDeleteAccount = (ImageView) layout.findViewById(R.id.gr_login_del_account);
		mDeleteAccount.setOnClickListener(this);
		
		mDeletePassword = (ImageView) layout.findViewById(R.id.gr_login_del_password);
		mDeletePassword.setOnClickListener(this);
		
		// Baseline for the isInput comparison when login is clicked.
		mCurrPassword = mPassword.getText().toString();
		
		// The delete icon shows only while the field has focus and is not empty; any focus change
		// also closes the history popup.
		mAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = mAccount.getText().toString();
				closePopWindow();
				if(hasFocus){
					if(str!=null && !str.equals("")){
						mDeleteAccount.setVisibility(View.VISIBLE);
					}
					isAccountHasFocus = true;
				}else{
					mDeleteAccount.setVisibility(View.GONE);
					isAccountHasFocus = false;
				}
				
			}
		});
		
		mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = mPassword.getText().toString();
				closePopWindow();
				if(hasFocus){
					if(str!=null && !str.equals("")){
						mDeletePassword.setVisibility(View.VISIBLE);
					}
				}else{
					mDeletePassword.setVisibility(View.GONE);
				}
				
			}
		});
		
		// With no history, a default account is fetched and the show-password checkbox is wired,
		// and it is wired only in this branch. With history, the forget-password area is hidden
		// but keeps its space.
		if(mLoginInfoList == null || mLoginInfoList.size()<1){
			//生成默认账号
			getRandomAccount(mContext);
			mCB_ShowPassWord = (CheckBox) layout.findViewById(R.id.gr_cbox_showpwd);
			mCB_ShowPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					}else{
						mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
					
				}
			});
			// The listener fires only on later changes, so the initial checked state is applied by
			// hand.
			if(mCB_ShowPassWord.isChecked()){
				mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
		}else{			
			//屏蔽掉忘记密码
			layout.findViewById(R.id.gr_forget_password_layout).setVisibility(View.INVISIBLE);
		}
		setCanceledOnTouchOutside(false);

		Log.i(TAG,"onCreate");
	}  

	/**
	 * Must be called before onCreate and before the popup first opens, because both read the list
	 * to choose their behaviour.
	 */
	public static void setList(List<LoginInfo> list){
		mLoginInfoList = list;
	}

	/**
	 * Builds popup rows straight from the static history list by position; getItem returns null,
	 * so nothing reads items through it.
	 */
	class LoginHistoryAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		public LoginHistoryAdapter(){
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Dereferences the list, which is safe to reach only because clickLoginMore creates
			// the adapter after its non-empty check.
			Log.i(TAG, "mLoginInfoList size:"+mLoginInfoList.size());
		}

		@Override
		public int getCount() {
			return mLoginInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Log.i(TAG, "getView position:"+position);
			final String name = mLoginInfoList.get(position).getU();
			final String password = mLoginInfoList.get(position).getP();
			Holder holder = null;
			// A recycled row reuses the views cached in its tag instead of inflating the layout
			// again.
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.gr_login_history_popup,
						null);	
				holder = new Holder();
				holder.view =(TextView) convertView.findViewById(R.id.gr_history_account);
				holder.image =  (ImageView) convertView.findViewById(R.id.gr_account_is_select);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			if(holder!=null){
				convertView.setId(position);
				holder.setId(position);
				holder.view.setText(name);
				// The check mark marks the row whose name matches the current account text.
				if(name.equals(mAccount.getText().toString())){
					holder.image.setVisibility(View.VISIBLE);
				}else{
					holder.image.setVisibility(View.GONE);
				}

				holder.view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Picking a row fills both fields and records mCurrPassword, so an
						// unedited password counts as not typed; notifyDataSetChanged refreshes
						// the check marks.
						pop.dismiss();
						mAccount.setText(name);
						mPassword.setText(password);
						mCurrPassword = password;
						isShow = false;
						mAdapter.notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}
		class Holder{
			TextView view;
			ImageView image;
			void setId(int id){
				view.setId(id);
				image.setId(id);
			}

		}
	}


	/**
	 * Returns the last built dialog, or a new one with the given context when none is live.
	 */
	public static GrLoginDialog getInstance(Context context){
		if(instance == null){
			instance = new GrLoginDialog(context);
		}
		return instance;
	}

	/*回调*/
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			int resultCode;
			switch(msg.what){
			case -95://登陆成功
				// On success the dialog and every other login dialog close, and the result is 0.
				GrLoginDialog.this.dismiss();
				GrLoginControl.clearAllDialog();
				resultCode = 0;
				mLoginProgress.setVisibility(View.GONE);			
				break;
			case -98: //服务器返回错误
				LoginReturn loginReturn = (LoginReturn) msg.obj;
				mImageRemote.clearAnimation();
				mLoginProgress.setVisibility(View.GONE);				
				// The server message is preferred, then the error code; a null reply shows no
				// toast at all.
				if(loginReturn != null){
					if(loginReturn.getMsg()!=null){
						Toast.makeText(getContext(), loginReturn.getMsg(), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getContext(), "错误码 : " +loginReturn.getError(), Toast.LENGTH_SHORT).show();
					}					
				}
				resultCode = -4;
				break;
			case -99: //网络错误
				mImageRemote.clearAnimation();
				mLoginProgress.setVisibility(View.GONE);
				Toast.makeText(getContext(),R.string.gr_network_error, Toast.LENGTH_SHORT).show();
				resultCode = -3;
				break;
			case -97: //参数错误
				mImageRemote.clearAnimation();
				mLoginProgress.setVisibility(View.GONE);
				Toast.makeText(getContext(), R.string.gr_error_parameters, Toast.LENGTH_SHORT).show(); 
				resultCode = -100;
				break;
			case -96: //输入格式错误
				mImageRemote.clearAnimation();
				mLoginProgress.setVisibility(View.GONE);
				Toast.makeText(getContext(), R.string.gr_input_form_error, Toast.LENGTH_SHORT).show();
				resultCode = -100;
				break;
			default:
				resultCode = -100;
				break;
			}
			// Runs after every code, so new clicks work again, the controller drops this handler
			// and the listener gets the result.
			isLogining = false;
			GrLoginControl.setmHandler(null);
			if(SolsaVioCallBackListener.mOnLoginProcessListener !=null){
				SolsaVioCallBackListener.mOnLoginProcessListener.sendEmptyMessage(resultCode);
			}
		};
	};

	/**
	 * Only effective before onCreate, which is where the stored parameters are used.
	 */
	public void setViewSize(android.view.ViewGroup.LayoutParams layoutParams){
		mLayoutParams = layoutParams;
		Log.i(TAG,"setViewSize");
	}

	/**
	 * 获取默认账号
	 */
	private void getRandomAccount(final Context context) {
		Runnable r = new Runnable() {

			@Override
			public void run() {
				GrLoginControl.getInstance().getRandomAccount(context,FastRegResult.class.getName(),GrLoginDialog.this);

			}
		};
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(r);
	}

	@Override
	public void onGrRequestFinished(String tag, Object response) {
		FastRegResult fastRegResult = (FastRegResult)response;	
		if(fastRegResult == null){
			ToastUtils.toastShow(getContext(), "网络异常，请检查后重试！");
		}else if(fastRegResult != null && !TextUtils.isEmpty(fastRegResult.getUname()) && !isAccountHasFocus){
			fastResult = fastRegResult;
			if(mAccount != null)
				mAccount.setText(fastResult.getUname());
			if(mPassword != null)
				mPassword.setText(fastResult.getPwd());

			if(fastResult != null && fastResult.getUname() != null){
				if(GrControlCenter.getInstance().isContinue()){
					mProgressdialog = new CustProgressDialog(getContext(), R.style.gr_LoginDialog, 
							getContext().getString(R.string.gr_is_logining));
					GrControlCenter.getInstance().setmDialog(mProgressdialog);
				}else{
					GrControlCenter.getInstance().setContinue(true);
				}
				if(mAccount != null && mPassword != null && mAccount.getText().toString() != null && mPassword.getText().toString() != null
						&& !mAccount.getText().toString().equals("") && !mPassword.getText().toString().equals("")){
					//生成截屏图片并保存
					Bitmap bitmap = ScreenUtils.snapShotDialog(mContext,instance);
					ScreenUtils.saveBitmap(mContext, bitmap);
					ToastUtils.toastShow(mContext, "系统将自动为你保存你的帐号和密码到相册里，请注意查看");
				}	
			}else{
				ToastUtils.toastShow(getContext(), "没有获得默认账号");
			}				
		}	
		
	}
	
	/**
	 * Reports -1 to the global listener, the same channel that carries login results.
	 */
	private void exitLogin(){
		if(SolsaVioCallBackListener.mOnLoginProcessListener !=null){
			SolsaVioCallBackListener.mOnLoginProcessListener.sendEmptyMessage(-1);
		}
	}
	
	/**
	 * 用于监听手机键盘的返回事件的方法，子类若有其他需要可以重写该方法，返回值表示是否屏蔽该事件
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// Back reports the exit first; the default dialog key handling still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLogin();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void show() {
		super.show();
	}


	/*set*/
	public void setAccountText(String account) {
		// A null account is ignored; otherwise it is stored and, once the views exist, shown right
		// away.
		if(account!=null){
			mAccountText = account;
			if(mAccount!=null)
				mAccount.setText(mAccountText);
		}
	}

	public void setPasswordText(String password) {
		// Same rules as setAccountText: a null password is ignored, and the value is stored and
		// shown once the field exists.
		if(password!=null){
			mPasswordText = password;
			if(mPassword!=null)
				mPassword.setText(mPasswordText);
		}
	}

	public void setIsInput(boolean b) {
		// The next login click recomputes isInput from the password field, so this value only
		// lasts until then.
		isInput = b;
	}
}
