/*
 * Engine-neutral contract implemented by OSWebView on the platform WebView and by X5WebView on the
 * X5 SDK, so callers drive either one the same way. WKFactory calls defaultSetting, then
 * setupClient. The handler and progress-bar setters only store state, which the installed clients
 * read when their callbacks fire. dispose detaches and destroys the view, and the view must not be
 * used after it.
 */
package com.solsavio.mobile.webui.wk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.solsavio.mobile.webui.handler.LoadResHandler;
import com.solsavio.mobile.webui.handler.OpenUrlHandler;
import com.solsavio.mobile.webui.handler.PageDoneHandler;
import com.solsavio.mobile.webui.wk.view.WebViewJsInterface;

public interface IWebView {

    String getKitName();

    void addProgressBar(ProgressBar loadingBar);

    void addTo(ViewGroup frame, ViewGroup.LayoutParams layoutParams);

    void addChild(View v);

    /**
     * Both implementations post this to the UI thread, so it may be called from any thread.
     */
    void load(String url);

    WebViewJsInterface getWebViewJsInterface();

    void addJavascriptInterface(WebViewJsInterface jsInterface);

    void defaultSetting();

    void setPageDoneHandler(PageDoneHandler pageDoneHandler);

    void setOpenUrlHandler(OpenUrlHandler openUrlHandler);

    void setupClient();

    boolean tryGoBack();

    void setGROnClickListener(View.OnClickListener onClickListener);

    void syncCookie();

    void onPause();

    void onResume();

    void dispose() throws Exception;

    void removeSelf();

    void removeChild(View loadingBar);

    void noScroll();

    void runJS(String jsCode);

    void setLoadResHandler(LoadResHandler loadResHandler);

}
