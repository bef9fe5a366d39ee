// Stand-in for Tencent X5/TBS (browser engine, not available here): the answer to a JS dialog.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
	void confirm();
}
