/*
 * Runs the platform control-center panel and reports payment outcomes to the pay-process listener.
 * onCreate takes one of two paths: with no app id it bootstraps the control center and closes at
 * once; otherwise it builds the panel helper and inner-view manager, registers the manager with
 * GrChangeCenterView and opens the category and view named in the intent. Results from activities
 * launched from the panel arrive in onActivityResult. GrBaseInfo.gIsPayCallback is shared state:
 * once an outcome is reported the flag is set, so teardown in onPause and onDestroy does not
 * report -152 a second time.
 */
package com.solsavio.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.base.GrAppInfo;
import com.solsavio.mobile.log.GrUploadLog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.utils.StringHelper;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrFrameInnerView;
import com.solsavio.mobile.widget.GrManageInnerView;
import com.solsavio.mobile.widget.GrPlatformPanelHelper;

public class ControlCenterActivity extends Activity {
    private static final String TAG = "ControlCenterActivity";
    /**
     * Static, so it is shared by every instance until replaced. It is called only on a successful
     * result, and only when a pay-process listener is also registered.
     */
    private static GrListeners.OnPayFinishListener mOnPayFinishListener;
    protected GrPlatformPanelHelper mHelper;
    /**
     * Static flag that onDestroy sets true and onResume sets false.
     */
    public static boolean isActivityDestory = false;
    protected GrManageInnerView mHandleChange;

    /**
     * Reports -152 only while gIsPayCallback is false, then sets the flag even if no listener is
     * registered. Later calls do nothing until something clears the flag, so the finishing onPause
     * followed by onDestroy gives at most one report.
     */
    private void callbackListener() {
        if (!GrBaseInfo.gIsPayCallback) {
            if (SolsaVioCallBackListener.mOnPayProcessListener != null) {
                SolsaVioCallBackListener.mOnPayProcessListener.finishPayProcess(-152);
            }
            GrBaseInfo.gIsPayCallback = true;
        }
    }

    public static void setOnPayFinishListener(GrListeners.OnPayFinishListener listener) {
        mOnPayFinishListener = listener;
    }

    /**
     * Portrait is used only when portrait is configured; any other value becomes sensor landscape.
     * It runs before super.onCreate so the orientation is requested from the start.
     */
    private void setScreenOrientation() {
        if (GrBaseInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(GrBaseInfo.screenOrientation);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A null result sends no report and shows no dialog, and gIsPayCallback stays unchanged,
        // so teardown may still report -152.
        if (data != null) {
            String payResult = data.getExtras().getString("resultCode");
            String msg = "";
            // Only a case-insensitive "success" counts as paid; a missing, empty or other value
            // takes the cancel branch and reports -152.
            if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase("success")) {
                msg = "支付成功";
                if (SolsaVioCallBackListener.mOnPayProcessListener != null) {
                    if (mOnPayFinishListener != null) {
                        // The recharge number stored under this key is read and passed to the
                        // pay-finish listener before code 0 is reported.
                        int rechargeNumber = ImageUtils.getIntKeyForValue(this, "solsavio_recharge_number");
                        mOnPayFinishListener.onPayFinishListener(rechargeNumber);
                    }
                    SolsaVioCallBackListener.mOnPayProcessListener.finishPayProcess(0);
                }
            } else {
                msg = "支付取消";
                if (SolsaVioCallBackListener.mOnPayProcessListener != null) {
                    SolsaVioCallBackListener.mOnPayProcessListener.finishPayProcess(-152);
                }
            }
            // Marking the outcome as reported stops callbackListener from adding a -152 during
            // teardown.
            GrBaseInfo.gIsPayCallback = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            // The dialog cannot be cancelled, so the only way out is the close button, which also
            // finishes the activity.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenOrientation();
        super.onCreate(savedInstanceState);
        // Without an app id it initialises the control center with this activity as context and
        // finishes. mHelper and mHandleChange stay null, and onKeyDown and teardown check for
        // that.
        if (StringHelper.isBlank(GrBaseInfo.gAppId)) {
            GrAppInfo app = new GrAppInfo();
            app.setCtx(this);
            GrControlCenter.getInstance().inital(app);
            finish();
            return;
        } else {
            mHelper = new GrPlatformPanelHelper();
            mHelper.init(this);
            setContentView(mHelper.getFrameView());
            mHandleChange = new GrManageInnerView(this, mHelper);
            GrChangeCenterView.init(mHandleChange);
            // Both extras default to -1 when absent.
            GrChangeCenterView.initCenterView(getIntent().getIntExtra("intent_category", -1), getIntent().getIntExtra("intent_view", -1), null);
        }
    }

    @Override
    protected void onDestroy() {
        isActivityDestory = true;
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        if (mHelper != null) {
            mHelper.destory();
            mHelper = null;
        }
        // Drops the static registration made in onCreate and onResume.
        GrChangeCenterView.init(null);
        callbackListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the bootstrap path no manager exists, so keys get default handling.
        if (mHandleChange == null) {
            return super.onKeyDown(keyCode, event);
        } else {
            GrFrameInnerView controlCenterView = mHandleChange.getCurrentContentView();
            // The current inner view sees the key first; if it consumes it, nothing else runs.
            if (controlCenterView != null && controlCenterView.onKeyDown(keyCode, event))
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // An unconsumed back key clears the transfer info and is consumed, so back does
                // not finish the activity here.
                GrChangeCenterView.addTransferInfo(null);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    @Override
    protected void onPause() {
        // Teardown runs only when the activity is finishing. mHelper is nulled here, so onDestroy
        // skips its own release.
        if (isFinishing()) {
            if (mHelper != null) {
                mHelper.destory();
                mHelper = null;
            }
            GrChangeCenterView.exitPlatform();
            GrChangeCenterView.addTransferInfo(null);
            callbackListener();

            if (SolsaVioCallBackListener.mExitPlatformListener != null) {
                SolsaVioCallBackListener.mExitPlatformListener.onExitPlatform();
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        isActivityDestory = false;
        Log.i(TAG, "onResume");
        super.onResume();
        GrChangeCenterView.init(mHandleChange);

        // Each resume starts a new background thread to upload the log file.
        new Thread(new Runnable() {

            @Override
            public void run() {
                GrUploadLog.uploadLogFile();
            }
        }).start();

    }

}
