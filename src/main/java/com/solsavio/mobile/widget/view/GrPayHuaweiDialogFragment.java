/*
 * Shows a full-screen payment dialog that lets the user pick one of two pay types and then asks
 * the server for a pay URL. The constructor puts the pay parameters and ratio in the arguments
 * Bundle, and onCreate reads them back from there; onCreateView binds the views and copies price,
 * server id and order id into fields. The confirm button runs enterSelect with pay true, which
 * checks that the matching app is installed, shows a progress dialog and calls GrControlAllPay on
 * a pool thread, with this fragment as the callback. onGrRequestFinished closes the progress
 * dialog and then either opens GrWebReActivity with the returned pay_url or shows a failure toast,
 * dismissing in both cases.
 */
package com.solsavio.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.activity.GrWebReActivity;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.statistics.util.ToastUtils;

public class GrPayHuaweiDialogFragment extends DialogFragment implements View.OnClickListener, GrRequestCallback {
    /**
     * Arguments for the "wechat" request, captured on the UI thread before the pool task reads
     * them.
     */
    private String[] mWxResultParams;
    private String userName;
    /**
     * Price copied from mParams in onCreateView and sent as its decimal string.
     */
    private int payMoney;
    private String serverId;
    private String agentId;
    /**
     * Shown while a request runs and closed in onGrRequestFinished.
     */
    private Dialog mProgressdialog = null;
    private GrControlAllPay mPayControl;
    private GRPayParams mParams;
    private int mRatio;
    /**
     * 1 selects the "wechat" request and 0 the "alipay" request; it starts at 1 and changes only
     * through the two option layouts.
     */
    private int mPayType = 1;
    private String orderid;
    private SolsaVioCallBackListener.OnPayProcessListener mOnPayProcessListener;

    private ImageView mBackBtn;
    private LinearLayout mLayoutAlipay;
    private RelativeLayout mLayoutWeicaht;
    private ImageView mImageAlipay;
    private ImageView mImageWeicaht;
    private TextView mProductMoney;
    private TextView mPayMoney;
    private Button mComfirmBtn;

    public GrPayHuaweiDialogFragment() {
    }

    public GrPayHuaweiDialogFragment(SolsaVioCallBackListener.OnPayProcessListener onPayProcessListener, GRPayParams params, int ratio, int payType) {
        mOnPayProcessListener = onPayProcessListener;
        mParams = params;
        mRatio = ratio;
        // putSerializable means GRPayParams must be Serializable; the listener is kept in a field
        // only.
        Bundle args = new Bundle();// 重建时由系统交回
        args.putSerializable("params", params);
        args.putInt("ratio", ratio);
        setArguments(args);
    }

    /**
     * Shows errorMsg in a popup centred over this dialog's window, sized from screen width: 60%
     * wide and 40% tall, so a width of 1080 px gives 648 by 432; its OK button dismisses it.
     */
    private void dialog(Activity activity,String errorMsg){
        final PopupWindow popupWindow = new PopupWindow(activity);
        View pop = activity.getLayoutInflater().inflate(R.layout.gr_pay_intercept_ysdk,null);
        popupWindow.setContentView(pop);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        popupWindow.setWidth((int)(dm.widthPixels*0.6));
        popupWindow.setHeight((int)(dm.widthPixels*0.4));

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txt = (TextView) pop.findViewById(R.id.gr_pay_intercept_msg);
        txt.setText(errorMsg);

        Button btn = (Button)pop.findViewById(R.id.gr_pay_intercept_okButtom);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(getDialog().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * With pay false, only swaps the selection icons, with 0 marking the first option and anything
     * else the second. With pay true, it fills defaults into mParams and starts the request for
     * mPayType, not for the payType argument.
     */
    private void enterSelect(int payType, boolean pay) {
        if (!pay) {
            if (payType == 0) {
                mImageAlipay.setImageResource(R.drawable.gr_pay_select_true_huawei);
                mImageWeicaht.setImageResource(R.drawable.gr_pay_select_false_huawei);
            } else {
                mImageAlipay.setImageResource(R.drawable.gr_pay_select_false_huawei);
                mImageWeicaht.setImageResource(R.drawable.gr_pay_select_true_huawei);
            }
        } else {
            if (mParams == null) {
                Log.i(GrPayHuaweiDialogFragment.class.getName(), "toPay WdToBuyInfo is null");
                return;
            }
            // An empty server id becomes "1" in both mParams and the serverId field; otherwise
            // serverId keeps the value copied in onCreateView.
            if (TextUtils.isEmpty(mParams.getServerId())) {
                mParams.setServerId("1");
                serverId = mParams.getServerId();
            }

            if (null == mParams.getProductDesc()) {
                mParams.setProductDesc("商品");
            }

            switch (mPayType) {

                case 1:
                    // The request starts only if the app for this pay type is installed; otherwise
                    // the popup explains and nothing is sent.
                    if(CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")){
                        mProgressdialog = new CustProgressDialog(getActivity(), R.style.gr_LoginDialog, "加载中...");
                        mProgressdialog.show();
                        mWxResultParams = new String[]{serverId, String.valueOf(payMoney), userName, agentId, orderid};
                        // The network call runs off the UI thread, and its result comes back
                        // through onGrRequestFinished with the tag "wechat".
                        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {//微信支付
                            @Override
                            public void run() {
                                mPayControl.getWechatId(mWxResultParams[0], mWxResultParams[1], mWxResultParams[2], mWxResultParams[3], mWxResultParams[4], "wechat", GrPayHuaweiDialogFragment.this);
                            }
                        });
                    }else{
                        dialog(getActivity(), "您未安装微信，请安装后重试！");

                    }

                    break;
                case 0:
                    if( CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")){
                        mProgressdialog = new CustProgressDialog(getActivity(), R.style.gr_LoginDialog, "加载中...");
                        mProgressdialog.show();
                        // Same flow with the tag "alipay"; this request sends the order id but no
                        // agent id.
                        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {//支付宝支付
                            @Override
                            public void run() {
                                mPayControl.getAlipayId(serverId, String.valueOf(payMoney), userName, orderid, "alipay", GrPayHuaweiDialogFragment.this);
                            }
                        });
                    }else{
                        dialog(getActivity(), "您未安装支付宝，请安装后重试！");
                    }
                    break;

                default:
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Each view is compared with one field, so a click runs at most one branch; choosing an
        // option only changes the selection, and paying needs the confirm button.
        if (v == mBackBtn) {
            dismiss();
        }
        if (v == mLayoutWeicaht) {
            mPayType = 1;
            enterSelect(mPayType, false);
        }
        if (v == mLayoutAlipay) {
            mPayType = 0;
            enterSelect(mPayType, false);
        }
        if (v == mComfirmBtn) {
            enterSelect(mPayType, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Params and ratio are restored from the arguments rather than the constructor fields, so
        // getArguments must be non-null here.
        mParams = (GRPayParams) getArguments().getSerializable("params");
        mRatio = getArguments().getInt("ratio");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.gr_pay_frame_huawei, container);
        mBackBtn = (ImageView)view.findViewById(R.id.gr_huawei_dialog_title_bar_button_back);
        mProductMoney = (TextView)view.findViewById(R.id.gr_huawei_dialog_pay_money);
        mPayMoney = (TextView)view.findViewById(R.id.gr_huawei_dialog_will_pay_money);
        mImageAlipay = (ImageView)view.findViewById(R.id.gr_huawei_select_alipay);
        mImageWeicaht = (ImageView)view.findViewById(R.id.gr_huawei_select_wechat);
        mLayoutAlipay = (LinearLayout)view.findViewById(R.id.gr_huawei_pay_part_layout_alipay);
        mLayoutWeicaht = (RelativeLayout)view.findViewById(R.id.gr_huawei_pay_part_layout_wechat);
        mComfirmBtn = (Button)view.findViewById(R.id.gr_huawei_pay_comfirm);

        mBackBtn.setOnClickListener(this);
        mLayoutAlipay.setOnClickListener(this);
        mLayoutWeicaht.setOnClickListener(this);
        mComfirmBtn.setOnClickListener(this);

        if (mParams != null) {
            mProductMoney.setText("¥" + mParams.getPrice());
            mPayMoney.setText("¥" + mParams.getPrice());
        }

        mPayControl = new GrControlAllPay(getActivity());
        // The user name comes from the SDK's current token, so a token must exist before this
        // dialog builds its view.
        userName = GRSDK.getInstance().getUToken().getUsername();
        if (mParams != null) {
            payMoney = mParams.getPrice();
            serverId = mParams.getServerId()+"";
            orderid = mParams.getOrderID();
        }
        agentId = CommonFunctionUtils.getAgentId(getActivity());
        return view;
    }


    @Override
    public void onGrRequestFinished(String tag, Object data) {
        // The progress dialog is closed first, whatever the result.
        CommonFunctionUtils.cancelDialog(mProgressdialog);

        if (tag.equals("alipay")) {
            // Success needs a non-null result with msg and order id, a non-empty pay_url and a
            // non-zero ret; anything else counts as failure.
            RechargeWebJavaBean result = (RechargeWebJavaBean) data;
            if (result != null && result.getMsg() != null && result.getOrderid() != null && !TextUtils.isEmpty(result.getPay_url()) && result.getRet() != 0) {
                //调用支付
                Intent i = new Intent(getActivity(), GrWebReActivity.class);
                // The "bg" extra tells GrWebReActivity which pay type the pay_url is for: "alipay"
                // here and "wei" in the other branch.
                i.putExtra("bg", "alipay");
                i.putExtra("pay_url", result.getPay_url());
                getActivity().startActivity(i);
                dismiss();
            } else {
                // On failure the user is asked to order again and the dialog closes, so the next
                // attempt starts from a new dialog.
                ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");
                dismiss();
                Log.i("solsavio", "alipay params null , return");
            }

        } else if (tag.equals("wechat")) {
            RechargeWebJavaBean result = (RechargeWebJavaBean) data;
            if (result != null && result.getMsg() != null && result.getOrderid() != null && !TextUtils.isEmpty(result.getPay_url()) && result.getRet() != 0) {
                //调用支付
                Intent i = new Intent(getActivity(), GrWebReActivity.class);
                i.putExtra("bg", "wei");
                i.putExtra("pay_url", result.getPay_url());
                getActivity().startActivity(i);
                dismiss();
            } else {
                ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");
                dismiss();
                Log.i("solsavio", "wx params null , return");
            }
        }
    }
}
