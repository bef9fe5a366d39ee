package com.solsavio.sdk.net.model;

/**
 * 版本更新信息
 */
public class GrNewAppVersionInfo {
	/**
	 * Field names follow the JSON keys, because JsonUtility calls "set" plus the key with its
	 * first letter upper-cased. For example, the key "newVersionurl" reaches setNewVersionurl.
	 */
	private String newversion;
	private int softsize;
	/** 1 普通更新, 2 强制更新 */
	private int updatetype;
	private String newVersionurl;
	private String appname;
	/** 0 无更新 */
	private int updateflag;
	private String key;

	public String getNewversion() {
		return newversion;
	}

	public int getSoftsize() {
		return softsize;
	}

	public int getUpdatetype() {
		return updatetype;
	}

	public String getNewVersionurl() {
		return newVersionurl;
	}

	public String getAppname() {
		return appname;
	}

	public int getUpdateflag() {
		return updateflag;
	}

	public String getKey() {
		return key;
	}

	public void setNewversion(String newversion) {
		this.newversion = newversion;
	}

	public void setSoftsize(int softsize) {
		this.softsize = softsize;
	}

	public void setUpdatetype(int updatetype) {
		this.updatetype = updatetype;
	}

	public void setNewVersionurl(String newVersionurl) {
		this.newVersionurl = newVersionurl;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setUpdateflag(int updateflag) {
		this.updateflag = updateflag;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String toString() {
		// key is left out of this text.
		return "GrNewAppVersionInfo [newversion=" + newversion + ", softsize=" + softsize + ", updatetype="
				+ updatetype + ", newVersionurl=" + newVersionurl + ", appname=" + appname + ", updateflag="
				+ updateflag + "]";
	}
}
