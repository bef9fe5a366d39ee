package com.solsavio.game.sdk;

/**
 * 渠道用户插件的基类
 */
public abstract class GRUserAdapter {

	public abstract void login();

	public abstract void logout();

	public abstract void exit();

	/**
	 * SolsavioUser.isSupport("login") uses this to pick the init result code.
	 */
	public abstract boolean isSupportMethod(String methodName);

	/**
	 * 提交角色数据，渠道不需要时不做处理
	 */
	public void submitExtraData(GRUserExtraData extraData) {
	}
}
