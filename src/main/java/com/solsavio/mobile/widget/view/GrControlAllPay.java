/*
 * Builds payment order strings for several payment channels and sends order-upload requests to the
 * server through PayService. Each instance holds the context, an alipay id and the coin exchange
 * info read when the instance is constructed. The order builders turn the in-game product count
 * into a money amount by integer division with that exchange rate. The upload methods call
 * PayService synchronously on the caller's thread. Except for heepayWechatUpload, they pass the
 * result (null on failure) and a main-looper handler to GrRequestSend.doGrRequestFinished;
 * heepayWechatUpload returns its result directly. The static finish listener and main-looper
 * handler are shared by all instances.
 */
package com.solsavio.mobile.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.GrTransferInfo;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.AlipayOrderResult;
import com.solsavio.sdk.net.model.CoinInfo;
import com.solsavio.sdk.net.model.HeepayInfo;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.sdk.net.service.PayService;
import com.solsavio.sdk.net.utilss.GrRequestSend;
import com.solsavio.sdk.net.utilss.Rsa;

public class GrControlAllPay {
    private static final String TAG = "GrControlAllPay";
    private static final Object object = new Object();
    /**
     * Set through setAlipayId before calling getAlipayOrderInfo; while it is still null, the
     * merchant order number ends in "_null".
     */
    private String alipayId = null;
    private Context mContext = null;
    /**
     * Reference read from the fragment's static field during construction, so that field must be
     * filled first; if the fragment's field is reassigned later, this instance does not see the
     * change.
     */
    private CoinInfo mCoinInfo;
	/**
	 * Shared by every instance; each constructor call replaces it with a new handler bound to the
	 * main looper.
	 */
	private static Handler mMainLoopHandler = null;

    public GrControlAllPay(Context context) {
    	mContext = context;
		mCoinInfo = GrInnerChooseKindFragment.mCoinInfo;
    	mMainLoopHandler = new Handler(Looper.getMainLooper());
    }
	
	/**
	 * 获取主线程处理器
	 * @return
	 */
	public static Handler getMainLoopHandler() {
		// Created lazily, so static callers get a handler even before any instance has been
		// constructed.
		if (mMainLoopHandler == null) {
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mMainLoopHandler;
	}

	/*
	 * 回调接口,处理支付结果
	 */
	private static GrListeners.OnPayFinishListener mOnPayFinishListener;

	/**
	 * Static, so the most recent listener replaces any earlier one for all instances.
	 */
	public static void setOnPayFinishListener(GrListeners.OnPayFinishListener mOnPayFinishListener) {
		GrControlAllPay.mOnPayFinishListener = mOnPayFinishListener;
	}

	/**
	 * Plain getter; the upload method named getAlipayId further down is a separate overload that
	 * takes request arguments.
	 */
	public String getAlipayId() {
        return alipayId;
    }

    public void setAlipayId(String alipayId) {
        this.alipayId = alipayId;
    }

    /**
     * 描述：对内容进行RSA签名.
     *
     * @param signType the sign type
     * @param content the content
     * @return the string
     */
    public String sign(String signType, String content) {
        return Rsa.sign(content, "");
    }
    
    /**
     * 描述：得到签名的类型.
     *
     * @return the sign type
     */
    public String getSignType() {
        // Returned in the same key="value" form used by the pairs in getAlipayOrderInfo.
        return "sign_type=\"RSA\"";
    }
    
    /**
     * 获取支付宝充值所需要的字符串
     * @param context
     * @param info
     * @param option
     * @return
     */
	public  String getAlipayOrderInfo(Context context,
			GrTransferInfo info, AlipayOrderResult option) {
		// 订单
		String orderInfo = "";

		// Converts coins to money by integer division, which truncates: 1005 coins at
		// exchange_rate "10" give 100. productCount must be a non-null Integer. A rate of "0"
		// throws ArithmeticException, and a non-numeric rate throws NumberFormatException.
		int payCount = (Integer) info.getValueByKey("productCount")/Integer.parseInt(mCoinInfo.getExchange_rate());

		Log.i(TAG, "getOrderInfo payCount:" + payCount);
		// Merchant order number: for app id 123 and alipay id A9 it is 123_A9.
		String vAppOrderId = GrBaseInfo.gAppId + "_" + alipayId;
		// 合作者身份ID
		orderInfo += "partner=" + "\"" + option.getPartnerid() + "\"";
		// 卖家ID
		orderInfo += "&seller_id=" + "\""
				+ option.getPartnerid() + "\"";
		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\""
				+ vAppOrderId + "\"";
		// 商品名称
		orderInfo += "&subject=" + "\"虚拟币购买\"";
		// 商品详情
		orderInfo += "&body=" + "\""
				+ "" + info.getValueByKey("payDescription") + ":"
				+ info.getValueByKey("productCount") + "\"";
		// 商品金额
		orderInfo += "&total_fee=" + "\""
				+ payCount + "\"";
		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\""
				+ option.getNotify_url() + "\"";
		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";
		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";
		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url="
				+ "\"m.alipay.com\"";

		Log.i(TAG, "alipay getOrderInfo:" + orderInfo);

		// Pairs are in key="value" form joined by &; body holds the description and the raw coin
		// count, while total_fee holds the converted amount.
		return orderInfo;
	}
    
	/**
	 * 获取Jcard卡充值所需要的字符串
	 * @param cardKind
	 * @param info
	 * @return
	 */
	public  String getJCardOrderInfo(int cardKind, GrTransferInfo info) {
		// 订单
		String orderInfo = "";
		
		// Account name of the current user, sent as the username field.
		String userName = GrControlCenter.getInstance().getAccount(mContext);
		
		// Same truncating conversion as in the alipay order; this single amount fills both
		// paymoney and cardmoney.
		int payCount = (Integer) info.getValueByKey("productCount")/Integer.parseInt(mCoinInfo.getExchange_rate());
		// 充值金额
		orderInfo += "paymoney=" + payCount ;
		// 充值卡号
		orderInfo += "&cardno=" + info.getValueByKey("payCardId") ;
		// 充值卡密码
		orderInfo += "&cardpwd=" + info.getValueByKey("payCardPassword") ;
		// 用户名
		orderInfo += "&username=" + userName ;
		// 商户订单号
		orderInfo += "&merOrderid=" + info.getValueByKey("cooOrderSerial") ;
		// 区服id
		orderInfo += "&serverid=" + info.getValueByKey("payServerId") ;
		// 渠道号
		orderInfo += "&agentid=" + CommonFunctionUtils.getAgentId(mContext);
		// 支付类型
		orderInfo += "&cardtypecombine=" + cardKind ;
		// 充值卡面值
		orderInfo += "&cardmoney=" + payCount ;
		
		// The regex replaces everything from cardpwd= up to the next & with ***, so the logged
		// line leaves out the card password value.
		Log.i(TAG, "JCard orderInfo:" + orderInfo.replaceAll("cardpwd=[^&]*", "cardpwd=***"));
		
		return orderInfo;
	}
    
    /**
     * 获取神州付 卡充值所需要的字符串
     * @param cardKind
     * @param info
     * @return
     */
    public  String getShenZhouFuOrderInfo(int cardKind, GrTransferInfo info) {
        // 订单
        String orderInfo = "";
        
        String userName = GrControlCenter.getInstance().getAccount(mContext);
        
		// Same conversion and the same fields as the JCard string, but in a different order, with
		// cardtypecombine first.
		int payCount = (Integer) info.getValueByKey("productCount")/Integer.parseInt(mCoinInfo.getExchange_rate());
        // 充值卡类面值和类型
        orderInfo += "cardtypecombine=" + cardKind ;
        // 充值卡面值
        orderInfo += "&cardmoney=" + payCount ;
        // 充值金额
        orderInfo += "&paymoney=" + payCount ;
        // 充值卡号
        orderInfo += "&cardno=" + info.getValueByKey("payCardId") ;
        // 充值卡密码
        orderInfo += "&cardpwd=" + info.getValueByKey("payCardPassword") ;
        // 用户名
        orderInfo += "&username=" + userName ;
        // 商户订单号
        orderInfo += "&merOrderid=" + info.getValueByKey("cooOrderSerial") ;
        // 区服id
        orderInfo += "&serverid=" + info.getValueByKey("payServerId") ;
        // 渠道号
        orderInfo += "&agentid=" + CommonFunctionUtils.getAgentId(mContext);
        
        // Masks the card password in the log the same way as the JCard builder does.
        Log.i(TAG, "shenzfu orderInfo:" + orderInfo.replaceAll("cardpwd=[^&]*", "cardpwd=***"));
        
        return orderInfo;
    }
	
	/**
	 * ali上传到服务器
	 */
	public void getAlipayId(String serverId,String payMoney,String userName,String orderId,String requestTag,GrRequestCallback callback) {
		// Stays null if alipayUpload throws, and that null is still passed to doGrRequestFinished
		// below.
		RechargeWebJavaBean result = null;
		String vAppId = GrBaseInfo.gAppId;
		String vAppKey = GrBaseInfo.gAppKey;
		PayService vPayService = new PayService();
		try {
			// Runs on the calling thread. The agent id and site id are looked up from the context,
			// and the integer platform type is turned into a string by concatenation.
			result = vPayService.alipayUpload(vAppId, vAppKey, serverId,payMoney,userName,CommonFunctionUtils.getAgentId(mContext),CommonFunctionUtils.getSiteId(mContext),orderId,ImageUtils.getIntKeyForValue(mContext, "solsavio_login_platformType")+"");
		} catch (Exception exc) {
			Log.e(TAG, "getAlipayId exc:" + exc.toString());
			exc.printStackTrace();
		}
		// 封装请求，并调用请求
		GrRequestSend.doGrRequestFinished(
				requestTag,
				result, callback, getMainLoopHandler());
	}
	
	/**
	 * 微信平台上传
	 */
	public void getWechatId(String serverId,String payMoney,String userName,String agentId,String orderId,String requestTag,GrRequestCallback callback) {
		RechargeWebJavaBean result = null;
		String vAppId = GrBaseInfo.gAppId;
		String vAppKey = GrBaseInfo.gAppKey;
		PayService vPayService = new PayService();
		try {
			// Unlike the alipay upload, agentId comes from the caller, and orderId is passed
			// before the site id.
			result = vPayService.wechatUpload(vAppId, vAppKey, serverId,payMoney,userName,agentId,orderId,CommonFunctionUtils.getSiteId(mContext),ImageUtils.getIntKeyForValue(mContext, "solsavio_login_platformType")+"");
		} catch (Exception exc) {
			Log.e(TAG, "getAlipayId exc:" + exc.toString());
			exc.printStackTrace();
		}
		// 封装请求，并调用请求
		GrRequestSend.doGrRequestFinished(
				requestTag,
				result, callback, getMainLoopHandler());
	}
	
	/**
	 * Same upload pattern, but the HeepayInfo goes straight back to the caller, or null if the
	 * request throws, with no callback or handler. It also sends the corps id and the caller's ext
	 * value.
	 */
	public HeepayInfo heepayWechatUpload(String serverId,String payMoney,String userName,String agentId,String ext) {
		HeepayInfo result = null;
		String vAppId = GrBaseInfo.gAppId;
		String vAppKey = GrBaseInfo.gAppKey;
		PayService vPayService = new PayService();
		try {
			result = vPayService.heepayWechatUpload(vAppId, vAppKey, serverId,payMoney,userName,agentId, CommonFunctionUtils.getCorpsId(mContext),ext,CommonFunctionUtils.getSiteId(mContext),ImageUtils.getIntKeyForValue(mContext, "solsavio_login_platformType")+"");
		} catch (Exception exc) {
			Log.e(TAG, "getAlipayId exc:" + exc.toString());
			exc.printStackTrace();
		}
		return result;
	}
	/**
	 * UPMP钱包上传到服务器
	 */
	public void getUpmpOrderInfo(String serverId,String payMoney,String userName,String orderId,String requestTag,GrRequestCallback callback) {
		RechargeWebJavaBean result = null;
		String vAppId = GrBaseInfo.gAppId;
		String vAppKey = GrBaseInfo.gAppKey;
		try {
			// Uses the shared PayService instance rather than a new one; a failure leaves result
			// null, as in the other uploads.
			result = PayService.getInstance().UpmpUpload(vAppId, vAppKey, serverId,payMoney,userName,CommonFunctionUtils.getAgentId(mContext),orderId,CommonFunctionUtils.getSiteId(mContext),ImageUtils.getIntKeyForValue(mContext, "solsavio_login_platformType")+"");
		} catch (Exception exc) {
			Log.e(TAG, "getUpmpOrderInfo exc:" + exc.toString());
			exc.printStackTrace();
		}
		// 封装请求，并调用请求
		GrRequestSend.doGrRequestFinished(
				requestTag,
				result, callback, getMainLoopHandler());
	}
}
