package com.solsavio.game.sdk.connect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solsavio.game.sdk.GRInitResult;
import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRPayResult;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.GRSDKListener;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.game.sdk.plugin.SolsavioPay;
import com.solsavio.game.sdk.plugin.SolsavioUser;
import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.game.sdk.verify.GRToken;
import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrPayControl;
import com.solsavio.mobile.GrPayVivoControl;
import com.solsavio.mobile.GrPayXiaomiControl;
import com.solsavio.mobile.GrPayYsdkControl;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrAppInfo;
import com.solsavio.mobile.dialogfragment.GrExitDiglogFragment;
import com.solsavio.mobile.floatView.GrFloatView;
import com.solsavio.mobile.gamenotice.GrShowGameNotice;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.service.GrAppInfoService;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.view.GrPayHuaweiDialogFragment;
import com.solsavio.mobile.widget.view.GrPayOppoDialogFragment;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.KfAddress;
import com.solsavio.sdk.net.service.GrBatteryReceiver;
import com.solsavio.sdk.net.service.PayService;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.SolsavioManage;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class GrConnectSDK implements GrRequestCallback
{

    private GRPayParams params;
    private String mAgentId;
    private String mSiteId;
    private String mDeviceId;
    /**
     * Upper price limit, checked in the "pay" branch of onGrRequestFinished.
     */
    private final int mMaxPrice = 20000;  //最高充值金额
    /**
     * Platform flags as returned by the server for the login and charge requests.
     */
    private final String FAILPLATFORM = "-1";
    private final String THIRDPLATFORM = "0";
    private final String GRPLATFORM = "1";
    /**
     * Stays "0", the third-party value, until the login type is resolved. Until then logout, exit
     * and extra-data calls take the third-party paths.
     */
    private String mLoginPlatformFlag = "0";
    /**
     * True once the server returns a flag other than "-1".
     */
    private boolean isGetLoginType = false;
    /**
     * Set when sdkLogin runs before the login type is known. It is cleared after the queued login
     * is replayed.
     */
    private boolean isLoginAfter = false;
    private Activity mActivity;
    private String orderid = "";
    private String ext = "";

    private static GrConnectSDK mInstance;
    private ProgressDialog loadingDialog = null;
    /**
     * Static, and set only by the two-argument initSDK. Every listener path calls it without a
     * null check.
     */
    private static GrSDKCallBack mSDKCallBack;

    public GrConnectSDK()
    {
    }

    /**
     * Created on the first call and reused afterward.
     */
    public static GrConnectSDK getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new GrConnectSDK();
        }
        return mInstance;
    }

    /**
     * Initialises with a game callback. The callback is stored before setCallBackListener so the
     * listener can forward to it. setGameInfo runs before getLoginType because it fills mAgentId
     * and mSiteId, which the login type request sends. A missing onAppCreate or
     * onAppAttachBaseContext hook only logs and toasts, and initialisation continues.
     */
    public void initSDK(Activity activity, GrSDKCallBack callBack)
    {
        ImageUtils.setSharePreferences(activity, "GR_COM_PLATFORM_SUCCESS", false);
        GRSDK.getInstance().setIsSplashActivity(false);
        activity.registerReceiver(new GrBatteryReceiver(), new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        if (GRSDK.getInstance().application == null)
        {
            Log.e("solsavio", "don't have onAppCreate");
            ToastUtils.toastShow(activity, "请在application类接入onAppCreate方法并在manifest.xml中注册application");
        }
        if (GRSDK.getInstance().developInfo == null)
        {
            Log.e("solsavio", "don't have onAppAttachBaseContext");
            ToastUtils.toastShow(activity, "请在application类接入onAppAttachBaseContext方法并在manifest.xml中注册application");
        }
        Log.e("solsavio", "application is already");
        GrAPI.getInstance().grSavePlatformType(activity);
        GrAPI.getInstance().grPrintVersion();
        mSDKCallBack = callBack;
        setCallBackListener(activity);
        setGameInfo(activity);

        GrAppInfoService aiService = new GrAppInfoService(activity);
        aiService.getAppInfoThread();

        getLoginType(activity);
    }

    public GrSDKCallBack getCallBackListener()
    {
        return mSDKCallBack;
    }

    /**
     * Same as the two-argument initSDK, except that it marks the splash activity as true. It also
     * neither stores a callback nor installs the GRSDK listener, so results are delivered only if
     * a listener was set before.
     */
    public void initSDK(Activity activity)
    {
        ImageUtils.setSharePreferences(activity, "GR_COM_PLATFORM_SUCCESS", false);
        GRSDK.getInstance().setIsSplashActivity(true);
        activity.registerReceiver(new GrBatteryReceiver(), new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        if (GRSDK.getInstance().application == null)
        {
            Log.e("solsavio", "don't have onAppCreate");
            ToastUtils.toastShow(activity, "请在application类接入onAppCreate方法并在manifest.xml中注册application");
        }
        if (GRSDK.getInstance().developInfo == null)
        {
            Log.e("solsavio", "don't have onAppAttachBaseContext");
            ToastUtils.toastShow(activity, "请在application类接入onAppAttachBaseContext方法并在manifest.xml中注册application");
        }
        Log.e("solsavio", "application is already");
        GrAPI.getInstance().grSavePlatformType(activity);
        GrAPI.getInstance().grPrintVersion();
        setGameInfo(activity);
        GrAppInfoService aiService = new GrAppInfoService(activity);
        aiService.getAppInfoThread();

        getLoginType(activity);
    }

    /**
     * 网络请求GaoReSDK登录渠道 <br>
     * @param activity 当前应用的程序入口Activity
     */
    private void getLoginType(final Activity activity)
    {
        mActivity = activity;
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable()
        {
            @Override
            public void run()
            {
                String version = GRHttpUtils.getStringFromMetaData(activity, "SOLSAVIO_GAME_VERSION");
                // An empty SOLSAVIO_GAME_VERSION is sent as "1.0.0".
                if (version.equals(""))
                {
                    version = "1.0.0";
                }
                PayService
                        .getInstance()
                        .getLoginPlatformFlag(
                                GRHttpUtils.getIntFromMetaData(activity,
                                        "SOLSAVIO_GAME_ID") + "",
                                ImageUtils.getIntKeyForValue(activity,
                                        "solsavio_login_platformType") + "",
                                mAgentId, mSiteId,
                                GRHttpUtils.getStringFromMetaData(activity,
                                        "SOLSAVIO_CHANNEL_KEY") + "", version,
                                "login", GrConnectSDK.this);
            }
        });
    }


    /**
     * 从服务器获取统一订单id <br>
     * @param activity 当前应用的程序入口Activity
     */
    private void getOrderId(final Activity activity)
    {
        mActivity = activity;
        // This dialog cannot be cancelled. It is dismissed only when the "order" response reaches
        // onGrRequestFinished.
        showProgressDialog(mActivity, "正在获取订单号，请稍后...");
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable()
        {
            public void run()
            {
                // Unlike the login and charge requests, this one sends the version meta-data as
                // is, with no "1.0.0" fallback.
                PayService.getInstance().getThirdOrderId(GrBaseInfo.gAppId,
                        GrBaseInfo.gAppKey, GrBaseInfo.gChannelId,
                        getThirdPayParam(activity),
                        GRHttpUtils.getStringFromMetaData(activity, "SOLSAVIO_GAME_VERSION"),
                        "order", GrConnectSDK.this);
            }
        });
    }

    /**
     * Needs params set by sdkPay and a token from GRSDK. Any exception, including a null token,
     * stops the filling, and the partly filled object is still returned. Money and roleLevel are
     * sent as strings. A null extension is sent as the text "null".
     */
    private String getThirdPayParam(Activity activity)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("openid", GRSDK.getInstance().getUToken().getSdkUserID());
            jsonObject.put("uuid", Util.getDeviceParams(activity));
            jsonObject.put("userID", GRSDK.getInstance().getUToken().getUserID());
            jsonObject.put("roleName", params.getRoleName());
            jsonObject.put("roleLevel", params.getRoleLevel() + "");
            jsonObject.put("serverID", params.getServerId());
            jsonObject.put("money", params.getPrice() + "");
            jsonObject.put("ext", params.getExtension() + "");
            jsonObject.put("openkey", ImageUtils.getStringKeyForValue(activity,
                    "YSDK_OPENKEY")
                    + "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Only the third-party platform can hand exit to its plugin, and only when the plugin reports
     * support for "exit".
     */
    private boolean isSupportExit()
    {
        if (mLoginPlatformFlag.equals(THIRDPLATFORM))
        {
            return SolsavioUser.getInstance().isSupport("exit");
        }

        return false;
    }

    private void setGameInfo(Activity activity)
    {
        GrAppInfo appInfo = new GrAppInfo();
        appInfo.setCtx(activity);
        appInfo.setAppId(GRHttpUtils.getIntFromMetaData(activity,
                "SOLSAVIO_GAME_ID") + "");
        appInfo.setAppKey(GRHttpUtils.getStringFromMetaData(activity,
                "SOLSAVIO_APP_KEY"));
        // A SOLSAVIO_CHANNELID of 0 is replaced by "67". For example, a meta-data value of 0 gives
        // channel id "67", and a value of 5 gives "5".
        appInfo.setChannelId((GRHttpUtils.getIntFromMetaData(activity,
                "SOLSAVIO_CHANNELID") == 0 ? 67
                : GRHttpUtils.getIntFromMetaData(activity, "SOLSAVIO_CHANNELID"))
                + "");
        GrControlCenter.getInstance().inital(appInfo);

        // Support contact details are fetched only for channel ids "67" and "1". A ret other than
        // 1 leaves the stored values untouched.
        if (appInfo.getChannelId() != null
                && (appInfo.getChannelId().equals("67") || appInfo
                .getChannelId().equals("1")))
        {
            SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable()
            {

                @Override
                public void run()
                {
                    try
                    {
                        KfAddress kf = SystemService.getInstance().getKfAddress(
                                GRHttpUtils.getIntFromMetaData(activity,
                                        "SOLSAVIO_GAME_ID")
                                        + "",
                                ImageUtils.getApplicationName(activity),
                                "123456789", "", "", "");

                        if (kf.getRet() == 1)
                        {
                            ImageUtils.setSharePreferences(activity,
                                    "solsavio_kfaddress_phonenum",
                                    kf.getPhonenum());
                            ImageUtils.setSharePreferences(activity,
                                    "solsavio_kfaddress_url",
                                    kf.getContact_url());
                            ImageUtils.setSharePreferences(activity,
                                    "solsavio_kfqqaddress_url", kf.getQq_url());
                            ImageUtils.setSharePreferences(activity,
                                    "solsavio_kfaddress_state", kf.getState());
                        }
                    }
                    catch (Exception e) {
                        // On any failure the three contact strings are cleared and the state is
                        // stored as 1.
                        ImageUtils.setSharePreferences(activity,
                                "solsavio_kfaddress_phonenum", "");
                        ImageUtils
                                .setSharePreferences(activity,
                                        "solsavio_kfaddress_url",
                                        "");
                        ImageUtils.setSharePreferences(activity,
                                "solsavio_kfqqaddress_url", "");
                        ImageUtils.setSharePreferences(activity,
                                "solsavio_kfaddress_state", 1);
                    }
                }
            });
        }

        // These are set synchronously, after the background fetch is only queued. Calls made after
        // setGameInfo therefore see them.
        mAgentId = CommonFunctionUtils.getAgentId(activity);
        mSiteId = CommonFunctionUtils.getSiteId(activity);
        mDeviceId = Util.getDeviceParams(activity);
    }

    public void onNewIntent(Intent i)
    {
        GRSDK.getInstance().onNewIntent(i);
    }

    /**
     * Logs out on the third-party platform through the user plugin. Otherwise the SDK logs out and
     * then clears the token fields on the UI thread. Code -81 is reported only when a token
     * exists, and the listener forwards it as onLogoutResult(-81).
     */
    public void sdkLogout(final Activity activity)
    {
        Log.i("solsavio", "logout");
        if (mLoginPlatformFlag.equals(THIRDPLATFORM))
        {
            SolsavioUser.getInstance().logout();
        }
        else
        {
            GrAPI.getInstance().grLogout(activity, new SolsaVioCallBackListener.OnCallbackListener()
            {
                @Override
                public void callback(int code)
                {
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            GrFloatView.getInstance().onDestroyFloatView();
                            if (GRSDK.getInstance().getUToken() != null)
                            {
                                GRSDK.getInstance().getUToken().setExtension(null);
                                GRSDK.getInstance().getUToken().setSdkUserID(null);
                                GRSDK.getInstance().getUToken().setSdkUsername(null);
                                GRSDK.getInstance().getUToken().setSuc(false);
                                GRSDK.getInstance().getUToken().setToken(null);
                                GRSDK.getInstance().getUToken().setUserID(0);
                                GRSDK.getInstance().getUToken().setUsername(null);
                                Log.i("solsavio", "logout game inner");
                                GRSDK.getInstance().onResult(
                                        -81,
                                        "logout success");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Before the login type is known, this queues one login and requests the type again.
     * onGrRequestFinished performs the queued login once the type arrives.
     */
    public void sdkLogin(final Activity activity)
    {
        if (!isGetLoginType)
        {
            Log.i("solsavio", "getlogin type fail");
            isLoginAfter = true;
            getLoginType(activity);
        }
        else
        {
            if (mLoginPlatformFlag == THIRDPLATFORM)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        SolsavioUser.getInstance().login();
                    }
                });
            }
            else
            {
                // Own-platform login shows the game notice first and then runs the login process.
                GrShowGameNotice.getInstance().show(activity,
                        new SolsaVioCallBackListener.OnLoginProcessListener()
                        {
                            @Override
                            public void finishLoginProcess(int code)
                            {
                                switch (code)
                                {
                                    case 0:
                                        // This dialog is hidden in onAuthResult, on both success
                                        // and failure.
                                        showProgressDialog(activity,
                                                "正在登陆游戏服务器，请稍后");
                                        // Login parameters come from the own-platform session and
                                        // are sent with platflag "1".
                                        String loginParam = getSolsavioLoginParam(
                                                GrBaseInfo.gSessionObj.getUname(),
                                                GrBaseInfo.gSessionObj.getSessionid(),
                                                mDeviceId,
                                                mAgentId, mSiteId, GRPLATFORM);
                                        GRSDK.getInstance()
                                                .onLoginResult(loginParam, activity);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            // Clears the token fields before the logout result goes to GRSDK.
                            @Override
                            public void finishLogoutProcess(int code)
                            {
                                if (GRSDK.getInstance().getUToken() != null)
                                {
                                    GRSDK.getInstance().getUToken().setExtension(null);
                                    GRSDK.getInstance().getUToken().setSdkUserID(null);
                                    GRSDK.getInstance().getUToken().setSdkUsername(null);
                                    GRSDK.getInstance().getUToken().setSuc(false);
                                    GRSDK.getInstance().getUToken().setToken(null);
                                    GRSDK.getInstance().getUToken().setUserID(0);
                                    GRSDK.getInstance().getUToken().setUsername(null);
                                }
                                GRSDK.getInstance().onLogout();
                            }
                        });

            }
        }
    }

    /**
     * The third-party plugin handles exit only when isSupportExit allows it. Otherwise a
     * confirmation dialog is shown, and onExit is called only after the user confirms.
     */
    public void sdkExit(final Activity activity)
    {
        Log.i("solsavio", "exit");
        if (isSupportExit())
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    SolsavioUser.getInstance().exit();
                }
            });
        }
        else
        {
            GrExitDiglogFragment dialog = new GrExitDiglogFragment(new GrExitDiglogFragment.GrExitListener()
            {
                @Override
                public void exitSuccess(int code)
                {
                    // The float view and token fields are cleared before the game hears onExit.
                    GrFloatView.getInstance().onDestroyFloatView();
                    if (GRSDK.getInstance().getUToken() != null)
                    {
                        GRSDK.getInstance().getUToken().setExtension(null);
                        GRSDK.getInstance().getUToken().setSdkUserID(null);
                        GRSDK.getInstance().getUToken().setSdkUsername(null);
                        GRSDK.getInstance().getUToken().setSuc(false);
                        GRSDK.getInstance().getUToken().setToken(null);
                        GRSDK.getInstance().getUToken().setUserID(0);
                        GRSDK.getInstance().getUToken().setUsername(null);
                    }
                    mSDKCallBack.onExit();
                }
            });
            dialog.show(activity.getFragmentManager(), "退出确认");
        }
    }

    /**
     * The params are kept in a field and read by every later step of the flow: order id, then
     * doPay, then the "pay" branch. A second call before the flow ends replaces them for the first
     * payment.
     */
    public void sdkPay(Activity activity, GRPayParams params)
    {
        this.params = params;
        getOrderId(activity);
    }

    /**
     * On the third-party platform the data is also passed to the plugin. The server upload always
     * happens, whatever the platform. Without a token the user id is sent as "nologin". Data types
     * 1 to 5 are only logged.
     */
    public void submitExtendData(final Activity activity,
            GRUserExtraData extraData)
    {
        if (mLoginPlatformFlag.equals(THIRDPLATFORM))
        {
            SolsavioUser.getInstance().submitExtraData(extraData);
        }

        switch (extraData.getDataType())
        {
            case 1:
                Log.i("solsavio", "proxy");
                break;
            case 2:
                Log.i("solsavio", "create role");
                break;
            case 3:
                Log.i("solsavio", "enter game");
                break;
            case 4:
                Log.i("solsavio", "leavel up");
                break;
            case 5:
                Log.i("solsavio", "exit");
                break;
            default:
                break;
        }
        Log.i("solsavio", "createroletime : " + extraData.getRoleCreateTime());

        SystemService.getInstance().upDataToServer(
                extraData.getDataType(),
                GRHttpUtils.getIntFromMetaData(activity, "SOLSAVIO_GAME_ID")
                        + "",
                ImageUtils.getIntKeyForValue(activity,
                        "solsavio_login_platformType") + "",
                extraData.getServerID(), extraData.getServerName(),
                (GRSDK.getInstance().getUToken() == null ? "nologin" : GRSDK
                        .getInstance().getUToken().getUserID() + ""),
                extraData.getRoleID(), extraData.getRoleName(),
                extraData.getRoleLevel(),
                extraData.getMoneyNum());
    }

    /**
     * Only code 0 is reported. It goes out as code 10, which the listener maps to
     * onPayResult(-62). Other codes report nothing.
     */
    private SolsaVioCallBackListener.OnPayProcessListener mSolsaVioCallBackOnPayProcessListener = new SolsaVioCallBackListener.OnPayProcessListener() {
        @Override
        public void finishPayProcess(int code)
        {
            switch (code)
            {
                case 0:
                    GRSDK.getInstance().onResult(
                            10,
                            "pay success");
                    break;
                default:
                    break;
            }
        }
    };

    // 获取第三方一些数据填写到服务器的一些参数
    private String getSolsavioLoginParam(String openid, String session,
                                      String uuid,
                                      String agent_id, String site_id, String platflag)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("openid", openid);
            jsonObject.put("sessionid", session);
            jsonObject.put("uuid", uuid);
            jsonObject.put("agent_id", agent_id);
            jsonObject.put("site_id", site_id);
            jsonObject.put("platflag", platflag);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Needs a non-null token, because its username is sent. The current mLoginPlatformFlag is sent
     * too, and the answer returns under the "pay" tag.
     */
    private void doPay(final Activity activity)
    {
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable()
        {

            @Override
            public void run()
            {
                String version = GRHttpUtils.getStringFromMetaData(activity, "SOLSAVIO_GAME_VERSION");
                if (version.equals(""))
                {
                    version = "1.0.0";
                }
                PayService.getInstance().getChargePlatformFlag(
                        GRHttpUtils.getIntFromMetaData(activity, "SOLSAVIO_GAME_ID") + "",
                        ImageUtils.getIntKeyForValue(activity, "solsavio_login_platformType") + "",
                        GRSDK.getInstance().getUToken().getUsername(),
                        CommonFunctionUtils.getAgentId(activity),
                        CommonFunctionUtils.getSiteId(activity),
                        GRHttpUtils.getStringFromMetaData(activity, "SOLSAVIO_CHANNEL_KEY") + "",
                        version, mLoginPlatformFlag,
                        "pay", GrConnectSDK.this);
            }
        });
    }

    /**
     * Entry point for every PayService response. The type tag is the last-but-one argument of each
     * request: "login" from getLoginType, "order" from getOrderId and "pay" from doPay. The
     * branches use mActivity, which holds the activity passed to the most recent getLoginType or
     * getOrderId call.
     */
    @Override
    public void onGrRequestFinished(String type, Object resultObj)
    {
        // The login type result is "-1" for failure and "1" for this SDK's own platform. Any other
        // non-null value is treated as the third-party platform. A null result only shows a
        // network toast and leaves isGetLoginType unchanged.
        if (type.equals("login"))
        {
            String result = (String) resultObj;
            if (result != null)
            {
                if (!result.equals(FAILPLATFORM))
                {
                    isGetLoginType = true;
                    Log.i("solsavio", "isGetLoginType : " + isGetLoginType);
                    // On the own platform, code 1 and then code 34 are reported. The listener
                    // turns these into onInitResult(0) followed by onInitUserPluginResult(34).
                    if (result.equals(GRPLATFORM))
                    {
                        SolsavioManage.getInstance().activateGame(mActivity);
                        mLoginPlatformFlag = GRPLATFORM;
                        GRSDK.getInstance().onResult(
                                1,
                                "init success");
                        GRSDK.getInstance().onResult(
                                34,
                                "not init userPlugin");
                    }
                    else
                    {
                        SolsavioManage.getInstance().activateGame(mActivity);
                        mLoginPlatformFlag = THIRDPLATFORM;
                        // On the third-party platform, the "init success" result is not reported
                        // here. Initialisation is handed to GRSDK.init instead.
                        GRSDK.getInstance().init(mActivity);
                    }

                    // Replays a login that sdkLogin queued while the type was still unknown.
                    // isGetLoginType is already true at this point, so sdkLogin goes straight to a
                    // login path and does not request the type again.
                    if (isLoginAfter)
                    {
                        sdkLogin(mActivity);
                        isLoginAfter = false;
                    }
                }
                else
                {
                    // A "-1" answer keeps the type unresolved, so the next sdkLogin call requests
                    // it again.
                    isGetLoginType = false;
                }
            }
            else
            {
                ToastUtils.toastShow(mActivity, "网络异常");
            }

        }
        else if (type.equals("order"))
        {
            // The progress dialog is hidden and GETORDER_STATU is set to the end state whatever
            // the response holds. Only ret "1" continues to payment. Ret "0" shows the server's
            // msg, and any other ret ends the flow without a message.
            String result = (String) resultObj;
            hideProgressDialog(mActivity);
            GrAPI.GETORDER_STATU = GrAPI.GETORDER_END;
            if (result != null && result.startsWith("{"))
            {
                JSONObject json = null;
                try
                {
                    json = new JSONObject(result);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                String ret = json.optString("ret");
                try
                {
                    if (ret.equals("1"))
                    {
                        String data = json.optString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        orderid = jsonObject.optString("orderID");
                        ext = jsonObject.optString("ext");

                        // The server's order id and ext replace the caller's values in params, so
                        // the later pay step carries them.
                        params.setOrderID(orderid);
                        params.setExtension(ext);
                        Log.i("solsavio", "orderid : " + orderid);
                        Log.i("solsavio", "ext : " + ext);

                        ImageUtils.setSharePreferences(mActivity,
                                "solsavio_orderid", orderid);
                        // runOnUiThread here only submits doPay's request to the thread pool.
                        mActivity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                doPay(mActivity);
                            }
                        });
                    }
                    else if (ret.equals("0"))
                    {
                        ToastUtils.toastShow(mActivity, json.getString("msg"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        } else if (type.equals("pay"))
        {
            // The charge result is either a bare platform flag or a JSON object. The price limit
            // is checked before any payment path. For example, a price of 20001 only shows the
            // "amount too large" toast and starts no payment.
            String result = (String) resultObj;

            if (result != null && !result.equals(FAILPLATFORM))
            {
                if (params.getPrice() > mMaxPrice)
                {
                    ToastUtils.toastShow(mActivity, "充值金额过大，请重新选择");

                }
                else
                {
                    // For each channel key named in this chain, a JSON result with "result" equal
                    // to "1" opens the SDK's own pay UI. That UI gets ratio (default 100 when
                    // absent) and isalipay (default 0). Any other "result" goes to SolsavioPay. A
                    // result that does not start with "{" starts nothing in these branches.
                    if (GRHttpUtils.getStringFromMetaData(mActivity, "SOLSAVIO_CHANNEL_KEY")
                            .equals("YSDK"))
                    {

                        if (result != null && result.startsWith("{"))
                        {
                            JSONObject json = null;
                            try
                            {
                                json = new JSONObject(result);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            if (json.optString("result").equals("1"))
                            {
                                GrPayYsdkControl.createPayYsdkDialog(
                                        mActivity,
                                        mSolsaVioCallBackOnPayProcessListener, params,
                                        json.optInt("ratio", 100), json.optInt("isalipay"))
                                        .show();
                            }
                            else
                            {
                                mActivity.runOnUiThread(new Runnable()
                                {

                                    @Override
                                    public void run()
                                    {
                                        Log.i("solsavio", "t pay : ");
                                        SolsavioPay.getInstance().pay(params);
                                    }
                                });

                            }
                        }
                    }
                    else if (GRHttpUtils.getStringFromMetaData(mActivity, "SOLSAVIO_CHANNEL_KEY")
                            .equals("Vivosdk"))
                    {

                        if (result != null && result.startsWith("{"))
                        {
                            JSONObject json = null;
                            try
                            {
                                json = new JSONObject(result);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            if (json.optString("result").equals("1"))
                            {
                                GrPayVivoControl.createPayVivoDialog(
                                        mActivity,
                                        mSolsaVioCallBackOnPayProcessListener, params,
                                        json.optInt("ratio", 100),
                                        json.optInt("isalipay")).show();
                            }
                            else
                            {
                                mActivity.runOnUiThread(new Runnable()
                                {

                                    @Override
                                    public void run()
                                    {
                                        Log.i("solsavio", "t pay : ");
                                        SolsavioPay.getInstance().pay(params);
                                    }
                                });

                            }
                        }
                    }
                    else if (GRHttpUtils.getStringFromMetaData(mActivity, "SOLSAVIO_CHANNEL_KEY")
                            .equals("Opposdk"))
                    {

                        if (result != null && result.startsWith("{"))
                        {
                            JSONObject json = null;
                            try
                            {
                                json = new JSONObject(result);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            if (json.optString("result").equals("1"))
                            {
                                new GrPayOppoDialogFragment(
                                        mSolsaVioCallBackOnPayProcessListener, params,
                                        json.optInt("ratio", 100),
                                        json.optInt("isalipay")).show(
                                        mActivity.getFragmentManager(),
                                        GrPayOppoDialogFragment.class.getName());
                            }
                            else
                            {
                                mActivity.runOnUiThread(new Runnable()
                                {

                                    @Override
                                    public void run()
                                    {
                                        Log.i("solsavio", "t pay : ");
                                        SolsavioPay.getInstance().pay(params);
                                    }
                                });

                            }
                        }
                    }
                    else if (GRHttpUtils.getStringFromMetaData(mActivity, "SOLSAVIO_CHANNEL_KEY")
                            .equals("Huaweisdk"))
                    {

                        if (result != null && result.startsWith("{"))
                        {
                            JSONObject json = null;
                            try
                            {
                                json = new JSONObject(result);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            if (json.optString("result").equals("1"))
                            {
                                new GrPayHuaweiDialogFragment(
                                        mSolsaVioCallBackOnPayProcessListener, params,
                                        json.optInt("ratio", 100),
                                        json.optInt("isalipay")).show(
                                        mActivity.getFragmentManager(),
                                        GrPayHuaweiDialogFragment.class.getName());
                            }
                            else
                            {
                                mActivity.runOnUiThread(new Runnable()
                                {

                                    @Override
                                    public void run()
                                    {
                                        Log.i("solsavio", "t pay : ");
                                        SolsavioPay.getInstance().pay(params);
                                    }
                                });

                            }
                        }
                    }
                    else if (GRHttpUtils.getStringFromMetaData(mActivity, "SOLSAVIO_CHANNEL_KEY")
                            .equals("Xiaomisdk"))
                    {

                        if (result != null && result.startsWith("{"))
                        {
                            JSONObject json = null;
                            try
                            {
                                json = new JSONObject(result);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            if (json.optString("result").equals("1"))
                            {
                                GrPayXiaomiControl.createPayXiaomiDialog(
                                        mActivity,
                                        mSolsaVioCallBackOnPayProcessListener, params,
                                        json.optInt("ratio", 100),
                                        json.optInt("isalipay")).show();
                            }
                            else
                            {
                                mActivity.runOnUiThread(new Runnable()
                                {

                                    @Override
                                    public void run()
                                    {
                                        Log.i("solsavio", "t pay : ");
                                        SolsavioPay.getInstance().pay(params);
                                    }
                                });

                            }
                        }
                    }
                    else if (result.equals(GRPLATFORM))
                    {
                        GrPayControl.createPayDialog(mActivity,
                                mSolsaVioCallBackOnPayProcessListener, params).show();
                        ImageUtils.setSharePreferences(mActivity, "solsavio_pay_price", params.getPrice());
                    }
                    else
                    {
                        mActivity.runOnUiThread(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                Log.i("solsavio", "t pay : ");
                                SolsavioPay.getInstance().pay(params);
                            }
                        });
                    }
                }
            }
            else
            {
                ToastUtils.toastShow(mActivity, "网络异常");
            }
        }
    }

    /**
     * Dismisses and drops the single shared dialog. Calling it when no dialog is shown does
     * nothing.
     */
    private void hideProgressDialog(Activity activity)
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Only one dialog exists at a time. While one is visible, a new call keeps the old dialog and
     * its message.
     */
    private void showProgressDialog(Activity activity, String msg)
    {
        if (loadingDialog == null)
        {
            loadingDialog = new ProgressDialog(activity);
            // 该属性为了设置一个不确定的状态，而不是百分比，它代表你不知道该任务的进度
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setMessage(msg);
            loadingDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {

                        public void onCancel(final DialogInterface dialog) {
                        }
                    });
            loadingDialog.show();
        }
    }

    private void setCallBackListener(final Activity activity)
    {
        GRSDK.getInstance().setSDKListener(new GRSDKListener()
        {
            @Override
            public void onAuthResult(GRToken token)
            {
                // Both outcomes hide the dialog and pass the token on. Only success sets
                // GR_COM_PLATFORM_SUCCESS, which initSDK resets to false.
                if (token.isSuc())
                {
                    hideProgressDialog(activity);
                    mSDKCallBack.onLoginResult(token);
                    ImageUtils.setSharePreferences(activity, "GR_COM_PLATFORM_SUCCESS", true);
                } else
                {
                    hideProgressDialog(activity);
                    mSDKCallBack.onLoginResult(token);
                    Log.i("solsavio", "get Token fail !");
                }
            }

            @Override
            public void onInitResult(GRInitResult ret)
            {
            }

            @Override
            public void onLoginResult(String result)
            {
            }

            @Override
            public void onLogout()
            {
                // The preference is reset on the UI thread, together with the -81 callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        android.util.Log.i("solsavio", "logout sdk inner");
                        mSDKCallBack.onLogoutResult(-81);
                        ImageUtils.setSharePreferences(activity, "GR_COM_PLATFORM_SUCCESS", false);
                    }
                });
            }

            @Override
            public void onPayResult(GRPayResult ret)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                    }
                });
            }

            @Override
            public void onResult(int code, String msg)
            {
                // Maps internal result codes to the game callback: 1 to onInitResult(0), 10 to
                // onPayResult(-62), 11 to onPayResult(-61), -81 to onLogoutResult(-81), and 33 and
                // 34 to onInitUserPluginResult with the same code. Codes 2 and 5 and any others
                // are only logged.
                switch (code)
                {
                    case 1:
                        mSDKCallBack.onInitResult(0);
                        Log.i("solsavio", "onResult:init success");
                        break;
                    case 2:
                        Log.i("solsavio", "onResult:init fail");
                        break;
                    case 10:
                        mSDKCallBack.onPayResult(-62);
                        break;
                    case 11:
                        mSDKCallBack.onPayResult(-61);
                        break;
                    case 5:
                        Log.i("solsavio", "onResult:login fail");
                        break;
                    case -81:
                        mSDKCallBack.onLogoutResult(code);
                        break;
                    case 33:
                        mSDKCallBack.onInitUserPluginResult(code);
                        break;
                    case 34:
                        mSDKCallBack.onInitUserPluginResult(code);
                        break;
                    default:
                        Log.i("solsavio", "code :" + code);
                        break;
                }
            }
        });
    }

    /**
     * Callback the game supplies to the two-argument initSDK. Logout reports -81 and pay success
     * reports -62.
     */
    public interface GrSDKCallBack
    {

        public void onInitResult(int code);

        public void onPayResult(int code);

        public void onLoginResult(GRToken token);

        public void onLogoutResult(int code);

        public void onExit();

        public void onInitUserPluginResult(int code);

    }

    /**
     * The lifecycle methods below only forward to GRSDK, so the host activity has to call each one
     * from its matching callback.
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
        GRSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onDestroy()
    {
        GRSDK.getInstance().onDestroy();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        GRSDK.getInstance().onCreate(savedInstanceState);
    }

    public void onActivityResult(int reqCode, int resultCode, Intent data)
    {
        GRSDK.getInstance().onActivityResult(reqCode, resultCode, data);
    }

    public void onPause()
    {
        GRSDK.getInstance().onPause();
    }

    public void onRestart()
    {
        GRSDK.getInstance().onRestart();
    }

    public void onResume()
    {
        GRSDK.getInstance().onResume();
    }

    public void onSaveInstanceState(Bundle outState)
    {
        GRSDK.getInstance().onSaveInstanceState(outState);
    }

    public void onStart()
    {
        GRSDK.getInstance().onStart();
    }

    public void onStop()
    {
        GRSDK.getInstance().onStop();
    }

}
