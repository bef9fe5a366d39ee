/*
 * Holds one login result as an int account type and twelve string fields. The constructor fills
 * them all at once, and getters and setters read or replace one field at a time. Nothing is
 * validated, so nulls and empty strings are stored as given, and the object stays mutable after
 * construction. toString renders every field, token fields included, in declaration order.
 */
package com.gr.sdk.control;

public class YSDKUserLoginRet {
	/**
	 * accountType is the only non-string field; its values are not interpreted anywhere in this
	 * class.
	 */
	private int accountType;
	private String openid;
	private String openid2;
	private String platflag;
	private String openkey;
	private String pf;
	private String pfkey;
	private String refreshToken;
	private String paytoken;
	private String uuid;
	private String agent_id;
	private String site_id;
	private String accesstoken;

	


	/**
	 * Arguments are assigned in the order the fields are declared; with twelve String parameters
	 * side by side, swapping two still compiles, so callers must match this order exactly.
	 */
	public YSDKUserLoginRet(int accountType, String openid, String openid2, String platflag, String openkey,
			String pf, String pfkey, String refreshToken, String paytoken, String uuid, String agent_id,
			String site_id, String accesstoken) {
		// Explicit call to Object's constructor; it does nothing beyond what the implicit call
		// would.
		super();
		
		this.accountType = accountType;
		this.openid = openid;
		this.openid2 = openid2;
		this.platflag = platflag;
		this.openkey = openkey;
		this.pf = pf;
		this.pfkey = pfkey;
		this.refreshToken = refreshToken;
		this.paytoken = paytoken;
		this.uuid = uuid;
		this.agent_id = agent_id;
		this.site_id = site_id;
		this.accesstoken = accesstoken;
	}
	
	
	
	/**
	 * Each getter/setter pair below reads or overwrites exactly one field with no checks, so a
	 * setter can replace a value with null at any time.
	 */
	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getOpenid2() {
		return openid2;
	}

	public void setOpenid2(String openid2) {
		this.openid2 = openid2;
	}

	public String getPlatflag() {
		return platflag;
	}

	public void setPlatflag(String platflag) {
		this.platflag = platflag;
	}

	public String getOpenkey() {
		return openkey;
	}

	public void setOpenkey(String openkey) {
		this.openkey = openkey;
	}

	public String getPf() {
		return pf;
	}

	public void setPf(String pf) {
		this.pf = pf;
	}

	public String getPfkey() {
		return pfkey;
	}

	public void setPfkey(String pfkey) {
		this.pfkey = pfkey;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getPaytoken() {
		return paytoken;
	}

	public void setPaytoken(String paytoken) {
		this.paytoken = paytoken;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getAgent_id() {
		return agent_id;
	}

	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}

	public String getSite_id() {
		return site_id;
	}

	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}
	
	/**
	 * Fields print in declaration order and nulls print as "null"; refreshToken, paytoken and
	 * accesstoken appear in full, so logging this string writes them out.
	 */
	@Override
	public String toString() {
		return "YSDKUserLoginRets [accountType=" + accountType + ", openid=" + openid + ", openid2=" + openid2
				+ ", platflag=" + platflag + ", openkey=" + openkey + ", pf=" + pf + ", pfkey=" + pfkey
				+ ", refreshToken=" + refreshToken + ", paytoken=" + paytoken + ", uuid=" + uuid + ", agent_id="
				+ agent_id + ", site_id=" + site_id + ", accesstoken=" + accesstoken + "]";
	}
	
}
