package com.solsavio.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.game.sdk.connect.GrConnectSDK;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.eventbus.GrGetEventNotify;
import de.greenrobot.event.EventBus;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;

public class GrWebReActivity extends Activity {
    private String mPath;
    private WebView mWeb_Recharge;
    private final String PAY_URL = "pay_url";
    private final String BACKGROUND = "bg";
    private final String BACKGROUND_ALIPAY = "alipay";
    private final String BACKGROUND_UPMP = "upmp";
    private RelativeLayout mRelativeLayout;
    private TextView mTextBtnClose;
    private final String PAY_WX = "weixin:";
    private final String PAY_ALIPAY = "alipays://";
    private final String CLOSE = "close";
    /**
     * This is volatile because bridge methods write it off the UI thread while the web client and
     * payCallback read it.
     */
    private volatile boolean payStatus = false; // true：支付成功，false：支付失败
    private String selectBgStr = "";
    private Dialog mProgressdialog = null;
    /**
     * Only logged, never assigned here.
     */
    private int mCnt;

    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -62:
                    GrConnectSDK.getInstance().getCallBackListener().onPayResult(-62);
                    break;
                case -61:
                    GrConnectSDK.getInstance().getCallBackListener().onPayResult(-61);
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Any exception from the check or the dismiss is printed and ignored.
     */
    private void cancelProgressdialog() {
        try {
            if (mProgressdialog != null && mProgressdialog.isShowing())
                mProgressdialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gr_web_recharge);

        Intent intent = getIntent();
        mPath = intent.getStringExtra(PAY_URL);
        selectBgStr = intent.getStringExtra(BACKGROUND);
        mWeb_Recharge = (WebView) findViewById(R.id.gr_web_recharge);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.gr_web_recharge_layout);
        mTextBtnClose = (TextView) findViewById(R.id.gr_web_recharge_close);
        mWeb_Recharge.setBackgroundColor(Color.TRANSPARENT);
        mRelativeLayout.setVisibility(View.VISIBLE);
        // The dialog can be cancelled by the user. It is dismissed when a page finishes or before
        // handing off to an external payment app.
        mProgressdialog = ProgressDialog.show(this, "", "加载中...", false, true);

        // The alipay background picks a portrait or landscape drawable from the configured
        // orientation. Any other background uses black and hides the close button until a later
        // in-page navigation shows it.
        if (intent.getStringExtra(BACKGROUND).equals(BACKGROUND_ALIPAY)) {
            Log.i("bg", "enter ");
            if (GrBaseInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mRelativeLayout.setBackgroundResource(R.drawable.gr_alipay_port);
            } else {
                mRelativeLayout.setBackgroundResource(R.drawable.gr_alipay_land);
            }
            mWeb_Recharge.setVisibility(View.VISIBLE);
        } else {
            mRelativeLayout.setBackgroundResource(R.color.gr_black);
            mTextBtnClose.setVisibility(View.GONE);
            mWeb_Recharge.setVisibility(View.VISIBLE);
        }
        mWeb_Recharge.getSettings().setJavaScriptEnabled(true);
        mWeb_Recharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWeb_Recharge.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWeb_Recharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWeb_Recharge.getSettings().setLoadsImagesAutomatically(true);
        mWeb_Recharge.getSettings().setDomStorageEnabled(true);
        String appCaceDir = getFilesDir().getAbsolutePath() + "cache/";
        mWeb_Recharge.getSettings().setAppCachePath(appCaceDir);
        // 1024 * 1024 * 20 = 20,971,520 bytes.
        mWeb_Recharge.getSettings().setAppCacheMaxSize(1024 * 1024 * 20);// 文件最大20M
        mWeb_Recharge.getSettings().setAppCacheEnabled(true);

        mWeb_Recharge.loadUrl(mPath);
        // The bridge is exposed to page scripts as window.imagelistner, the name the injected
        // scripts in openImage and closewft call.
        mWeb_Recharge.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistner");
        mWeb_Recharge.setWebViewClient(new SampleWebViewClient());
        mTextBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payCallback();
                finish();
            }
        });
    }

    /**
     * True sends -62 and false sends -61. Going through the handler means bridge-thread callers do
     * not call the SDK listener directly.
     */
    private void payCallback() {
        if (payStatus) {
            mHandler.sendEmptyMessage(-62);
        } else {
            mHandler.sendEmptyMessage(-61);
        }

    }

    /**
     * After each page load, the first anchor's click is routed to the bridge's openImage, which
     * reports the current payStatus and closes the activity.
     */
    private void openImage() {
        mWeb_Recharge.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"a\");" +
                "objs[0].onclick=function(){" +
                "window.imagelistner.openImage(this.src);  " +
                "}" +
                "})()");
    }


    /**
     * Injected only when the background extra is "wei". Clicking the page's first button calls the
     * bridge's close, which always reports -61.
     */
    private void closewft() {
        mWeb_Recharge.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"button\");" +
                "objs[0].onclick=function(){" +
                "window.imagelistner.close();" +
                "}" +
                "})()");
    }

    /**
     * The page calls these methods through the WebView bridge rather than on the UI thread.
     * pay_success is the only one that posts its view change back to the UI thread.
     */
    public class JavascriptInterfaces {

        private Context context;

        public JavascriptInterfaces(Context c) {
            context = c;
        }
        @JavascriptInterface
        public void openImage(String img) {
            // The image argument is not read; this reports whatever payStatus holds at that
            // moment.
            payCallback();
            finish();
        }
        @JavascriptInterface
        public void close() {
            // Failure is forced before reporting, so close always yields -61.
            payStatus = false;
            payCallback();
            finish();
        }
        @JavascriptInterface
        public void pay_success() {
            // The only place payStatus becomes true, which makes later navigations keep the close
            // button hidden and exits report -62.
            payStatus = true;
            runOnUiThread(new Runnable() { // the page calls on the WebView's bridge thread
                @Override
                public void run() {
                    mTextBtnClose.setVisibility(View.GONE);
                }
            });
        }
        @JavascriptInterface
        public void pay_fail() {
            payStatus = false;
        }
    }

    private class SampleWebViewClient extends WebViewClient {
        /**
         * Returns true for payment-app URLs so the WebView stays on its current page. Other URLs
         * get default loading, and the close button is hidden after success and shown otherwise.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {// 会在每次点击链接时调用
            Log.i("solsavio", "url : " + url);
            if (parseAlipayScheme(url)) {
                try {
                    cancelProgressdialog();
                    Uri intentUri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith(PAY_WX)) {
                try {
                    cancelProgressdialog();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.i("solsavio", "wx times :" + mCnt);
                if (payStatus) {
                    mTextBtnClose.setVisibility(View.GONE);
                } else {
                    mTextBtnClose.setVisibility(View.VISIBLE);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            cancelProgressdialog();
            openImage();
            // selectBgStr comes from the same extra that onCreate compared, so here it is
            // non-null.
            if (selectBgStr.equals("wei"))
                closewft();

            // Hides the background layout shown during loading once any page finishes.
            mRelativeLayout.setVisibility(View.GONE);
        }

        private boolean parseAlipayScheme(String url) {
            if (url.contains(PAY_ALIPAY)) {
                return true;
            } else {
                Log.i("pay", "return fasle ");
                return false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("solsavio", "OnKeyDown:" + keyCode);
        // Back clears the WebView background, reports the result, finishes and posts a close
        // event. Every key, back or not, is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                mWeb_Recharge.setBackground(null);
            } else {
                mWeb_Recharge.setBackgroundDrawable(null);
            }
            payCallback();
            finish();
            EventBus.getDefault().post(new GrGetEventNotify(CLOSE));
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Repeats the back-key exit path, after super.onBackPressed has already run.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mWeb_Recharge.setBackground(null);
        } else {
            mWeb_Recharge.setBackgroundDrawable(null);
        }
        payCallback();
        finish();
        EventBus.getDefault().post(new GrGetEventNotify(CLOSE));
    }
}
