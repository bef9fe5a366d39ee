package com.gr.sdk.control;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRSDK;

import org.json.JSONObject;

/**
 * 支付前查询余额（WG_QUERY_URL）：余额不足时通过YSDK充值差额，足够时直接用余额支付。
 * 请求参数与签名同 YSDK.reqCharge；应答 {"state":1,"balance":余额} 或 {"state":0,"msg":...}
 */
public class QueryReqTask extends AsyncTask<String, Void, String> {
	private boolean showTip;
	private int reqTypeCharge;
	private int ratio;
	private GRPayParams payData;
	private String zoneId;

	/** 各url与登录参数即YSDK的同名字段，请求由 YSDK.reqCharge 组装 */
	public QueryReqTask(boolean showTip, String serverId, String payUrl, int reqTypeCharge, int reqTypeQuery,
			String queryUrl, String openId, String openKey, String pf, String pfKey, String payToken,
			String accessToken, int ratio, GRPayParams payData, boolean multiServers, Boolean fixedPay,
			String coinIconName) {
		this.showTip = showTip;
		this.reqTypeCharge = reqTypeCharge;
		this.ratio = ratio;
		this.payData = payData;
	}

	@Override
	protected void onPreExecute() {
		if (showTip) {
			YSDK.getInstance().showProgressDialog(GRSDK.getInstance().getContext(), "正在查询,请稍候...");
		}
	}

	/** params: 请求类型(1查询), 订单号, 区服号 */
	@Override
	protected String doInBackground(String... params) {
		// Stored here because onPostExecute passes the same zone to PayReqTask. At least three
		// params are required.
		zoneId = params[2];
		// A non-numeric request type throws NumberFormatException on the background thread.
		return YSDK.getInstance().reqCharge(Integer.valueOf(params[0]), params[1], zoneId, YSDK.CHARGE_TYPE_YSDK);
	}

	@Override
	protected void onPostExecute(String result) {
		// Always hidden first, even when showTip was false, so a failed parse leaves no spinner
		// behind.
		YSDK.getInstance().hideProgressDialog(GRSDK.getInstance().getContext());
		try {
			JSONObject json = new JSONObject(result);
			if (json.getInt("state") == 1) {
				int balance = json.getInt("balance");
				// The balance is in coins and the price in yuan. For example, price 6 and ratio 10
				// needs 60, so a balance of 59 goes to top-up.
				if (balance < payData.getPrice() * ratio) {
					// 余额不足，YSDK充值差额，到账后 chargeWhenPaySuccessYSDK 扣款
					YSDK.getInstance().payInternal(balance);
				} else {
					YSDK.getInstance().new PayReqTask(showTip).execute(reqTypeCharge + "", payData.getOrderID(),
							zoneId, YSDK.CHARGE_TYPE_YUE + "");
				}
			} else {
				new AlertDialog.Builder(GRSDK.getInstance().getContext()).setTitle("支付失败")
						.setMessage(json.optString("msg")).setPositiveButton("确  定", null).show();
				GRSDK.getInstance().onResult(11, "pay fail");
			}
		} catch (Exception e) {
			GRSDK.getInstance().onResult(11, "pay fail");
		}
	}
}
