/*
 * Adapts the YSDK mobile games library to the BaseSDK contract through a lazily created singleton.
 * It forwards Activity lifecycle events to YSDKApi, drives QQ and WX login, and routes payment
 * through the game server. Login either restores a server-issued authorization, when the saved
 * authorized flag is 1, or reads YSDK's local login record. It then encodes the credentials as
 * JSON for GRSDK.onLoginResult, starts a float-window check and can upload tokens. The credential
 * fields and payData are shared state that login, reqCharge and pay write and exit clears. Network
 * calls run in AsyncTask subclasses: the background step does the HTTP work and the completion
 * step updates dialogs or result callbacks.
 */
package com.gr.sdk.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.solsavio.game.sdk.GRActivityCallback;
import com.solsavio.game.sdk.GRActivityCallbackAdapter;
import com.solsavio.game.sdk.GRAddNewCallBack;
import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.GRSDKParams;
import com.solsavio.game.sdk.utils.GREncryptUtils;
import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.game.sdk.utils.GRResourceHelper;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;
import com.gr.sdk.BaseSDK;
import com.gr.sdk.activity.ChooseLoginTypeActivity;
import com.gr.sdk.floatView.GrYSDKFloatView;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the inherited state field and the inherited progress dialog helpers. It is reachable
 * only through getInstance because the constructor is private.
 */
public class YSDK extends BaseSDK {
    /**
     * Operation codes for reqCharge: 1 selects queryUrl and 2 selects payUrl. PayReqTask receives
     * them as strings and parses them with Integer.valueOf, so "2" there means a charge.
     */
    public final static int REQ_TYPE_QUERY = 0x01;
    public final static int REQ_TYPE_CHARGE = 0x02;
    // SharedPreference是否授权的数据
    public final static String SOLSAVIO_Y_AUTHORIZED = "solsavio_y_authorized";
    /**
     * These values line up with the type argument of reqCharge, which its doc gives as 0 for a
     * top-up and 1 for balance payment; chargeWhenPaySuccessYSDK sends 0.
     */
    public static final int CHARGE_TYPE_YSDK = 0;
    public static final int CHARGE_TYPE_YUE = 1;
    /**
     * Values that login(int) accepts; its default branch ignores any other value.
     */
    public static final int LOGIN_TYPE_QQ = 1;
    public static final int LOGIN_TYPE_WX = 2;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static YSDK mInstance;
    // 支付参数
    private GRPayParams payData;
    // 授权登录信息
    private YSDKUserLoginRet ysdkUserLoginRet = null;
    // 用于获取授权信息的url
    private String tokenUrl;
    // 用于GS刷新Token的url
    private String upTokenUrl;
    // 用于查询充值的url
    private String queryUrl;
    // 用于GS充值的url
    private String payUrl;
    // 用于浮动窗的url
    private String showFloatUrl;
    // 充值比率
    private int ratio;
    // 用于区服信息
    private String zoneID;
    // 闪屏Activity及主Activity
    private Activity mSplashActivity = null;
    /**
     * Handed to GRSDK.setMainContext when initSplashActivity detects a second launch.
     */
    private Activity mMainActivity = null;
    /**
     * When false, every charge and query uses zone "1" instead of the server ID from the pay
     * parameters.
     */
    private boolean multiServers;
    /**
     * Boxed; payInternal negates it to choose the present flag passed to YSDKApi.recharge.
     */
    private Boolean fixedPay;
    /**
     * Drawable resource name, resolved as "R.drawable." plus this name to get the recharge icon.
     */
    private String coinIconName;
    /**
     * Sent as the platflag string in every encoded login result.
     */
    private int mChannelId;// 渠道ID

    // 用于判断是否已经登陆
    private boolean isLogined = false;

    // 自定义参数
    private String openId;
    /**
     * Credentials shared by login, token upload and charge requests. They are refreshed from the
     * server authorization, from the YSDK login record or inside reqCharge, and nulled when the
     * player confirms exit.
     */
    private String openKey;
    private String pf;
    private String pfKey;
    private String refreshToken;
    private String payToken;
    private String accessToken;

    /**
     * Starting refreshToken as "" means a QQ login, which never sets it, still writes a
     * refreshToken key into the encoded JSON, because org.json drops keys whose value is null.
     */
    private YSDK() {
        refreshToken = "";
        mSplashActivity = null;
        mMainActivity = null;
        isLogined = false;
    }

    public static YSDK getInstance() {
        if (mInstance == null) {
            mInstance = new YSDK();
        }
        return mInstance;
    }

    /**
     * 获取游戏配置的参数
     */
    @Override
    protected void getParams(GRSDKParams params) {
        Log.i("solsavio", "s get params");
        // All configuration is read here once. Pay, charge, token and float-window requests use
        // these URLs, the ratio and the flags later.
        fixedPay = params.getBoolean("WG_FIXEDPAY");
        coinIconName = params.getString("WG_COIN_ICON_NAME");// String

        multiServers = params.getBoolean("WG_MULTI_SERVERS");// boolean
        queryUrl = params.getString("WG_QUERY_URL");
        payUrl = params.getString("WG_PAY_URL");
        tokenUrl = params.getString("WG_TOKEN_URL");
        upTokenUrl = params.getString("WG_UPTOKEN_URL");
        showFloatUrl = params.getString("WG_FLOAT_URL");
        // Coins per unit of price; payInternal multiplies the price by this.
        ratio = params.getInt("WG_RATIO");
        mChannelId = params.getInt("SOLSAVIO_CHANNELID");
    }

    /**
     * 初始化Splash Activity
     */
    private void initSplashActivity() {
        // A different Activity instance here means a repeated launch. It is finished instead of
        // re-initialised, but its intent still reaches handleIntent first, and the remembered main
        // Activity becomes the main context.
        if (mSplashActivity != null && !mSplashActivity.equals(GRSDK.getInstance().getContext())) {
            Log.i("solsavio", "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
            //避免重复授权后的回调
            YSDKApi.handleIntent(GRSDK.getInstance().getContext().getIntent());
            //关掉第二次启动的重复Activity
            GRSDK.getInstance().getContext().finish();
            //主Activity应该为Splash类下的主Activity
            GRSDK.getInstance().setMainContext(mMainActivity);
            //修改标示
            GRSDK.getInstance().setIsSplashActivity(false);
        } else {
            // First launch or the same instance: YSDK is bound to it, it becomes the remembered
            // splash Activity, and success is reported with code 1.
            YSDKApi.onCreate(GRSDK.getInstance().getContext());
            YSDKApi.handleIntent(GRSDK.getInstance().getContext().getIntent());
            mSplashActivity = GRSDK.getInstance().getContext();
            // 通知初始化成功,定义回调函数
            GRSDK.getInstance().onResult(1, "init success");
            state = SDKState.StateInited;
            // This callback forwards only onNewIntent. Every other lifecycle hook is a no-op,
            // unlike the adapter that init installs.
            GRSDK.getInstance().setActivityCallback(new GRActivityCallback() {
                @Override
                public void onStop() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSaveInstanceState(Bundle outState) {
                }

                @Override
                public void onResume() {

                }

                @Override
                public void onRestart() {
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onNewIntent(Intent newIntent) {
                    YSDKApi.handleIntent(newIntent);
                }

                @Override
                public void onDestroy() {
                }

                @Override
                public void onCreate(Bundle savedInstanceState) {

                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                }

                @Override
                public void onBackPressed() {
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                }
            });

        }
    }

    /**
     * 初始化SDK
     */
    @Override
    protected void init() {
        // Reports success and sets the state before any YSDK call, so callers see an initialised
        // SDK even if the try block below fails.
        Log.i("solsavio", "s init sdk");
        // 通知初始化成功,定义回调函数
        GRSDK.getInstance().onResult(1, "init success");
        state = SDKState.StateInited;
        // Forwards each overridden lifecycle event to the matching YSDKApi call on whatever
        // Activity GRSDK currently reports as its context. Hooks the adapter does not override
        // keep its defaults.
        GRSDK.getInstance().setActivityCallback(new GRActivityCallbackAdapter() {

            @Override
            public void onCreate(Bundle savedInstanceState) {
                Log.i("solsavio", "onCreate");
                YSDKApi.onCreate(GRSDK.getInstance().getContext());
                YSDKApi.handleIntent(GRSDK.getInstance().getContext().getIntent());
            }

            @Override
            public void onStop() {
                Log.i("solsavio", "onStop");
                YSDKApi.onStop(GRSDK.getInstance().getContext());
            }

            @Override
            public void onResume() {
                Log.i("solsavio", "onResume");
                YSDKApi.onResume(GRSDK.getInstance().getContext());
            }

            @Override
            public void onRestart() {
                Log.i("solsavio", "onRestart");
                YSDKApi.onRestart(GRSDK.getInstance().getContext());
            }

            @Override
            public void onPause() {
                Log.i("solsavio", "onPause");
                YSDKApi.onPause(GRSDK.getInstance().getContext());
            }

            @Override
            public void onNewIntent(Intent newIntent) {
                Log.i("solsavio", "onNewIntent");
                YSDKApi.handleIntent(newIntent);
            }

            @Override
            public void onDestroy() {
                Log.i("solsavio", "onDestroy");
                YSDKApi.onDestroy(GRSDK.getInstance().getContext());
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.i("solsavio", "onActivityResult");
                YSDKApi.onActivityResult(requestCode, resultCode, data);
            }

        });

        // These calls bind YSDK to the Activity that is current now, in addition to the onCreate
        // hook above. An exception is printed and swallowed, so init has already reported success
        // either way.
        try {
            //恢复非闪屏Activity标志
            GRSDK.getInstance().setIsSplashActivity(false);
            //初始化Activity相关方法
            YSDKApi.onCreate(GRSDK.getInstance().getContext());
            YSDKApi.handleIntent(GRSDK.getInstance().getContext().getIntent());

            //获取Token后关闭进度框
            GRSDK.getInstance().setTokenCallBack(new GRAddNewCallBack.GetTokenData() {
                @Override
                public void onGetTokenData() {
                    // Closes the "connecting" dialog that letUserLogin or ysdkLoginAuthorized
                    // opened, once token data arrives.
                    hideProgressDialog(GRSDK.getInstance().getContext());
                }
            });


            //设置YSDK登录及Bugly回调
            YSDKApi.setUserListener(new YSDKCallback());
            // The user listener and the Bugly listener each get their own YSDKCallback instance.
            YSDKApi.setBuglyListener(new YSDKCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取Token成功
     */
    @Override
    protected void getTokenSuccess() {
        // Same dismissal as the token callback installed in init, for the path that reports
        // through BaseSDK.
        hideProgressDialog(GRSDK.getInstance().getContext());
    }

    /**
     * 登录
     */
    @Override
    protected void login() {
        Log.i("solsavio", "s login sdk");
        // 隐藏悬浮窗
        GrYSDKFloatView.getInstance().onDestroyFloatView();
        isLogined = false; // 唤醒/异账号通知注销后再次登录时重新登录
        // 检查是否可自动登录
        boolean auto = checkIsAutoLogin();
        // 如果不是自动登录，则显示Activity选择登录方式

        if (!auto) {
            // 跳转到登陆选择界面
            Intent intent = new Intent(GRSDK.getInstance().getContext(), ChooseLoginTypeActivity.class);
            // Reached only when checkIsAutoLogin returns false: the authorized flag is not 1 and
            // the YSDK record flag is not 0.
            GRSDK.getInstance().getContext().startActivity(intent);
        }
    }

    /**
     * 支付
     *
     * @param params 支付参数通过params
     */
    @Override
    protected void pay(GRPayParams params) {
        Log.i("solsavio", "s pay");
        // A null order ID stops payment with a toast and leaves payData unchanged; an empty ID
        // still passes.
        if (params.getOrderID() == null) {
            ToastUtils.toastShow(GRSDK.getInstance().getContext(), "orderid不能为空");
        } else {
            // Kept so that payInternal and chargeWhenPaySuccessYSDK can reuse this order after the
            // asynchronous steps.
            payData = params;
            // 充值,与我们的服务器先进行一次对帐
            QueryReqTask task = new QueryReqTask(true, params.getServerId(), payUrl, REQ_TYPE_CHARGE, REQ_TYPE_QUERY,
                    queryUrl, openId, openKey, pf, pfKey, payToken, accessToken, ratio, payData, multiServers,
                    fixedPay, coinIconName);
            // The arguments are the query op code "1", the order ID, and the zone, which is "1"
            // unless multiServers is set.
            task.execute("1", payData.getOrderID(), multiServers ? payData.getServerId() : "1");
        }
    }

    /**
     * Runs on the main thread. The recharge result goes to the fresh YSDKCallback passed to
     * YSDKApi.recharge.
     */
    public void payInternal(final int leftMoney) {
        Log.d("solsavio", "payInternal Start");
        GRSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 区服ID,多区服时取支付参数中的区服
                String zoneID = "1";
                if (multiServers) {
                    zoneID = payData.getServerId();
                }
                // 需要充值的数值
                int savedValue = payData.getPrice() * ratio - leftMoney;
                // Worked example for savedValue above: price 6, ratio 10 and leftMoney 25 give 6 *
                // 10 - 25 = 35, sent as the string "35".
                boolean present = fixedPay ? false : true;
                // Resolves the configured coin drawable and encodes it as full-quality PNG bytes
                // for the recharge call.
                int id = GRResourceHelper.getIdentifier(GRSDK.getInstance().getContext(), "R.drawable." + coinIconName);
                Bitmap bmp = BitmapFactory.decodeResource(GRSDK.getInstance().getContext().getResources(), id);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] resData = baos.toByteArray();
                Log.i("solsavio", "now ysdkpay is begin");
                YSDKApi.recharge(zoneID, savedValue + "", present, resData, payData.getOrderID(), new YSDKCallback());

            }
        });
    }

    /**
     * 检查是否可自动登录
     *
     * @return 是否已进入登录流程
     */
    private boolean checkIsAutoLogin() {
        // 获取本地保存的记录
        boolean isLoginSuccess = true;

        UserLoginRet ret = new UserLoginRet();
        // The record is read before the branch, but only loginByRecord uses it.
        YSDKApi.getLoginRecord(ret);
        // 判断是否获取了授权,根据之前本地缓存数据判断（本地没有则向YSDK获取授权数据）

        if (ImageUtils.getIntKeyForValue(GRSDK.getInstance().getContext(), SOLSAVIO_Y_AUTHORIZED) == 1) {
            Log.e("solsavio", "enter y_authorized to request getAuthorizedTask");
            // isLoginSuccess stays true here, so login() does not open the chooser while this task
            // runs. The task opens the chooser itself if the authorization turns out invalid.
            GetAuthorizedTask task = new GetAuthorizedTask(true);
            task.execute();
        } else {
            isLoginSuccess = loginByRecord(ret);
        }
        return isLoginSuccess;
    }

    /**
     * 根据YSDK登录记录判断是否可直接登录
     *
     * @param ret YSDK 登录记录
     * @return 是否已登录
     */
    private boolean loginByRecord(UserLoginRet ret) {
        boolean isLoginSuccess = false;
        // Only flag 0 counts as a usable record. Any other flag logs YSDK out and returns false,
        // so login() shows the chooser.
        switch (ret.flag) {
            case 0: {
                letUserLogin(0);
                isLoginSuccess = true;
                break;
            }
            default: {
                YSDKApi.logout();
                break;
            }
        }
        return isLoginSuccess;
    }

    /**
     * 用戶登錄
     *
     * @param type 为1时刷新Token
     */
    public void letUserLogin(final int type) {
        Log.i("solsavio", "enter letUserLogin");
        // Always hops to the main thread. With the authorized flag at 1 and a parsed server
        // authorization, credentials come from that authorization; otherwise ysdkLoginAuthorized
        // reads YSDK's local record. A type of 1 also uploads tokens through UpTokenTask.
        GRSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int requesttype = -1;
                if (ImageUtils.getIntKeyForValue(GRSDK.getInstance().getContext(), SOLSAVIO_Y_AUTHORIZED) == 1) {
                    Log.i("solsavio", "enter letUserLogin, y_authorized = 1");
                    if (ysdkUserLoginRet != null) {
                        // 通过ysdkUserLoginRet自定义参数獲取
                        openId = ysdkUserLoginRet.getOpenid2();
                        // Account type from the server. Only 1, which is treated as WX, replaces
                        // refreshToken; a QQ login keeps the previous value.
                        requesttype = ysdkUserLoginRet.getAccountType();
                        openKey = ysdkUserLoginRet.getOpenkey();
                        if (requesttype == 1) {// 微信登录
                            refreshToken = ysdkUserLoginRet.getRefreshToken();
                        }
                        pf = ysdkUserLoginRet.getPf();
                        pfKey = ysdkUserLoginRet.getPfkey();
                        payToken = ysdkUserLoginRet.getPaytoken();
                        accessToken = ysdkUserLoginRet.getAccesstoken();

                        // isLogined makes the login report, progress dialog, flag save and
                        // float-window check happen once, until login() or logout() clears it.
                        if (!isLogined) {
                            String result = encodeLoginResult(requesttype, openId, refreshToken,
                                    CommonFunctionUtils.getAgentId(GRSDK.getInstance().getContext()),
                                    CommonFunctionUtils.getSiteId(GRSDK.getInstance().getContext()), openKey, accessToken,
                                    payToken);
                            // Closed by the token callback registered in init or by
                            // getTokenSuccess.
                            showProgressDialog(GRSDK.getInstance().getContext(), "正在连接游戏，请稍后...");
                            GRSDK.getInstance().onLoginResult(result, GRSDK.getInstance().getContext());
                            // Marks the account as authorized so the next login takes the
                            // GetAuthorizedTask path.
                            ImageUtils.setSharePreferences(GRSDK.getInstance().getContext(), SOLSAVIO_Y_AUTHORIZED, 1);
                            isLogined = true;
                            GetFloatStateTask task = new GetFloatStateTask();
                            task.execute();
                        }
                        // 刷新Token
                        if (type == 1) {
                            UpTokenTask upTokenTask = new UpTokenTask();
                            // requesttype travels as a string, and UpTokenTask parses it back for
                            // encodeLoginResult.
                            upTokenTask.execute(requesttype + "");
                        }
                        // 设置透传参数
                        ImageUtils.setSharePreferences(GRSDK.getInstance().getContext(), "YSDK_OPENKEY", openKey);
                    } else {
                        // The flag is set but no authorization has been fetched yet. This falls
                        // back to the local record with requesttype still -1, which
                        // ysdkLoginAuthorized replaces only for platforms 1 and 2.
                        ysdkLoginAuthorized(requesttype, type);
                    }
                } else {
                    ysdkLoginAuthorized(requesttype, type);
                }
            }
        });
    }

    private String showFloatView(String url) {
        // Plain GET carrying appid and game_version. The version comes from a meta-data entry and
        // defaults to "1.0.0" when empty.
        String result = "";
        String versionCode = GRHttpUtils.getStringFromMetaData(GRSDK.getInstance().getContext(), "SOLSAVIO_GAME_VERSION");
        if (versionCode.equals(""))
            versionCode = "1.0.0";
        Map<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("appid", GRSDK.getInstance().getAppID() + "");
        reqParams.put("game_version", versionCode + "");
        result = GRHttpUtils.httpGet(url, reqParams);
        return result;
    }

    /**
     * 将Token更新给服务器
     *
     * @param url        URL链接
     * @param userInfo 用戶信息
     * @return 返回請求結果
     */
    private String upToken(String url, String userInfo) {
        // With app ID 7, channel 3 and extension E, the MD5 input is
        // "appID=7channelID=3extension=E" followed by the app key, and the hash is lower-cased.
        // The channel comes from a stored platform-type preference. sdkVersionCode is sent but not
        // signed.
        String result = "";
        Map<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("appID",
                GRHttpUtils.getIntFromMetaData(GRSDK.getInstance().getContext(), "SOLSAVIO_GAME_ID") + "");
        reqParams.put("channelID",
                ImageUtils.getIntKeyForValue(GRSDK.getInstance().getContext(), "solsavio_login_platformType") + "");
        reqParams.put("extension", userInfo);
        reqParams.put("sdkVersionCode", GRSDK.getInstance().getSDKVersionCode());

        // "appID=" + appID + "channelID=" + channelID + "extension=" +
        // extension + appKey 进行签名
        StringBuilder signSource = new StringBuilder();
        signSource.append("appID=")
                .append(GRHttpUtils.getIntFromMetaData(GRSDK.getInstance().getContext(), "SOLSAVIO_GAME_ID") + "")
                .append("channelID=")
                .append(ImageUtils.getIntKeyForValue(GRSDK.getInstance().getContext(), "solsavio_login_platformType")
                        + "")
                .append("extension=").append(userInfo);
        signSource.append(GRHttpUtils.getStringFromMetaData(GRSDK.getInstance().getContext(), "SOLSAVIO_APP_KEY"));
        String signTarget = GREncryptUtils.md5(signSource.toString()).toLowerCase();

        reqParams.put("sign", signTarget);
        // 进行请求并返回
        result = GRHttpUtils.httpGet(url, reqParams);
        return result;
    }

    /**
     * YSDK授权登录
     *
     * @param requesttype 用戶請求類型
     * @param type        为1时刷新Token
     */
    private void ysdkLoginAuthorized(int requesttype, int type) {
        // Needs ret 0 in YSDK's cached record. Otherwise it reports code 5 "login failed." and
        // changes no fields.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        if (ret.ret == 0) {
            openId = ret.open_id;
            // Platform 1 maps to account type 0 with the pay token as open key. Platform 2 maps to
            // type 1 with the access token as open key and also stores the refresh token. Other
            // platforms keep the incoming requesttype and the previous open key.
            if (ret.platform == 1) {
                requesttype = 0;
                openKey = ret.getPayToken();
            } else if (ret.platform == 2) {
                requesttype = 1;
                openKey = ret.getAccessToken();
                refreshToken = ret.getRefreshToken();
            }
            pf = ret.pf;
            pfKey = ret.pf_key;
            payToken = ret.getPayToken();
            accessToken = ret.getAccessToken();
            // Same one-shot block as in letUserLogin, guarded by the same isLogined flag.
            if (!isLogined) {
                String result = encodeLoginResult(requesttype, openId, refreshToken,
                        CommonFunctionUtils.getAgentId(GRSDK.getInstance().getContext()),
                        CommonFunctionUtils.getSiteId(GRSDK.getInstance().getContext()), openKey, accessToken,
                        payToken);
                showProgressDialog(GRSDK.getInstance().getContext(), "正在连接游戏，请稍后...");
                GRSDK.getInstance().onLoginResult(result, GRSDK.getInstance().getContext());
                ImageUtils.setSharePreferences(GRSDK.getInstance().getContext(), SOLSAVIO_Y_AUTHORIZED, 1);
                isLogined = true;
                GetFloatStateTask task = new GetFloatStateTask();
                task.execute();
            }
            if (type == 1) {
                UpTokenTask upTokenTask = new UpTokenTask();
                upTokenTask.execute(requesttype + "");
            }
            ImageUtils.setSharePreferences(GRSDK.getInstance().getContext(), "YSDK_OPENKEY", openKey);
            Log.i("solsavio", "now to gettoken , result : 正在连接游戏，请稍后...");
        } else {
            GRSDK.getInstance().onResult(5, "login failed.");
        }
    }

    /**
     * 按登录类型拉起QQ或微信登录
     */
    public void login(int loginType) {
        // Starts a YSDK login only when no platform is recorded. If the record already matches the
        // requested platform nothing happens, and a record for the other platform reports code 5
        // asking the user to tap again.
        ePlatform ptype = YSDK.getPlatform();
        switch (loginType) {
            case LOGIN_TYPE_QQ: {
                switch (ptype) {
                    case None: {
                        YSDKApi.login(ePlatform.QQ);
                        break;
                    }
                    case QQ:
                        break;
                    default:
                        GRSDK.getInstance().onResult(5, "请重新点击QQ登录");
                        break;
                }
                break;
            }
            case LOGIN_TYPE_WX: {
                switch (ptype) {
                    case None: {
                        YSDKApi.login(ePlatform.WX);
                        break;
                    }
                    case WX:
                        break;
                    default:
                        GRSDK.getInstance().onResult(5, "请重新点击微信登录");
                        break;
                }
                break;
            }

            default:
                break;
        }
    }

    public static ePlatform getPlatform() {
        // Returns None unless the record's flag is 0; in that case the record's platform number is
        // mapped through ePlatform.getEnum.
        ePlatform ret = ePlatform.None;
        UserLoginRet uLoginRet = new UserLoginRet();
        YSDKApi.getLoginRecord(uLoginRet);
        if (uLoginRet.flag == 0) {
            ret = ePlatform.getEnum(uLoginRet.platform);
        }
        return ret;
    }

    private String encodeLoginResult(int requesttype, String openId, String refreshToken, String agentID,
                                     String siteID, String openkey, String accesstoken, String paytoken) {
        // Builds the extension JSON the game server receives. openid is always empty and the real
        // open ID goes under openid2. pf and pfkey come from the fields, not from parameters.
        // setUserLoginRet reads back exactly these keys.
        JSONObject extension = new JSONObject();
        try {
            extension.put("accountType", requesttype);
            extension.put("openid", "");
            extension.put("openid2", openId);
            extension.put("platflag", mChannelId + "");
            extension.put("openkey", openkey);
            extension.put("pf", pf);
            extension.put("pfkey", pfKey);
            extension.put("refreshToken", refreshToken);
            extension.put("paytoken", paytoken);
            extension.put("uuid", Util.getDeviceParams(GRSDK.getInstance().getContext()));
            extension.put("agent_id", agentID);
            extension.put("site_id", siteID);
            extension.put("accesstoken", accesstoken);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return extension.toString();
    }

    /**
     * Called after a successful recharge. It sends op "2" (charge) with type "0" for the saved
     * order through PayReqTask; without an earlier pay(), payData is null and nothing is sent.
     */
    public void chargeWhenPaySuccessYSDK() {
        if (payData == null) {
            Log.e("solsavio", "the payData is null");
        } else {
            PayReqTask payReqTask = new PayReqTask(true);
            payReqTask.execute("2", payData.getOrderID(), multiServers ? payData.getServerId() : "1", "0");
        }
    }

    private YSDKUserLoginRet setUserLoginRet(String result) {
        // Returns null unless the JSON has ret 1 and an extension object holding every key that
        // encodeLoginResult writes. A missing key, bad JSON or null input is caught and also
        // yields null, which GetAuthorizedTask treats as an invalid authorization.
        YSDKUserLoginRet ret = null;
        try {
            JSONObject jsonObj = new JSONObject(result);
            if (jsonObj.getInt("ret") == 1) {
                JSONObject jsonData = jsonObj.getJSONObject("extension");
                ret = new YSDKUserLoginRet(jsonData.getInt("accountType"), jsonData.getString("openid"),
                        jsonData.getString("openid2"), jsonData.getString("platflag"), jsonData.getString("openkey"),
                        jsonData.getString("pf"), jsonData.getString("pfkey"), jsonData.getString("refreshToken"),
                        jsonData.getString("paytoken"), jsonData.getString("uuid"), jsonData.getString("agent_id"),
                        jsonData.getString("site_id"), jsonData.getString("accesstoken"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 網絡交互:获取授权信息
     *
     * @return 返回請求結果
     */
    private String reqAuthorizedInfo() {
        // Example: app ID 7, channel 3 and app key K give md5("appID=7channelID=3K"), lower-cased
        // with the default locale. Any exception returns "", which setUserLoginRet turns into
        // null.
        String result = "";
        try {
            Map<String, String> reqParams = new HashMap<String, String>();
            reqParams.put("appID", GRSDK.getInstance().getAppID() + "");
            reqParams.put("channelID", GRSDK.getInstance().getCurrChannel() + "");
            // 签名规则为：appId=appId的值+channelId=channelId的值+appKey对应的值
            String preSignStr = "appID=" + GRSDK.getInstance().getAppID() + "channelID="
                    + GRSDK.getInstance().getCurrChannel() + GRSDK.getInstance().getAppKey();
            reqParams.put("sign", GREncryptUtils.md5(preSignStr).toLowerCase(Locale.getDefault()));
            reqParams.put("imei", Util.getDeviceParams(GRSDK.getInstance().getContext()) + "");
            result = GRHttpUtils.httpGet(tokenUrl, reqParams);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * 与游戏服务器交互
     *
     * @param reqType 請求類型，1為查詢，2為支付
     * @param orderID 订单号
     * @param serverID 区服号
     * @param type 0充值 / 1余额支付
     * @return 返回請求結果
     */
    String reqCharge(int reqType, String orderID, String serverID, int type) {
        // Returns null without a request when the needed URL is empty, "" after an exception, and
        // otherwise the raw HTTP body. Every credential is reloaded from YSDK's login record
        // first, so values taken from a server authorization are replaced here.
        String result = null;
        if (reqType == REQ_TYPE_CHARGE && TextUtils.isEmpty(payUrl)) {
            Log.d("solsavio", "the pay url is not config");
        } else if (reqType == REQ_TYPE_QUERY && TextUtils.isEmpty(queryUrl)) {
            Log.e("solsavio", "the query url is not config");
        } else {
            try {
                // 更新最新的支付参数cookie等数据
                ePlatform platform = YSDK.getPlatform();
                // WX gives account type 1; every other platform, including None, gives 0.
                int accountType = 0;
                if (platform != ePlatform.WX)
                    accountType = 0;
                else
                    accountType = 1;
                UserLoginRet ret = new UserLoginRet();
                YSDKApi.getLoginRecord(ret);
                openId = ret.open_id;
                if (ret.platform == 1) {
                    openKey = ret.getPayToken();
                } else if (ret.platform == 2) {
                    openKey = ret.getAccessToken();
                    refreshToken = ret.getRefreshToken();
                }
                ImageUtils.setSharePreferences(GRSDK.getInstance().getContext(), "YSDK_OPENKEY", openKey);// 得到openkey

                pf = ret.pf;
                pfKey = ret.pf_key;
                payToken = ret.getPayToken();
                accessToken = ret.getAccessToken();

                Map<String, String> reqParams = new HashMap<String, String>();
                reqParams.put("orderID", orderID); // 订单号
                reqParams.put("gameid", GRSDK.getInstance().getAppID() + ""); // 游戏id
                reqParams.put("channelID", GRSDK.getInstance().getCurrChannel() + ""); // 渠道id
                reqParams.put("userID", GRSDK.getInstance().getUToken().getUserID() + ""); // gid
                reqParams.put("accountType", accountType + ""); // 0为qq，1为微信
                reqParams.put("openID", openId); // openid
                reqParams.put("openKey", openKey); // openkey
                reqParams.put("pf", pf); // pf
                reqParams.put("pfkey", pfKey); // pfkey
                reqParams.put("zoneid", serverID); // 区服号
                reqParams.put("paytoken", payToken); // paytoken
                reqParams.put("accesstoken", accessToken); // accesstoken

                // 签名规则为：参数按key升序拼接key=value，再加appKey后通过MD5加密
                String preSignStr = generateSign(reqParams);
                // type is added after signing, so it is sent but not covered by the sign.
                reqParams.put("sign", preSignStr);

                reqParams.put("type", "" + type);

                // 请求
                String url = payUrl;
                // The op code decides only the URL; the parameters are the same for query and
                // charge.
                if (reqType == REQ_TYPE_QUERY) {
                    url = queryUrl;
                }
                result = GRHttpUtils.httpGet(url, reqParams);
            } catch (Exception e) {
                e.printStackTrace();
                result = "";
            }
        }
        return result;
    }

    private static String generateSign(Map<String, String> params) {
        // Sorts keys in String's natural, case-sensitive order, so reqCharge's keys sign as
        // accesstoken, accountType, channelID, gameid, openID, openKey, orderID, paytoken, pf,
        // pfkey, userID, zoneid. Each pair is appended as key=value with no separator, and a null
        // value becomes key=. Example: {b=2, a=1} with app key K hashes "a=1b=2K".
        StringBuffer content = new StringBuffer();
        // 按照key做首字母升序排列
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);

            String value = "";
            if (params.get(key) == null) {
                value = "";
            } else {
                value = params.get(key).toString();
            }
            if (value != null) {
                content.append(key + "=" + value);
            } else {
                content.append(key + "=");
            }
        }
        String signSrc = content.toString();
        String sign = GREncryptUtils.md5(signSrc + GRSDK.getInstance().getAppKey()).toLowerCase(Locale.getDefault());
        return sign;
    }

    /**
     * 退出登录
     */
    @Override
    protected void logout() {
        // Resets the authorized flag so the next login skips GetAuthorizedTask, then logs out of
        // YSDK, notifies GRSDK and hides the float window.
        Log.i("solsavio", "s logout sdk");
        // 登出
        ImageUtils.setSharePreferences(GRSDK.getInstance().getContext(), SOLSAVIO_Y_AUTHORIZED, 0);
        YSDKApi.logout();
        GRSDK.getInstance().onLogout();
        isLogined = false;
        GrYSDKFloatView.getInstance().onDestroyFloatView();
    }

    @Override
    protected void exit() {
        // The positive button only dismisses the dialog. The neutral button clears payment,
        // credential and URL state, finishes the current Activity and ends the process with
        // System.exit(0).
        Log.i("solsavio", "s exit sdk");
        AlertDialog.Builder builder = new AlertDialog.Builder(GRSDK.getInstance().getContext());
        builder.setTitle("退出确认");
        builder.setMessage("主人，现在还早，要不要再玩一会？");
        builder.setCancelable(true);
        builder.setPositiveButton("再玩一会", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                GrYSDKFloatView.getInstance().onDestroyFloatView();
                // 删除公用参数
                payData = null;
                openId = null;
                openKey = null;
                pf = null;
                pfKey = null;
                accessToken = null;
                payToken = null;
                refreshToken = null;

                queryUrl = null;
                payUrl = null;
                tokenUrl = null;
                zoneID = null;
                coinIconName = null;
                GRSDK.getInstance().getContext().finish();
                System.exit(0);

            }
        });
        builder.show();
    }

    public class GetAuthorizedTask extends AsyncTask<String, Void, String> {
        /**
         * When showTip is true, a progress dialog is posted before the background request for the
         * server authorization.
         */
        private boolean showTip = false;

        public GetAuthorizedTask(boolean showTip) {
            super();
            this.showTip = showTip;
        }

        @Override
        protected void onPreExecute() {
            if (showTip) {
                GRSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog(GRSDK.getInstance().getContext(), "获取数据,请稍候...");
                    }
                });
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return reqAuthorizedInfo();
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgressDialog(GRSDK.getInstance().getContext());
            // A null parse resets the flag to 0 and opens the chooser. On success, letUserLogin(0)
            // uses the parsed values because the flag is still 1.
            ysdkUserLoginRet = setUserLoginRet(result);
            if (ysdkUserLoginRet == null) {
                ImageUtils.setSharePreferences(GRSDK.getInstance().getContext(), SOLSAVIO_Y_AUTHORIZED, 0);
                // 授权信息无效,跳转到登录选择界面
                Intent intent = new Intent(GRSDK.getInstance().getContext(), ChooseLoginTypeActivity.class);
                GRSDK.getInstance().getContext().startActivity(intent);
            } else {
                letUserLogin(0);
            }
        }
    }

    public class PayReqTask extends AsyncTask<String, Void, String> {
        /**
         * Expects exactly four string arguments, in order: op code, order ID, zone and charge
         * type.
         */
        private boolean showTip = false;

        public PayReqTask(boolean showTip) {
            super();
            this.showTip = showTip;
        }

        @Override
        protected void onPreExecute() {
            if (showTip) {
                GRSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog(GRSDK.getInstance().getContext(), "正在处理,请稍候...");
                    }
                });
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String opType = params[0];
            String orderID = params[1];
            // The zone is also stored in the shared zoneID field.
            zoneID = params[2];
            String chargeType = params[3];

            return reqCharge(Integer.valueOf(opType), orderID, zoneID, Integer.valueOf(chargeType));
        }

        @Override
        protected void onPostExecute(String result) {
            GRSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog(GRSDK.getInstance().getContext());
                }
            });
            try {
                JSONObject json = new JSONObject(result);
                // State 1 reports code 10 and clears payData. Any other state shows msg in a
                // dialog and reports 11. A missing key or unparsable body, including a null result
                // from reqCharge, goes to the catch and reports 11 without a dialog.
                int state = json.getInt("state");

                if (state == 1) {
                    GRSDK.getInstance().onResult(10, "pay success");
                    payData = null;
                } else {
                    String msg = json.getString("msg");
                    if (msg != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(GRSDK.getInstance().getContext());
                        builder.setTitle("支付失败");
                        builder.setMessage(msg + "");
                        builder.setCancelable(true);
                        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                        builder.show();
                    }
                    GRSDK.getInstance().onResult(11, "pay fail");
                }
            } catch (Exception e) {
                GRSDK.getInstance().onResult(11, "pay fail");
            }
        }
    }

    public class UpTokenTask extends AsyncTask<String, Void, String> {
        /**
         * Re-encodes the current credential fields with the parsed account type and sends them to
         * upTokenUrl. No onPostExecute is defined, so the response is not used.
         */
        @Override
        protected String doInBackground(String... params) {
            return upToken(upTokenUrl, encodeLoginResult(Integer.valueOf(params[0]), openId, refreshToken,
                    CommonFunctionUtils.getAgentId(GRSDK.getInstance().getContext()),
                    CommonFunctionUtils.getSiteId(GRSDK.getInstance().getContext()), openKey, accessToken,
                    payToken));
        }
    }

    /**
     * 获取浮动窗状态
     */
    public class GetFloatStateTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return showFloatView(showFloatUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result is skipped. The float view starts only when ret is 1 and hidewindow is
            // 0, and parse errors are printed.
            if (result != null) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    if (jsonObj.getInt("ret") == 1) {
                        if (jsonObj.getInt("hidewindow") == 0) {
                            GrYSDKFloatView.getInstance().startFloatView(GRSDK.getInstance().getContext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
