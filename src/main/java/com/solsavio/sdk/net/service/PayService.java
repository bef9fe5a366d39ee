/*
 * Builds form-encoded, MD5-signed POST requests to a payment backend and turns the responses into
 * callbacks, strings, integers or JSON-mapped model objects. Each method reads the clock, builds a
 * sign from its inputs, concatenates the parameter string (most values go through the inherited
 * encode helper) and sends it through callHttpRequestAndResponse. The callback-style methods hand
 * the raw result to GrRequestSend.doGrRequestFinished together with the main-looper Handler. The
 * methods that declare Exception run transformsException on the result before parsing or returning
 * it. The instance and Handler are shared statics created lazily.
 */
package com.solsavio.sdk.net.service;

import android.os.Handler;
import android.os.Looper;

import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.HttpCallResult;
import com.solsavio.sdk.net.HttpUtility;
import com.solsavio.sdk.net.model.HeepayInfo;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.sdk.net.model.ShenzhoufuResult;
import com.solsavio.sdk.net.utilss.GrRequestSend;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.sdk.net.utilss.json.JsonUtility;
import com.solsavio.sdk.net.utilss.reflection.ReflectionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付相关的请求
 */
public class PayService extends BaseService {
    /**
     * Lazily created shared instance, returned by getInstance.
     */
    private static PayService mInstance;
    /**
     * Handler bound to the main Looper, passed with every callback so results can be delivered
     * there; also used by code that only calls getMainLoopHandler.
     */
    private static Handler mMainLoopHandler;

    /**
     * Creates the instance and the Handler together on the first call; later calls return the same
     * object.
     */
    public static PayService getInstance() {
        if (mInstance == null) {
            mInstance = new PayService();
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }
        return mInstance;
    }

    /**
     * Recreates the Handler if it is still null, so callers get a main-looper Handler even if
     * getInstance was never called.
     */
    public static Handler getMainLoopHandler() {
        if (mMainLoopHandler == null) {
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }
        return mMainLoopHandler;
    }

    public void getThirdOrderId(String appID, String appKey, String channelID,
                                String extension, String version, String requestTag,
                                GrRequestCallback callback) {

        Log.i("paysdk", "---getThirdOrderId--- : ");
        // The signed text joins the fields with no separators and appends appKey last, e.g. appID
        // "1", channelID "2", extension "x", appKey "k" gives "appID=1channelID=2extension=xk".
        String grEntity = "appID=" + appID + "channelID=" + channelID + "extension=" + extension + appKey;
        String grSign = MD5.getMD5String(grEntity);

        String grParameters = null;
        try {
            // extension is signed raw but sent URL-encoded as UTF-8; appID and channelID are sent
            // unencoded.
            grParameters = "sign=" + grSign + "&appID=" + appID + "&channelID=" + channelID + "&" +
                    "extension=" + URLEncoder.encode(extension, "UTF-8") + "&version=" + encode(version);


            // The response comes back as the return value, so the callback below is fed only after
            // this call returns.
            HttpCallResult result = callHttpRequestAndResponse("http://api.payservice.example/pay/sdk/getOrderID.php",
                    "utf8", grParameters, HttpUtility.HttpMethod.POST);
            GrRequestSend.doGrRequestFinished(requestTag, result.result, callback, getMainLoopHandler());


        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
            // On an encoding failure the callback is still invoked, with a null result, so the
            // caller always gets a completion.
            GrRequestSend.doGrRequestFinished(requestTag, null, callback, getMainLoopHandler());
        }


    }

    public void getChargePlatformFlag(String appID, String platform, String uname, String agent_id, String site_id,
                                      String channelkey, String gameVersion, String grLoginFlag,
                                      String requestTag, GrRequestCallback callback) {

        String parameters;
        // Time is in seconds here, unlike the millisecond timestamps used by the other sign
        // formulas below.
        long time = System.currentTimeMillis() / 1000;
        // Sign is MD5 of appID, time and platform concatenated, e.g. appID "7", time 1000,
        // platform "2" hashes "710002". appID and platform are sent unencoded.
        parameters = "sign=" + MD5.getMD5String(appID + time + platform) +
                "&do=pay&appid=" + appID + "&platform=" + platform + "&time=" + time
                + "&uname=" + encode(uname) + "&agent_id=" + encode(agent_id) + "&site_id=" + encode(site_id) + "&channelkey=" + encode(channelkey)
                + "&gameVersion=" + encode(gameVersion) + "&login_flag=" + encode(grLoginFlag);


        HttpCallResult result = callHttpRequestAndResponse("http://api.payservice.example/user/state.php", "utf8", parameters,
                HttpUtility.HttpMethod.POST);
        GrRequestSend.doGrRequestFinished(requestTag, result.result, callback, getMainLoopHandler());


    }

    /**
     * Returns the raw response string without passing it through transformsException, so the
     * caller must handle an empty or error body.
     */
    public String getWftPayWay(String appID) {

        String parameters = "";
        long gr_time = System.currentTimeMillis();
        // The appID is substituted into the key template before hashing; the millisecond timestamp
        // is appended to it to form the sign input.
        String wft_token = String.format("SIGN_KEY_HEAD#%s#SIGN_KEY_TAIL", appID);
        parameters = "sign=" + MD5.getMD5String(wft_token + gr_time) + "&time=" + gr_time + "&do=wft_wx";

        HttpCallResult result = callHttpRequestAndResponse("http://api.payservice.example/user/p_change.php", "utf8", parameters,
                HttpUtility.HttpMethod.POST);
        return result.result;


    }

    /**
     * Uses the same seconds-based sign as getChargePlatformFlag but sends do=login and leaves out
     * uname and login_flag.
     */
    public void getLoginPlatformFlag(String appID, String platform, String agent_id, String site_id,
                                     String channelkey, String gameVersion,
                                     String requestTag, GrRequestCallback callback) {

        String parameters;
        long time = System.currentTimeMillis() / 1000;
        parameters = "sign=" + MD5.getMD5String(appID + time + platform) +
                "&do=login&appid=" + appID + "&platform=" + platform + "&time=" + time + "&agent_id=" + encode(agent_id)
                + "&site_id=" + encode(site_id) + "&channelkey=" + encode(channelkey) + "&gameVersion=" + encode(gameVersion);

        Log.i("paysdk", "parameter : " + parameters);

        HttpCallResult result = callHttpRequestAndResponse("http://api.payservice.example/user/state.php", "utf8", parameters,
                HttpUtility.HttpMethod.POST);
        GrRequestSend.doGrRequestFinished(requestTag, result.result, callback, getMainLoopHandler());

    }

    /**
     * 获取订单号
     */
    public String getOrderId(String body) throws Exception {

        // the sign key is used as is here, without filling in the placeholder
        String gr_token_1 = "SIGN_KEY_HEAD#%s#SIGN_KEY_TAIL";

        // Milliseconds; the same value goes into both the sign input and the time field, so the
        // server can recompute the sign.
        long gr_time = System.currentTimeMillis();

        // body is appended after "&" with no encoding, so it must already be one or more encoded
        // key=value pairs.
        String parameters = "sign=" + MD5.getMD5String(gr_token_1 + gr_time) + "&time=" + gr_time + "&do=getorderid&" + body;
        HttpCallResult result = callHttpRequestAndResponse("http://api.payservice.example/user/sdk_passport.php", "utf8", parameters,
                HttpUtility.HttpMethod.POST);


        // Runs before the result is returned, so any check it performs applies before callers see
        // the order id.
        transformsException(result);

        return result.result;

    }

    /**
     * 根据订单号,查询支付结果
     */
    public int getPayResult(String orderId) throws Exception {
        // the sign key is used as is here, without filling in the placeholder
        String gr_token_1 = "SIGN_KEY_HEAD#%s#SIGN_KEY_TAIL";

        // The sign input is the unformatted template followed by the timestamp, the same formula
        // as getOrderId.
        long gr_time = System.currentTimeMillis();
        String parameters = "sign=" + MD5.getMD5String(gr_token_1 + gr_time) + "&time=" + gr_time + "&do=getorderresult&orderid=" + encode(orderId);
        HttpCallResult result = callHttpRequestAndResponse("http://api.payservice.example/user/sdk_passport.php", "utf8", parameters,
                HttpUtility.HttpMethod.POST);


        transformsException(result);

        // The response body must be a plain integer; any other text makes parseInt throw
        // NumberFormatException, which propagates to the caller.
        return Integer.parseInt(result.result);
    }

    /**
     * 神州付支付
     *
     * @param body
     * @throws Exception
     */
    public ShenzhoufuResult payByShenzhou(String appId, String unused1, String unused2, String body,
                                          String corpsId, String ext, String placeId) throws Exception {
        // Sign is MD5 of the appId-filled template plus this millisecond time; the same time value
        // is sent as the time field.
        long gr_time = System.currentTimeMillis();
        String gr_token = String.format("SIGN_KEY_HEAD#%s#SIGN_KEY_TAIL", appId);
        // body is appended raw at the end, after the encoded corpsid, ext and placeid fields.
        String parameters = "sign=" + MD5.getMD5String(gr_token + gr_time) +
                "&do=shenzhoufu&os=android&appid=" + appId + "&corpsid=" + encode(corpsId) + "&ext="
                + encode(ext) + "&placeid=" + encode(placeId) + "&time=" + gr_time
                + "&" + body;

        HttpCallResult result = callHttpRequestAndResponse("http://api.payservice.example/pay/sdk/index.php", "utf8", parameters,
                HttpUtility.HttpMethod.POST);


        transformsException(result);

        // Maps the JSON body onto ShenzhoufuResult, using the type discovered by ReflectionUtils
        // to drive the mapping.
        return (ShenzhoufuResult) JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(ShenzhoufuResult.class), result.result);
    }

    /**
     * 「汇付-支付宝」 手机网站支付api 接口
     *
     * @throws Exception
     */
    public RechargeWebJavaBean alipayUpload(String appId, String unused, String serverId, String payMoney,
                                            String userName, String agentId, String placeId, String orderId, String channelId) throws Exception {
        long gr_time = System.currentTimeMillis();
        String gr_token = String.format("SIGN_KEY_HEAD#%s#SIGN_KEY_TAIL", appId);

        // Same sign formula as payByShenzhou. login_flag is fixed at 1, and orderid is sent after
        // time.
        String parameters = "sign=" + MD5.getMD5String(gr_token + gr_time) +
                "&do=sdk_heepay_alipay&appid=" + appId + "&serverid=" + encode(serverId) + "&os=android&paymoney=" + encode(payMoney)
                + "&channelid=" + encode(channelId) + "&username=" + encode(userName) + "&agentid=" + encode(agentId) + "&placeid=" + encode(placeId)
                + "&time=" + gr_time + "&orderid=" + encode(orderId) + "&login_flag=1";

        Log.i("paysdk", "alipayUpload---parameter : " + parameters);

        HttpCallResult result = callHttpRequestAndResponse("http://api.payservice.example/pay/sdk/index.php", "utf8", parameters,
                HttpUtility.HttpMethod.POST);

        Log.i("paysdk", "alipayUpload--result.result : " + result.result);


        transformsException(result);
        // Parses the body once only to build this log line; the returned object comes from a
        // second parse below.
        Log.i("pay", "没解析之前" + JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(RechargeWebJavaBean.class), result.result));

        return (RechargeWebJavaBean) JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(RechargeWebJavaBean.class), result.result);

    }

    /**
     * 「汇付」微信 手机网站支付api 接口
     *
     * @throws Exception
     */
    public RechargeWebJavaBean wechatUpload(String appId, String unused, String serverId, String payMoney,
                                            String userName, String agentId, String orderId, String placeId, String channelId) throws Exception {
        long gr_time = System.currentTimeMillis();
        String gr_token = String.format("SIGN_KEY_HEAD#%s#SIGN_KEY_TAIL", appId);
        // Differs from alipayUpload in the do value, wap_xw, and in placing orderid before
        // placeid; login_flag is also fixed at 1.
        String parameters = "sign=" + MD5.getMD5String(gr_token + gr_time) +
                "&do=wap_xw&appid=" + appId + "&serverid=" + encode(serverId) + "&os=android&paymoney=" + encode(payMoney)
                + "&channelid=" + encode(channelId) + "&username=" + encode(userName) + "&agentid=" + encode(agentId) + "&orderid=" + encode(orderId) + "&placeid=" + encode(placeId)
                + "&time=" + gr_time + "&login_flag=1";

        Log.i("paysdk", "parameter : " + parameters);

        HttpCallResult result = callHttpRequestAndResponse("http://api.payservice.example/pay/sdk/index.php", "utf8", parameters,
                HttpUtility.HttpMethod.POST);

        transformsException(result);
        Log.i("pay", "没解析之前" + JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(RechargeWebJavaBean.class), result.result));

        return (RechargeWebJavaBean) JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(RechargeWebJavaBean.class), result.result);

    }

    /**
     * 「汇付」微信 手机网站支付api 接口
     *
     * @throws Exception
     */
    public HeepayInfo heepayWechatUpload(String appId, String unused, String serverId,
                                         String payMoney, String userName,
                                         String agentId, String corpsId,
                                         String ext, String placeId, String channelId) throws Exception {
        long gr_time = System.currentTimeMillis();
        String gr_token = String.format("SIGN_KEY_HEAD#%s#SIGN_KEY_TAIL", appId);
        // Sends corpsid and ext instead of orderid and login_flag, and the response is mapped to
        // HeepayInfo rather than RechargeWebJavaBean.
        String parameters = "sign=" + MD5.getMD5String(gr_token + gr_time) +
                "&do=sdk_heepay_wx&appid=" + appId + "&serverid=" + encode(serverId) + "&os=android&paymoney=" + encode(payMoney)
                + "&channelid=" + encode(channelId) + "&username=" + encode(userName) + "&agentid=" + encode(agentId) + "&corpsid=" + encode(corpsId) + "&ext=" + encode(ext)
                + "&placeid=" + encode(placeId) + "&time=" + gr_time;

        Log.i("paysdk", "parameter : " + parameters);

        HttpCallResult result = callHttpRequestAndResponse("http://api.payservice.example/pay/sdk/index.php", "utf8", parameters,
                HttpUtility.HttpMethod.POST);

        transformsException(result);
        Log.i("pay", "没解析之前" + JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(HeepayInfo.class), result.result));

        return (HeepayInfo) JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(HeepayInfo.class), result.result);

    }

    /**
     * 「UPMP」手机网站支付api 接口
     *
     * @throws Exception
     */
    public RechargeWebJavaBean UpmpUpload(String appId, String unused, String serverId, String payMoney,
                                          String userName, String agentId, String orderId, String placeId, String channelId) throws Exception {
        long gr_time = System.currentTimeMillis();
        String gr_token = String.format("SIGN_KEY_HEAD#%s#SIGN_KEY_TAIL", appId);
        // Same field set as alipayUpload without login_flag, sent with do=heepay_upmp.
        String parameters = "sign=" + MD5.getMD5String(gr_token + gr_time) +
                "&do=heepay_upmp&appid=" + appId + "&serverid=" + encode(serverId) + "&os=android&paymoney=" + encode(payMoney)
                + "&channelid=" + encode(channelId) + "&username=" + encode(userName) + "&agentid=" + encode(agentId) + "&placeid=" + encode(placeId)
                + "&time=" + gr_time + "&orderid=" + encode(orderId);

        Log.i("paysdk", "UpmpUpload--parameter : " + parameters);

        HttpCallResult result = callHttpRequestAndResponse("http://api.payservice.example/pay/sdk/index.php", "utf8", parameters,
                HttpUtility.HttpMethod.POST);

        Log.i("paysdk", "UpmpUpload--result.result : " + result.result);

        transformsException(result);

        // Parsed only once here, after transformsException, with no pre-parse log line.
        return (RechargeWebJavaBean) JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(RechargeWebJavaBean.class), result.result);

    }

    /**
     * 骏卡支付
     *
     * @param body
     * @throws Exception
     */
    public int payByJCard(String appId, String userId, String signKey, String body, String corpsId, String ext, String placeId) throws Exception {

        // Sent as the time field but not part of this method's sign, so it does not affect
        // signature verification.
        long gr_time = System.currentTimeMillis();
        // double MD5 over app id, user id and key
        String gr_token = MD5.getMD5String(MD5.getMD5String(appId + userId + "JCard" + signKey) + userId);
        // With appId "1", userId "u" and signKey "k", the inner hash is over "1uJCardk" and the
        // outer hash is over that digest followed by "u". signKey is supplied by the caller rather
        // than taken from the template.
        String parameters = "sign=" + gr_token +
                "&do=JCard&payversion=2&os=android&appid=" + appId + "&corpsid=" + encode(corpsId) + "&ext="
                + encode(ext) + "&placeid=" + encode(placeId) + "&time=" + gr_time
                + "&" + body;

        HttpCallResult result = callHttpRequestAndResponse("http://api.payservice.example/pay/sdk/index.php", "utf8", parameters,
                HttpUtility.HttpMethod.POST);


        transformsException(result);

        // Like getPayResult, the body must be a plain integer or parseInt throws.
        return Integer.parseInt(result.result);

    }

}
