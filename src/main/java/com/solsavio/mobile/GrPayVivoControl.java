/*
 * Builds one Vivo payment dialog and keeps it in a static field, sizing its window to the screen's
 * orientation before handing it back. getmPayVivoDialog reuses the cached dialog when one exists
 * and otherwise calls createPayVivoDialog. clearAllDialog dismisses the dialog and empties the
 * field, so the next get builds a fresh one from new arguments. Until then, the cache ignores the
 * arguments passed in, so a second get returns the old dialog with its old listener and params.
 */
package com.solsavio.mobile;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.mobile.dialog.GrPayVivoDialog;
import com.solsavio.mobile.utils.ImageUtils;

public class GrPayVivoControl {

    private static final String TAG = "GrPayVivoControl";

    /**
     * Shared by all callers: set by createPayVivoDialog, reset to null only by clearAllDialog.
     */
    private static GrPayVivoDialog mPayVivoDialog = null;

    private static GrPayVivoControl mPayVivoControl = null;

    public static void clearAllDialog() {
        if (mPayVivoDialog != null) {
            mPayVivoDialog.dismiss();
            mPayVivoDialog = null;
        }
    }

    /**
     * Replaces the cached dialog unconditionally; callers that want reuse go through
     * getmPayVivoDialog instead.
     */
    public static GrPayVivoDialog createPayVivoDialog(Activity activity,
            SolsaVioCallBackListener.OnPayProcessListener payListener, GRPayParams payParams,
            int type, int goodsType) {
        mPayVivoDialog = new GrPayVivoDialog(activity, payListener, payParams,
                type);

        WindowManager windowManager = activity.getWindowManager();
        Window window = mPayVivoDialog.getWindow();
        window.setGravity(Gravity.CENTER); //设置对话框位置
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // In landscape the width follows the screen height: 1920x1080 gives 80 * 1080 / 100 = 864
        // px, and multiplying before dividing keeps the integer result exact. In portrait the
        // window wraps its content.
        if (screenWidth > screenHeight) {
            window.getDecorView().setPadding(10, 0, 10, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = 80 * screenHeight / 100; // 宽度设置为屏幕高度的0.8
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        } else {
            window.getDecorView().setPadding(10, 0, 10, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        ImageUtils.setBackGroundAlpha(mPayVivoDialog, activity, 0.5f);

        return mPayVivoDialog;
    }

    /**
     * Lazily creates a holder instance; every other member is static, so the instance carries no
     * state of its own.
     */
    public static GrPayVivoControl getInstance() {
        if (mPayVivoControl == null) {
            mPayVivoControl = new GrPayVivoControl();
        }
        return mPayVivoControl;
    }

    public static GrPayVivoDialog getmPayVivoDialog(Activity activity,
            SolsaVioCallBackListener.OnPayProcessListener payListener, GRPayParams payParams,
            int type, int goodsType) {
        if (mPayVivoDialog == null) {
            createPayVivoDialog(activity, payListener, payParams, type,
                    goodsType);
        }
        return mPayVivoDialog;
    }
}
