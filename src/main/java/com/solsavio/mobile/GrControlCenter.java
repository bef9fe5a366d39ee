/*
 * Coordinates login, auto-login, logout, payment entry and SDK screen navigation from a lazily
 * created singleton, sharing state through GrBaseInfo globals and shared preferences. login shows
 * a progress dialog and, on a pool thread, fetches a private key and the account history. That
 * result comes back to onGrRequestFinished with type "login" to choose a login path. autoLogin's
 * result comes back with type "int" and is passed to the login-process listener. The listener
 * setters replace the static listeners in SolsaVioCallBackListener only when given a non-null
 * value.
 */
package com.solsavio.mobile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrAppInfo;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.floatView.GrFloatView;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.utils.StringHelper;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrTransferInfo;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.context.ApplicationContext;
import com.solsavio.sdk.net.model.CoinInfo;
import com.solsavio.sdk.net.model.LoginInfo;
import com.solsavio.sdk.net.service.LoginService;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.sdk.net.utilss.GrRequestSend;

import java.util.HashMap;
import java.util.List;

/**
 * 对sdk内部的显示界面进行控制
 */
public class GrControlCenter implements GrRequestCallback {
    private static final String TAG = "GrControlCenter";

    private static GrControlCenter instance;
    /**
     * The single progress dialog shared by login, autoLogin and the request callback; login and
     * setmDialog cancel the previous one before replacing it.
     */
    private Dialog mDialog;
    private TelephonyManager mTeleManager = null;
    /**
     * Set only in login. onGrRequestFinished and registerSuccess read it, so they act on the
     * context of the most recent login call.
     */
    private Context mContext;
    /**
     * Starts true. cancelDialog clears it, setContinue can set it either way, and isContinue
     * exposes it.
     */
    private boolean isContinue = true;
    private SystemService mSystemService;
    private LoginService mLoginService;

    private GrControlCenter() {
        mSystemService = new SystemService();
        mLoginService = new LoginService();
    }

    public static GrControlCenter getInstance() {
        if (instance == null) {
            instance = new GrControlCenter();
        }
        return instance;
    }

    /**
     * 四个参数都不能为空
     *
     * @param context
     * @param account
     * @param password
     * @param isThirdLogin
     */
    public void autoLogin(final Context context, final String account,
                          final String password, final boolean isThirdLogin) {
        // The dialog is shown only if one was installed beforehand, e.g. through setmDialog. Its
        // dismiss listener returns to the previous SDK view through GrChangeCenterView.back.
        if (mDialog != null) {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.i(TAG, "autoLogin: autoLogin dialog onDismiss listener");
                    GrChangeCenterView.back(context);
                }
            });
            mDialog.show();
        }
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                // The "int" type sends the outcome to the matching branch of onGrRequestFinished,
                // which passes it to the login-process listener.
                GrLoginControl.getInstance().startAutoLogin(context, account,
                        password, isThirdLogin, "int",
                        GrControlCenter.this);
            }
        });

    }

    public void cancelDialog() {
        CommonFunctionUtils.cancelDialog(mDialog);
        isContinue = false;
    }

    /**
     * 修改密码
     *
     * @param context
     *            上下文对象
     *
     * @param account
     *            账号
     *
     * @param oldPassword
     *            旧密码
     *
     * @param newPassword
     *            新密码
     *
     * @param mChangePasswordListener
     *            监听器
     *
     */
    public void changePassword(final Context context, final String account,
                               final String oldPassword, final String newPassword,
                               SolsaVioCallBackListener.OnCallbackListener mChangePasswordListener) {
        // A null listener keeps whichever change-password listener was stored before.
        if (mChangePasswordListener != null) {

            SolsaVioCallBackListener.mChangePasswordListener = mChangePasswordListener;

        }
        GrLoginControl.getInstance().startChangePasswordThread(context,
                account, oldPassword, newPassword);

    }

    public void enterAppBBS(final Context context) {
        GrChangeCenterView.toShowView(context,
                -1,
                200, null);

    }

    /**
     * 进入手游推广
     *
     * @param context
     * @return
     */
    public int enterAppPromotion(final Context context) {
        // Always returns -1 and opens no view.
        return -1;

    }

    public void enterForgetPwdCenter(final Context context) {
        GrChangeCenterView.toShowView(context,
                -1,
                604, null);
    }

    public void enterPersonalCenter(final Context context) {
        ImageUtils.setSharePreferences(context,
                "solsavio_personcenter_radiobutton_number", 10009);
        GrChangeCenterView.toShowView(context,
                -1,
                600, null);

    }

    public String getAccount(final Context ctx) {
        String account = ImageUtils
                .getStringKeyForValue(ctx,
                        "solsavio_account");
        return account;

    }

    public void getCoinRate(final Context context) {
        // Runs on a new thread so the caller is not blocked. A null response ends all attempts at
        // once, while an exception is only printed and the next attempt runs. Example: attempt one
        // throws and attempt two returns ret 1, so the rate is stored and no third request is
        // made.
        new Thread(new Runnable() {
            public void run() {
                synchronized (this) {
                    int index = 0;
                    // up to three attempts, stopping once the rate is stored
                    for (int attempt = 0; attempt < 3 && index == 0; attempt++) {
                        try {
                            CoinInfo bean = SystemService.getInstance()
                                    .getGameCoinInfo(GrBaseInfo.gAppId);
                            if (bean == null) {
                                return;
                            }
                            if (bean.getRet() == 1) {
                                Log.d(TAG, "CoinInfo:" + bean);
                                ImageUtils.setCoinInfoToSharePreferences(
                                        context, bean);
                                index = 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }).start();
    }

    public String getGameRoleName(Context context) {
        return ImageUtils.getStringKeyForValue(context, "game_role");
    }

    public String getSessionId(final Context ctx) {
        // Returns null unless GRSDK holds a token with a non-zero user ID and a session object
        // exists.
        if (isLogin(ctx) && GrBaseInfo.gSessionObj != null) {
            return GrBaseInfo.gSessionObj.getSessionid();
        }
        return null;

    }

    /**
     * 获取登录后的用户ID号。
     *
     * @return 用户ID号
     */

    public String getUserID() {
        // Unlike getSessionId, this checks only the session object and not the GRSDK token.
        if (GrBaseInfo.gSessionObj != null) {
            return GrBaseInfo.gSessionObj.getUid();
        }

        return null;

    }

    public String getVersion() {
        // A fixed value, separate from the 1.5.0 that GrAPI.getVersion reports.
        return "1.0";

    }

    public int inital(final GrAppInfo appInfo) {
        int result = 0;
        // Returns -5 when the info, its context, app id or app key is null, and 0 otherwise. The
        // channel id is copied without any check.
        if (appInfo == null || appInfo.getCtx() == null
                || appInfo.getAppId() == null || appInfo.getAppKey() == null) {
            result = -5;
        } else {
            GrBaseInfo.gAppId = appInfo.getAppId();
            GrBaseInfo.gAppKey = appInfo.getAppKey();
            GrBaseInfo.gContext = appInfo.getCtx();
            GrBaseInfo.gChannelId = appInfo.getChannelId();

            // Re-initialising drops any previous session, so getUserID and getSessionId return
            // null until a new one is stored.
            GrBaseInfo.gSessionObj = null;
            // Resource initialisation runs on the pool, so inital can return before R.init has
            // finished.
            SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

                @Override
                public void run() {
                    GrPlatformApplication.getApp();
                    R.init(appInfo.getCtx());
                }
            });
            // Uploads only when the stored upload flag is true.
            if (ImageUtils.getStringKeyForBoolValue(appInfo.getCtx(),
                    "solsavio_is_upload")) {
                GrLoginControl.getInstance().uploadInfo(appInfo.getCtx());
            }
        }
        return result;
    }

    public boolean isContinue() {
        return isContinue;
    }

    /**
     * 判断用户是否已经登录
     *
     * @param ctx
     *            上下文对象
     * @return 如果登录返回true 否则返回false
     */
    public boolean isLogin(Context ctx) {
        // A token whose user ID is 0 counts as logged out, the same as having no token at all.
        if (GRSDK.getInstance().getUToken() != null) {
            if (GRSDK.getInstance().getUToken().getUserID() != 0)
                return true;

        }
        return false;

    }

    public boolean isRestartSwitchAccount() {
        return GrBaseInfo.gIsRestartWhenSwitchAccount;

    }

    public void login(final Context context, final boolean isThirdLogin,
                      String agentID) {
        GrFloatView.getInstance().onDestroyFloatView();
        // The telephony manager and context go into fields because the pool task and the later
        // callback read them after this method returns.
        mTeleManager = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE));
        mContext = context;
        // Any earlier dialog is cancelled here, before the new one is created below.
        CommonFunctionUtils.cancelDialog(mDialog);
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mSystemService == null) {
                        mSystemService = new SystemService();
                    }
                    String privateKey = mSystemService.getPrivateKey(GrBaseInfo.gAppId);
                    // The key is installed in the shared ApplicationContext before the history
                    // request below is made.
                    ApplicationContext.shareContext().constructPrivateKey(privateKey);
                    // The device identifier is the ANDROID_ID setting and the telephony device id,
                    // joined by a hyphen.
                    ApplicationContext.shareContext().UDID = Settings.System
                            .getString(context.getContentResolver(),
                                    android.provider.Settings.Secure.ANDROID_ID)
                            + "-" + mTeleManager.getDeviceId();
                    HashMap<String, String> paramas = new HashMap<String, String>();
                    // server_id is always "1". The agent and place ids come from mContext, which
                    // was assigned before this task was submitted.
                    paramas.put("server_id",
                            "1");
                    paramas.put("appid",
                            GrBaseInfo.gAppId);
                    paramas.put("agent_id",
                            CommonFunctionUtils.getAgentId(mContext));
                    paramas.put("placeid",
                            CommonFunctionUtils.getSiteId(mContext));
                    int platformType = ImageUtils.getIntKeyForValue(context, "solsavio_login_platformType");
                    mLoginService.getHistoryAccount(GrBaseInfo.gAppId, paramas, platformType + "",
                            "login", GrControlCenter.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the "login" callback is still raised, with a null result
                    // through the main-loop handler, so the callback still cancels the progress
                    // dialog.
                    GrRequestSend.doGrRequestFinished("login", null, GrControlCenter.this, GrLoginControl.getMainLoopHandler());
                }
            }
        });
        // The progress dialog is created after the task is submitted, and the callback cancels it
        // through mDialog.
        mDialog = new CustProgressDialog(context, R.style.gr_LoginDialog,
                "检测账号");
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        mDialog.show();

        // Refreshes the coin rate alongside the login request.
        getCoinRate(context);

    }

    public void logout(final Context ctx, SolsaVioCallBackListener.OnCallbackListener mLogoutListener) {
        if (mLogoutListener != null) {
            SolsaVioCallBackListener.mLogoutListener = mLogoutListener;
        }
        GrLoginControl.getInstance().startLogoutThread(ctx);

    }

    @Override
    public void onGrRequestFinished(String type, Object obj) {
        // Chooses the branch by request type: "login" comes from login, and "int" comes from
        // autoLogin.
        if (type.equals("login")) {
            CommonFunctionUtils.cancelDialog(mDialog);
            // Posting to the main looper creates the login dialogs on the UI thread, whichever
            // thread delivers this callback.
            final Handler handler = new Handler(Looper.getMainLooper());

            final List<LoginInfo> loginInfos = (List<LoginInfo>) obj;
            LoginInfo lastLoginInfo = GrLoginControl.getLastLoginInfo(mContext,
                    loginInfos);
            // There are three outcomes. If the stored auto-login flag is set, it logs in at once
            // with the saved account and password. If there is no history, or the last entry has a
            // blank user field, it opens an empty login dialog. Otherwise the dialog lists the
            // history accounts.
            if (ImageUtils.getStringKeyForBoolValue(mContext,
                    "solsavio_login")) {
                GrLoginControl.getInstance().startLoginThread(mContext,
                        ImageUtils.getStringKeyForValue(mContext,
                                "solsavio_account"),
                        ImageUtils.getStringKeyForValue(mContext,
                                "solsavio_password"), false);
            } else if (lastLoginInfo == null
                    || StringHelper.isBlank(lastLoginInfo.getU())) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        GrLoginControl.createLoginDialog(mContext, null, true)
                                .show();
                    }
                });
            } else {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        GrLoginControl.createLoginDialog(mContext, loginInfos,
                                false).show();
                    }
                });
            }
        } else if (type.equals("int")) {
            CommonFunctionUtils.cancelDialog(mDialog);
            // obj must be an Integer here; it becomes the message code sent to the login-process
            // listener.
            final int result = (Integer) obj;
            if (SolsaVioCallBackListener.mOnLoginProcessListener != null) {
                SolsaVioCallBackListener.mOnLoginProcessListener
                        .sendEmptyMessage(result);
            } else {
                Log.d(TAG,
                        "SolsaVioCallBackListener.mOnLoginProcessListener = null");
            }
        }
    }

    public int payForCoin(final Context context, int gameCurrency,
                          String tradeMessage, String serverID,
                          SolsaVioCallBackListener.OnPayProcessListener mOnPayProcessListener) {
        // A missing stored exchange rate starts an asynchronous refresh, and this call does not
        // wait for it.
        if (ImageUtils.getCoinInfoFromSharePreferences(context)
                .getExchange_rate() == null) {
            getCoinRate(context);
        }
        // Returns -181 when not logged in, -5 when the context is null, and otherwise 0 after
        // opening the pay view.
        if (!isLogin(context)) {
            Toast.makeText(context, "未登录", Toast.LENGTH_SHORT).show();
            return -181;
        }
        int result = 0;

        // A null listener keeps the previously stored pay listener.
        if (mOnPayProcessListener != null) {

            SolsaVioCallBackListener.mOnPayProcessListener = mOnPayProcessListener;
        }
        if (context == null) {
            return -5;
        }
        String payServerId = null;

        // A null or empty server id becomes "1".
        if (TextUtils.isEmpty(serverID)) {
            payServerId = "1";
        } else {
            payServerId = serverID;
        }
        // Negative amounts are clamped, e.g. -10 becomes 0; zero and positive values pass through
        // unchanged.
        if (gameCurrency < 0) {
            gameCurrency = 0;
        }
        // The amount, description and server id reach view 9001 inside this transfer object.
        GrTransferInfo mTransferInfo = new GrTransferInfo(
                9001);
        mTransferInfo.addElement("productCount",
                gameCurrency);
        mTransferInfo.addElement("payDescription",
                tradeMessage);
        mTransferInfo.addElement("payServerId",
                payServerId);
        GrChangeCenterView.toShowView(context,
                -1,
                9001, mTransferInfo);
        return result;

    }

    public void register(final Context ctx) {
        GrChangeCenterView.toShowView(ctx,
                -1,
                100, null);

    }

    public void registerSuccess(Context context, String account,
                                String password, boolean isThirdLogin) {
        // Starts auto-login with the context saved by the last login call, not with the context
        // argument.
        autoLogin(mContext, account, password, isThirdLogin);

    }

    /**
     * 回到注册界面 （跳转到手机号码注册界面）
     *
     * @param ctx
     *            上下文对象
     */

    public void registerbyphone(final Context ctx) {
        GrChangeCenterView.toShowView(ctx,
                -1,
                101, null);

    }

    public void setContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    public void setOnExitPlatform(SolsaVioCallBackListener.OnExitPlatformListener mExitPlatformListener) {
        // A null listener leaves the stored exit listener in place; setRegisterListener below
        // follows the same rule.
        if (mExitPlatformListener != null) {
            SolsaVioCallBackListener.mExitPlatformListener = mExitPlatformListener;
        }

    }

    public void setRegisterListener(SolsaVioCallBackListener.OnCallbackListener mRegisterListener) {

        if (mRegisterListener != null) {

            SolsaVioCallBackListener.mRegisterListener = mRegisterListener;

        }

    }

    public void setRestartSwitchAccount(boolean isRestartWhenSwitchAccount) {
        GrBaseInfo.gIsRestartWhenSwitchAccount = isRestartWhenSwitchAccount;

    }

    public void setScreenOrientation(int mode) {
        // Every branch overwrites this starting value. Modes 0, 1 and 2 become portrait, landscape
        // and sensor, and any other value, e.g. 5, also becomes sensor.
        int screenOrientation = GrAPI.SCREEN_ORIENTATION_AUTO;
        switch (mode) {
            case GrAPI.SCREEN_ORIENTATION_PORTRAIT:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case GrAPI.SCREEN_ORIENTATION_LANDSCAPE:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case GrAPI.SCREEN_ORIENTATION_AUTO:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
            default:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
        }

        // Only stored in GrBaseInfo; no activity's orientation is changed here.
        GrBaseInfo.screenOrientation = screenOrientation;
    }

    public void setmDialog(Dialog mDialog) {
        // Cancels the dialog being replaced, so only the newest one stays tracked.
        CommonFunctionUtils.cancelDialog(this.mDialog);
        this.mDialog = mDialog;
    }
}
