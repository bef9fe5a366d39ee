/*
 * Builds one Ysdk payment dialog, kept in a static field and centred on screen at full width.
 * getmPayYsdkDialog returns the cached dialog or creates it through createPayYsdkDialog.
 * clearAllDialog dismisses the dialog and nulls the field, which is the only way to get a new
 * dialog built with different arguments. Unlike the Vivo and Xiaomi controls, goodsType is
 * forwarded to the dialog constructor.
 */
package com.solsavio.mobile;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.mobile.dialog.GrPayYsdkDialog;
import com.solsavio.mobile.utils.ImageUtils;

public class GrPayYsdkControl {

    private static final String TAG = "GrPayYsdkControl";
    /**
     * Single shared dialog: written by createPayYsdkDialog, cleared by clearAllDialog.
     */
    private static GrPayYsdkDialog mPayYsdkDialog = null;
    private static GrPayYsdkControl mPayYsdkControl = null;

    public static void clearAllDialog() {
        if (mPayYsdkDialog != null) {
            mPayYsdkDialog.dismiss();
            mPayYsdkDialog = null;
        }
    }

    /**
     * Replaces the cached dialog every time it is called; reuse happens only through
     * getmPayYsdkDialog.
     */
    public static GrPayYsdkDialog createPayYsdkDialog(Activity activity,
            SolsaVioCallBackListener.OnPayProcessListener payListener, GRPayParams payParams,
            int type, int goodsType) {
        mPayYsdkDialog = new GrPayYsdkDialog(activity, payListener, payParams,
                type, goodsType);

        WindowManager windowManager = activity.getWindowManager();
        Window window = mPayYsdkDialog.getWindow();
        window.setGravity(Gravity.CENTER); //设置对话框位置
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Both branches apply the same 10 px side padding, MATCH_PARENT width and WRAP_CONTENT
        // height, so the orientation test does not change the resulting layout.
        if (screenWidth > screenHeight) {
            window.getDecorView().setPadding(10, 0, 10, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        } else {
            window.getDecorView().setPadding(10, 0, 10, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // Calls the two-argument form of setBackGroundAlpha; no alpha value is given here, unlike
        // the other pay controls.
        ImageUtils.setBackGroundAlpha(mPayYsdkDialog, activity);

        return mPayYsdkDialog;
    }

    /**
     * Lazy holder instance with no state; the dialog lives in the static field, not in this
     * object.
     */
    public static GrPayYsdkControl getInstance() {
        if (mPayYsdkControl == null) {
            mPayYsdkControl = new GrPayYsdkControl();
        }
        return mPayYsdkControl;
    }

    /**
     * A non-null cached dialog is returned as is, so arguments passed on later calls are ignored
     * until clearAllDialog runs.
     */
    public static GrPayYsdkDialog getmPayYsdkDialog(Activity activity,
            SolsaVioCallBackListener.OnPayProcessListener payListener, GRPayParams payParams,
            int type, int goodsType) {
        if (mPayYsdkDialog == null) {
            createPayYsdkDialog(activity, payListener, payParams, type,
                    goodsType);
        }
        return mPayYsdkDialog;
    }
}
