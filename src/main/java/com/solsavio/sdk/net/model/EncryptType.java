package com.solsavio.sdk.net.model;

/**
 * 登录密码的加密方式: no 明文 (刚输入的), md5 已是 MD5 (保存的或历史账号的)
 */
public enum EncryptType {
	/**
	 * name() is sent as the login "encrypt" value, so renaming a constant changes the request.
	 */
	no, md5
}
