// Stand-in for Tencent YSDK (sign-in and billing service, not available here): a login record.
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.ePlatform;

import java.util.UUID;

public class UserLoginRet {
	public int flag = -1; // 0 = logged in, -1 = no login record
	public int ret = -1;
	public int platform;
	public String open_id;
	public String pf;
	public String pf_key;
	public String msg;
	private String payToken;
	private String accessToken;
	private String refreshToken;

	public UserLoginRet() {
	}

	// a successful login on the platform: the same openid each time, fresh tokens
	public UserLoginRet(ePlatform p) {
		flag = ret = 0;
		platform = p.ordinal();
		open_id = UUID.nameUUIDFromBytes(("ysdk-" + p).getBytes()).toString().replace("-", "").toUpperCase();
		pf = p.name().toLowerCase();
		pf_key = UUID.randomUUID().toString();
		payToken = UUID.randomUUID().toString();
		accessToken = UUID.randomUUID().toString();
		refreshToken = UUID.randomUUID().toString();
	}

	public void copyFrom(UserLoginRet r) {
		flag = r.flag;
		ret = r.ret;
		platform = r.platform;
		open_id = r.open_id;
		pf = r.pf;
		pf_key = r.pf_key;
		msg = r.msg;
		payToken = r.payToken;
		accessToken = r.accessToken;
		refreshToken = r.refreshToken;
	}

	public String getPayToken() {
		return payToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}
}
