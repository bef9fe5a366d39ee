/*
 * Exposes one shared entry object that a game uses to drive the SDK: login, logout, payment,
 * account queries, player-info upload, and forwarding of activity and application lifecycle
 * events. Most methods simply delegate. Account state and SDK screens go to GrControlCenter, and
 * lifecycle and platform calls go to GrConnectSDK or GRSDK. A few methods check conditions before
 * delegating: grLogin ignores rapid repeat taps and requires a network connection, and grPay
 * requires a logged-in user and refuses to start while the static order flag equals
 * GETORDER_BEGIN.
 */
package com.solsavio.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.game.sdk.connect.GrConnectSDK;
import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.floatView.onlistener.GrFloatViewOntouch;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.model.KfAddress;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

public class GrAPI {

    /**
     * 横屏
     */
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    /**
     * 竖屏
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    /**
     * 自动
     */
    public static final int SCREEN_ORIENTATION_AUTO = 2;
    /**
     * 正在下单
     */
    public static final int GETORDER_BEGIN = 3;

    public static final int GETORDER_END = 4;
    /**
     * Shared order-in-progress flag, 0 by default. grPay sets it to GETORDER_BEGIN and, while it
     * holds that value, answers any further payment request with a toast only.
     */
    public static int GETORDER_STATU;
    /**
     * Created lazily by getInstance.
     */
    private static GrAPI commplatform = null;
    /**
     * Returned by getVersion and logged by grPrintVersion.
     */
    private final String mVersion = "1.5.0";// sdk版本号
    private boolean isLoadFixDex = false;   //是否加载了热修复模块

    private GrAPI() {
    }

    /**
     * 获取SDK实例
     */
    public static GrAPI getInstance() {
        // Built on the first call; every later call returns the same object.
        if (commplatform == null) {
            commplatform = new GrAPI();
        }
        return commplatform;
    }

    /**
     * 获取SDK版本号
     */
    public String getVersion() {
        return mVersion;
    }

    /**
     * 进入忘记密码界面
     *
     * @param ctx 上下文对象
     */
    public void grEnterForgetPwdCenter(Context ctx) {
        GrControlCenter.getInstance().enterForgetPwdCenter(ctx);

    }

    /**
     * 显示个人中心界面
     *
     * @param activity
     * @param mLogoutListener
     */
    public void grEnterPersonalCenter(Activity activity,
                                      GrListeners.OnLogoutFinishListener mLogoutListener) {
        // GrControlCenter stores a preference value first and then opens the personal-center view.
        GrControlCenter.getInstance().enterPersonalCenter(activity);

    }

    /**
     * 游戏中退出游戏时，请在游戏中退出游戏的方法调用此方法
     *
     * @param mCurrentActivity 当前游戏界面对象
     */
    public void grExit(Activity mCurrentActivity) {
        GrConnectSDK.getInstance().sdkExit(mCurrentActivity);
    }

    /**
     * 获取游戏账户名
     *
     * @param ctx 游戏界面对象
     * @return 游戏账户
     */
    public String grGetAccount(Context ctx) {
        // Reads the saved account from shared preferences; grGetAccountName returns the same
        // value.
        return GrControlCenter.getInstance().getAccount(ctx);
    }

    /**
     * 获取游戏账户名
     *
     * @param ctx 上下文对象
     * @return 游戏账户
     */
    public String grGetAccountName(Context ctx) {
        return GrControlCenter.getInstance().getAccount(ctx);
    }

    /**
     * 获取平台名称
     *
     * @param activity
     * @return 平台名称
     */
    public String grGetAgentId(Activity activity) {
        // Logs the config value, then returns it.
        Log.i("solsavio", "configid : " + CommonFunctionUtils.getConfigIni(activity));
        return CommonFunctionUtils.getConfigIni(activity);
    }

    /**
     * 获取平台类型
     *
     * @param activity
     * @return 平台类型
     */
    public String grGetPlatformType(Activity activity) {
        // Reads the int stored by grSavePlatformType and returns it as text, e.g. 67 becomes "67".
        return ImageUtils.getIntKeyForValue(activity, "solsavio_login_platformType") + "";
    }

    /**
     * 获取登录后的SessionId
     *
     * @param ctx 上下文对象
     * @return 登录后的SessionId
     */
    public String grGetSessionId(Context ctx) {
        // Null unless the user is logged in and a session object has been stored.
        return GrControlCenter.getInstance().getSessionId(ctx);
    }

    /**
     * 获取登录成功的用户Id
     */

    public String grGetUid() {
        // Null until a session object has been stored.
        return GrControlCenter.getInstance().getUserID();
    }

    /**
     * 初始化依赖sdk,第一步需要先调用此方法
     *
     * @param activity activity对象
     */
    public void grInitSDK(Activity activity) {
        // Starts dependency initialisation with no progress reporting; the overload below reports
        // progress through its callback.
        GrConnectSDK.getInstance().initSDK(activity);
    }

    /**
     * 监听初始化进度，可做进度条，初始化完成可弹出登录界面
     *
     * @param activity
     * @param callback
     */
    public void grInitSDK(Activity activity, GrConnectSDK.GrSDKCallBack callback) {
        GrConnectSDK.getInstance().initSDK(activity, callback);
    }

    /**
     * 判断使用的游戏客户端是否登陆
     *
     * @param ctx 上下文对象
     * @return 已登录返回true 未登录返回false
     */

    public boolean grIsLogined(Context ctx) {
        // True only when GRSDK holds a token whose user ID is non-zero.
        return GrControlCenter.getInstance().isLogin(ctx);
    }

    /**
     * 调出登录界面 可以进行游戏账户注册和登录操作
     *
     * @param activity 当前游戏界面对象
     */
    public void grLogin(Activity activity) {
        // A rapid repeat tap is ignored silently. Otherwise, with no network an error toast is
        // shown and no login starts.
        if (!Util.isFastDoubleClick(activity)) {
            if (!CommonFunctionUtils.isNetWorkAvailable(activity)) {
                ToastUtils.toastShow(activity, activity.getString(R.string.gr_network_error));
                return;
            } else {
                GrConnectSDK.getInstance().sdkLogin(activity);
            }
        }
    }

    /**
     * 游戏中切换账号时，请在游戏中切换账号的方法调用此方法<br/>
     *
     * @param mCurrentActivity 当前游戏界面对象
     */
    public void grLogout(Activity mCurrentActivity) {
        GrConnectSDK.getInstance().sdkLogout(mCurrentActivity);
    }

    /**
     * 注销游戏账户 注销之后，SDK会回到游戏初始化刚进入时的状态
     *
     * @param ctx             游戏的上下文对象
     * @param mLogoutListener 注销监听器
     */

    public void grLogout(Context ctx, SolsaVioCallBackListener.OnCallbackListener mLogoutListener) {
        // GrControlCenter keeps the listener only when it is non-null, then starts its logout
        // thread.
        GrControlCenter.getInstance().logout(ctx, mLogoutListener);
    }

    /**
     * SDK支持游戏中的方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void grOnActivityResult(int requestCode, int resultCode, Intent data) {
        GrConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * sdk生命周期方法，请在此方法上写游戏生命周期调用的方法
     *
     * @param app
     * @param base
     */
    public void grOnAppAttachBaseContext(Application app, Context base) {
        // Application-level hooks go to GRSDK, while the activity-level hooks below go to
        // GrConnectSDK.
        GRSDK.getInstance().onAppAttachBaseContext(app, base);
    }

    /**
     * sdk生命周期方法，请在此方法上写游戏生命周期调用的方法
     *
     * @param app
     * @param configuration
     */
    public void grOnAppConfigurationChanged(Application app, Configuration configuration) {
        GRSDK.getInstance().onAppConfigurationChanged(app, configuration);
    }

    /**
     * sdk生命周期方法，请在此方法上写游戏生命周期调用的方法
     *
     * @param app
     */
    public void grOnAppCreate(Application app) {
        GRSDK.getInstance().onAppCreate(app);
    }

    /**
     * SDK支持游戏中的横竖屏切换方法
     */
    public void grOnConfigurationChanged(Configuration newConfig) {
        GrConnectSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * sdk生命周期方法，请在此方法上写游戏生命周期调用的方法
     *
     * @param savedInstanceState
     */
    public void grOnCreate(Bundle savedInstanceState) {
        // Sets the floating-view hint state before forwarding, using the same arguments as
        // grOnResume; grOnPause passes a different code.
        GrFloatViewOntouch.getInstance().isFloatHint(false, 10017);
        GrConnectSDK.getInstance().onCreate(savedInstanceState);
    }

    /**
     * sdk生命周期方法，请在此方法上写游戏生命周期调用的方法
     */
    public void grOnDestroy() {
        GrConnectSDK.getInstance().onDestroy();
    }

    /**
     * SDK支持游戏中的方法
     *
     * @param intent
     */
    public void grOnNewIntent(Intent intent) {
        GrConnectSDK.getInstance().onNewIntent(intent);
    }

    /**
     * sdk生命周期方法，请在此方法上写游戏生命周期调用的方法
     */
    public void grOnPause() {
        GrFloatViewOntouch.getInstance().isFloatHint(false, 10002);
        GrConnectSDK.getInstance().onPause();
    }

    /**
     * sdk生命周期方法，请在此方法上写游戏生命周期调用的方法
     */
    public void grOnRestart() {
        GrConnectSDK.getInstance().onRestart();
    }

    /**
     * sdk生命周期方法，请在此方法上写游戏生命周期调用的方法
     */
    public void grOnResume() {
        GrFloatViewOntouch.getInstance().isFloatHint(false, 10017);
        GrConnectSDK.getInstance().onResume();
    }

    /**
     * sdk生命周期方法，请在此方法上写游戏生命周期调用的方法
     */
    public void grOnSaveInstanceState(Bundle outState) {
        GrConnectSDK.getInstance().onSaveInstanceState(outState);
    }

    /**
     * sdk生命周期方法，请在此方法上写游戏生命周期调用的方法
     */
    public void grOnStart() {
        GrConnectSDK.getInstance().onStart();
    }

    /**
     * sdk生命周期方法，请在此方法上写游戏生命周期调用的方法
     */
    public void grOnStop() {
        GrConnectSDK.getInstance().onStop();
    }

    /**
     * 支付的方法
     *
     * @param activity
     * @param params
     */
    public void grPay(Activity activity, GRPayParams params) {
        // The login check runs only when no order is in progress. An order in progress ends the
        // call with a toast, even for a logged-in user.
        if (GETORDER_STATU != GETORDER_BEGIN) {
            if (!GrControlCenter.getInstance().isLogin(activity)) {
                Toast.makeText(activity, "未登录", Toast.LENGTH_SHORT).show();
                return;
            }
            // The flag is set before sdkPay, so a second tap during the request is rejected.
            GETORDER_STATU = GETORDER_BEGIN;
            // Saves the role name under game_role, which GrControlCenter.getGameRoleName reads
            // back.
            ImageUtils.setSharePreferences(activity, "game_role", params.getRoleName());
            GrConnectSDK.getInstance().sdkPay(activity, params);
        } else {
            ToastUtils.toastShow(activity, "正在下单，请勿重复操作！");
            return;
        }

    }

    /**
     * 打印SDK的版本号
     */
    public void grPrintVersion() {
        Log.i("version", "v" + mVersion);
    }

    /**
     * 回到注册界面 （用于游戏开发人员自定义界面，跳转到sdk的注册界面）
     *
     * @param ctx 游戏的上下文对象
     */

    public void grRegister(Context ctx) {
        GrControlCenter.getInstance().register(ctx);
    }

    public void grSavePlatformType(Activity activity) {
        // Stores the channel-id meta-data value, or 67 when it reads 0: a meta-data value of 12
        // stores 12, and a 0 stores 67.
        ImageUtils.setSharePreferences(activity, "solsavio_login_platformType", GRHttpUtils.getIntFromMetaData(activity, "SOLSAVIO_CHANNELID") != 0 ? GRHttpUtils.getIntFromMetaData(activity, "SOLSAVIO_CHANNELID") : 67);
    }

    /**
     * 游戏开发人员上传游戏玩家信息接口
     *
     * @param ctx        游戏上下文对象
     * @param roleId     角色ID
     * @param roleName   角色名称
     * @param serverName 服务器名称
     */
    public void grSetGamePlayerInfo(final Context ctx, final String roleId,
                                    final String roleName, final String serverName) {
        // The request runs on the shared pool, so this method returns at once and its results only
        // land in shared preferences.
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Sends the game id as text, the app name, the saved account, and the role and
                    // server values to fetch contact details.
                    KfAddress bean = SystemService
                            .getInstance()
                            .getKfAddress(
                                    Util.getIntFromMetaData(ctx,
                                            "SOLSAVIO_GAME_ID")
                                            + "",
                                    ImageUtils.getApplicationName((Activity) ctx),
                                    GrAPI.getInstance().grGetAccount(ctx),
                                    roleId, roleName, serverName);
                    // Only ret 1 stores the phone number and URL; any other value leaves the
                    // previously stored ones unchanged.
                    if (bean.getRet() == 1) {
                        ImageUtils.setSharePreferences(ctx,
                                "solsavio_kfaddress_phonenum",
                                bean.getPhonenum());
                        ImageUtils.setSharePreferences(ctx,
                                "solsavio_kfaddress_url",
                                bean.getContact_url());
                    }
                } catch (final Exception e) {
                    // Any exception, including a failed request or a ctx that is not an Activity,
                    // sets both stored values to empty strings.
                    ImageUtils.setSharePreferences(ctx,
                            "solsavio_kfaddress_phonenum", "");
                    ImageUtils.setSharePreferences(ctx,
                            "solsavio_kfaddress_url",
                            "");
                }
            }
        });

    }

    /**
     * 设置退出平台的监听器
     *
     * @param mExitPlatformListener 退出平台的监听器
     */
    public void grSetOnExitPlatform(SolsaVioCallBackListener.OnExitPlatformListener mExitPlatformListener) {
        GrControlCenter.getInstance().setOnExitPlatform(mExitPlatformListener);

    }

    /**
     * 设置注册的监听器
     *
     * @param mRegisterListener 注册的监听器
     */

    public void grSetRegisterListener(SolsaVioCallBackListener.OnCallbackListener mRegisterListener) {
        GrControlCenter.getInstance().setRegisterListener(mRegisterListener);

    }

    /**
     * 是否重启切换账号
     *
     * @param isRestartWhenSwitchAccount
     */
    public void grSetRestartWhenSwitchAccount(
            boolean isRestartWhenSwitchAccount) {
        // Kept in GrBaseInfo and read back through GrControlCenter.isRestartSwitchAccount.
        GrControlCenter.getInstance().setRestartSwitchAccount(
                isRestartWhenSwitchAccount);
    }

    /**
     * 设置屏幕显示模式（横屏或者竖屏）
     *
     * @param mode 显示模式
     */

    public void grSetScreenOrientation(int mode) {
        // Mode 0, 1 or 2 becomes portrait, landscape or sensor; any other value falls back to
        // sensor.
        GrControlCenter.getInstance().setScreenOrientation(mode);
    }

    /**
     * 用户信息扩展
     *
     * @param mCurrentActivity
     * @param data
     */
    public void grSubmitExtendData(Activity mCurrentActivity,
                                   GRUserExtraData data) {
        GrConnectSDK.getInstance().submitExtendData(mCurrentActivity, data);
    }
}
