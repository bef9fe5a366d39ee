/*
 * Pairs an integer tag with a callback listener so that listeners can be stored in a list and
 * found again by tag.
 */
package com.solsavio.mobile.widget;

public class GrCallback {

	public GrCallback(int tag, GrCallbackListener<?> callback) {
		this.mTag = tag;
		this.mCallbackListener = callback;
	}
	public int mTag;//对应标签
	public GrCallbackListener<?> mCallbackListener;//回调
}
