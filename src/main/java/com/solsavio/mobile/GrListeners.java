package com.solsavio.mobile;

/**
 * SDK 内部页面之间的回调接口
 */
public class GrListeners {

	// 确认下载游戏
	public interface OnSureDownLoadListener {
		void onSureDownLoadListener();
	}

	// 绑定手机成功
	public interface OnBindPhoneSucListener {
		void onBindPhoneSucListener();
	}

	// 通过手机修改密码完成
	public interface OnChangePwdUsePhoneListener {
		void onChangePwdUsePhoneListener();
	}

	// 支付完成，参数为充值数量
	public interface OnPayFinishListener {
		void onPayFinishListener(int number);
	}

	// 登录请求已发出
	public interface OnLoginSendListener {
		/**
		 * The method name is spelled as it stands. Implementers must match it exactly.
		 */
		void onLoginSendListenr();
	}

	/**
	 * Empty interfaces with nothing to implement.
	 */
	public interface OnLogoutFinishListener {
	}

	public interface OnViewAttachedToWindowListener {
	}

	// 选择了支付方式
	public interface OnClickKindChooseListener {
		void onClickKindChooseListener();
	}
}
