/*
 * Creates the activity's web view, always the platform OSWebView here, and applies the default
 * settings before installing its clients.
 */
package com.solsavio.mobile.webui.wk;

import com.solsavio.mobile.webui.context.WebActivity;
import com.solsavio.mobile.webui.wk.view.OSWebView;

public final class WKFactory {

    public static final IWebView createWebView(WebActivity activity) {
        IWebView webView = OSWebView.create(activity);

        //添加默认配置的支持

        webView.defaultSetting();
        webView.setupClient();

        return webView;
    }
}
