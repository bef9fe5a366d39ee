// Stand-in for Tencent X5/TBS (browser engine, not available here): the X5 kernel's view extension.
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
	void setScrollBarFadingEnabled(boolean enabled);
}
