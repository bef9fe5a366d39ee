/*
 * Stores payment details under string keys along with a numeric id. clone makes a new HashMap
 * holding the same value objects, so adding or removing keys in one copy does not touch the other.
 */
package com.solsavio.mobile.widget;

import java.util.HashMap;

/**
 * Key/value container for payment information.
 */
public class GrTransferInfo implements Cloneable {
	
	protected HashMap<String, Object> mHashMap;
	
	protected int mInfoId;
	
	public GrTransferInfo(int infoId) {
		mInfoId = infoId;
		mHashMap = new HashMap<String, Object>();
	}
	
	public Object addElement(String key, Object value) {
		// After this removal put finds no mapping, so addElement returns null in every case.
		mHashMap.remove(key);
		return mHashMap.put(key, value);
	}
	
	public void clearMap() {
		mHashMap.clear();
		// Once the map is null, every getter, addElement, clone and toString throws
		// NullPointerException.
		mHashMap = null;
	}
	
	@Override
	public GrTransferInfo clone() throws CloneNotSupportedException {
		GrTransferInfo transferInfo = (GrTransferInfo) super.clone();
		transferInfo.mInfoId = mInfoId;
		transferInfo.mHashMap = (HashMap<String, Object>) mHashMap.clone();
		
		return transferInfo;
	}
	
	public int getInfoId() {
		return mInfoId;
	}
	
	public Object getValueByKey(String key) {
		return mHashMap.get(key);
	}
	
	public Object removeValueByKey(String key) {
		return mHashMap.remove(key);
	}
	
	@Override
	public String toString() {
		return "mOrderType:" + mInfoId + "|cardId:" + getValueByKey("payCardId") + "|cardPass:" + getValueByKey("payCardPassword") + "|coinCount:" + getValueByKey("productCount");
	}
}
