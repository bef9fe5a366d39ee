/*
 * IWebView built on the platform android.webkit WebView. The view is created on the application
 * context, and the hosting activity is kept for UI-thread posting, intents and dialogs.
 * setupClient installs clients that read the handler and progress-bar fields only when callbacks
 * fire, so a handler set before or after it takes effect. Navigations go to BasicPlugin, then to
 * the OpenUrlHandler, and otherwise load in place. Subresource requests may be answered by the
 * LoadResHandler.
 */
package com.solsavio.mobile.webui.wk.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solsavio.mobile.webui.context.WebActivity;
import com.solsavio.mobile.webui.handler.LoadResHandler;
import com.solsavio.mobile.webui.handler.OpenUrlHandler;
import com.solsavio.mobile.webui.handler.PageDoneHandler;
import com.solsavio.mobile.webui.response.ResResponse;
import com.solsavio.mobile.webui.wk.IWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OSWebView extends WebView implements IWebView {
    private static final String TAG = OSWebView.class.getSimpleName();

    /**
     * The activity is used by runOnUiThread in load, by startActivity in BasicPlugin and as the
     * dialog context in onJsAlert, because the view's own context is the application one.
     */
    private WebActivity mContext;

    private WebViewJsInterface webViewJsInterface;

    /**
     * Optional callbacks, each null until its setter runs; every client callback checks for null
     * before using one.
     */
    private OpenUrlHandler mOpenUrlHandler;
    private PageDoneHandler mPageDoneHandler;
    private LoadResHandler mLoadResHandler;

    /**
     * Bar overlaid by addProgressBar. It is null if none was added or after dispose, and
     * onProgressChanged tolerates the null.
     */
    private ProgressBar mLoadingBar;

    private OSWebView(WebActivity context) {
        super(context.getApplicationContext(), null);
        mContext = context;
    }

    public static OSWebView create(WebActivity activity) {
        return new OSWebView(activity);
    }

    @Override
    public void addChild(View v) {
        addView(v);
    }

    @Override
    public void addJavascriptInterface(WebViewJsInterface jsInterface) {
        webViewJsInterface = jsInterface;
        // This resolves to the platform two-argument overload, not back to this method, and
        // exposes the object to page scripts as the global AndroidCallBack.
        addJavascriptInterface(jsInterface, "AndroidCallBack");
    }

    @Override
    public void addProgressBar(ProgressBar loadingBar) {
        mLoadingBar = loadingBar;
        // A max of 100 matches the 0 to 100 progress that the chrome client reports, so
        // setProgress(newProgress) needs no scaling.
        mLoadingBar.setMax(100);
        addChild(mLoadingBar);
    }

    @Override
    public void addTo(ViewGroup frame, ViewGroup.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        frame.addView(this);
        Log.i("solsavio","添加OSWebview");
    }

    @SuppressLint("NewApi")
    @Override
    public void defaultSetting() {

        setBackgroundColor(Color.TRANSPARENT);

        //WebSettings
        WebSettings s = getSettings();
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(false);
        s.setSupportMultipleWindows(false);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the guard. false lets
        // pages start media without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            s.setMediaPlaybackRequiresUserGesture(false);
        }
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        s.setAppCacheEnabled(true);
        s.setDatabaseEnabled(true);
        s.setDomStorageEnabled(true);
        s.setGeolocationEnabled(true);

        // Lays the page out at its viewport width and zooms out to fit the screen.
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setDisplayZoomControls(false);

        s.setAllowFileAccess(false); // the start page is an asset (file:///android_asset/), which loads without file access
        s.setLoadsImagesAutomatically(true);
        s.setDefaultTextEncodingName("utf-8");
        //android 4.1系统的设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            s.setAllowUniversalAccessFromFileURLs(false);
        } else {
            // Older releases reach the same setter by reflection. If the setter is missing or the
            // call fails, the trace is printed and the engine default stays.
            try {
                Method m = s.getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(s, false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dispose() throws Exception {

        // clear resources
        if (mLoadingBar != null) {
            // Dropping the reference after removal makes any later progress callback skip the bar.
            removeChild(mLoadingBar);
            mLoadingBar = null;
        }

        // Detach first, because the view has to be out of the view tree before destroy.
        removeSelf();

        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        clearView();
        removeAllViews();
        // Last step; no method of this view may be called after it.
        destroy();
    }

    @Override
    public String getKitName() {
        return "os";
    }

    @Override
    public WebViewJsInterface getWebViewJsInterface() {
        return webViewJsInterface;
    }

    @Override
    public void load(final String url) {
        // Posting through the activity lets load be called from any thread. When already on the UI
        // thread, runOnUiThread runs it at once.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
    }

    @Override
    public void noScroll() {
        // Only the scroll bars are hidden; the page can still scroll.
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void removeChild(View v) {
        removeView(v);
    }

    @Override
    public void removeSelf() {
        // Does nothing when there is no parent, so a second call, such as dispose after an earlier
        // removeSelf, changes nothing.
        ViewGroup selfParent = (ViewGroup)getParent();
        if (selfParent != null) {
            selfParent.removeView(OSWebView.this);
        }
    }

    @Override
    public void runJS(String jsCode) {
        // The code runs in the current page through a javascript: URL, and no result comes back.
        // Unlike load, this does not post to the UI thread, so callers must already be on it.
        loadUrl("javascript:" + jsCode);
    }

    @Override
    public void setGROnClickListener(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
    }

    @Override
    public void setLoadResHandler(LoadResHandler loadResHandler) {
        mLoadResHandler = loadResHandler;
    }

    @Override
    public void setOpenUrlHandler(OpenUrlHandler openUrlHandler) {
        mOpenUrlHandler = openUrlHandler;
    }

    @Override
    public void setPageDoneHandler(PageDoneHandler pageDoneHandler) {
        mPageDoneHandler = pageDoneHandler;
    }

    @Override
    public void setupClient() {

        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Handler failures are printed and swallowed, so they never escape the engine
                // callback.
                super.onPageFinished(view, url);
                if (mPageDoneHandler != null) {
                    try {
                        mPageDoneHandler.handle(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error){
                // Any certificate error cancels the request instead of proceeding.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                // A ResResponse from the handler answers the request directly. A null result or a
                // thrown exception falls through to super, and the engine then fetches the
                // resource normally. The engine calls this off the UI thread.
                if (mLoadResHandler != null) {
                    ResResponse res = null;
                    try {
                        res = mLoadResHandler.handle(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (res != null) {
                        return new WebResourceResponse(res.getMime(), res.getCharSet(), res.getInput());
                    }
                }

                return super.shouldInterceptRequest(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret;
                try {
                    // Routing order is BasicPlugin first, then the OpenUrlHandler, and && skips a
                    // null handler. Example: for tel:123 the dialer opens, ret is true, and the
                    // view stays on its page.
                    ret = BasicPlugin.handle(mContext, url) || (mOpenUrlHandler != null && mOpenUrlHandler.handle(url));
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = false;
                }

                // URLs nobody claimed, including those whose handler threw, load in this same
                // view.
                if (!ret) {
                    view.loadUrl(url);
                }

                // Always true, because the URL was either claimed or already loaded above, so the
                // engine must not load it again.
                return true;
            }

        });

        setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // The dialog needs the activity context, not the view's application context. The
                // page's script waits until OK calls confirm, and returning true tells the engine
                // that the alert is handled.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        mContext);
                builder.setTitle("Tips:");
                builder.setMessage("  " + message);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }

                });
                // Not cancelable, so Back cannot close it without confirm and leave the script
                // waiting.
                builder.setCancelable(false);
                builder.create().show();

                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Below that, an INVISIBLE bar is shown again and set to the
                // value; for example, 40 shows 40 of 100. A bar set to GONE elsewhere stays GONE,
                // since only INVISIBLE is checked.
                if (newProgress == 100) {
                    if (mLoadingBar != null) {
                        if (View.INVISIBLE != mLoadingBar.getVisibility()) {
                            mLoadingBar.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    if (mLoadingBar != null) {
                        if (View.INVISIBLE == mLoadingBar.getVisibility()) {
                            mLoadingBar.setVisibility(View.VISIBLE);
                        }
                        mLoadingBar.setProgress(newProgress);
                    }
                }
            }
        });

    }

    @Override
    public void syncCookie() {
        // createInstance returns the shared manager, creating it on the first call, and sync
        // writes the cookies out to storage.
        CookieSyncManager.createInstance(getContext()).sync();
    }

    /**
     * 尝试回退上页
     *
     * @return 假则说明已无可回退页
     */
    @Override
    public boolean tryGoBack() {
        if (!canGoBack()) {
            return false;
        } else {
            goBack();
            return true;
        }
    }
}
