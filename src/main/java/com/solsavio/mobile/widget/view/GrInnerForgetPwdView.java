/*
 * Runs a two-step password recovery by phone: the user first asks for a verification code for an
 * account and phone number, then submits that code to be checked. Both steps go through toFindPwd,
 * which blocks re-entry with isChanging, shows a progress dialog and calls GrLoginControl on a
 * pool thread with this view as the callback. onGrRequestFinished closes the dialog and reports
 * the reply. After a passed check it registers this view as a listener and opens view 605 with the
 * account, so that view can close this one through onChangePwdUsePhoneListener. The code request
 * must come first, since only it fills userAccount.
 */
package com.solsavio.mobile.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrFrameInnerView;
import com.solsavio.mobile.widget.GrTransferInfo;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.statistics.util.ToastUtils;

/**
 * 修改密码界面
 */
public class GrInnerForgetPwdView extends GrFrameInnerView implements
        View.OnClickListener, GrListeners.OnChangePwdUsePhoneListener, GrRequestCallback {

    private View mFrameView;
    private ScrollView mScrollView;

    private TextView mTitleLeftButton;
    private TextView mTitleTextView;

    private EditText mAccountEdit, mPhoneEdit, mCodeEdit;
    private Button mConfirmBtn, mPhoneBtn;
    /**
     * Created anew for each request in toFindPwd and dismissed in onGrRequestFinished.
     */
    private Dialog mProgressdialog = null;
    /**
     * Stored when a code is requested and reused by the check step and by the 605 view, so edits
     * to the account field have no effect until a code is requested again.
     */
    private String userAccount;

    public GrInnerForgetPwdView(Context context) {
        super(context);
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // The frame layout is the root that is returned; the form is placed inside the frame's
        // scroll view and replaces whatever that view held before.
        mFrameView = inflater.inflate(R.layout.gr_pay_frame, null);
        View view = inflater.inflate(R.layout.gr_forgetpwd_layout, null);
        mScrollView = (ScrollView) mFrameView.findViewById(R.id.gr_frame_scroll);
        mScrollView.removeAllViews();
        mScrollView.addView(view);

        return mFrameView;
    }

    @Override
    protected void initChildView(View view) {
        mTitleLeftButton = (TextView) view.findViewById(R.id.gr_title_bar_button_left);

        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // onChangePwdUsePhoneListener triggers this same handler to leave the screen.
                GrChangeCenterView.back(getContext());
            }
        });

        mTitleTextView = (TextView) view.findViewById(R.id.gr_title_bar_title);
        mTitleTextView.setText("忘记密码");
        mAccountEdit = (EditText) view.findViewById(R.id.gr_forgetpwd_account_edit);
        mPhoneEdit = (EditText) view.findViewById(R.id.gr_forgetpwd_phone_edit);
        mCodeEdit = (EditText) view.findViewById(R.id.gr_forgetpwd_code_edit);
        mConfirmBtn = (Button) view.findViewById(R.id.gr_forgetpwd_code_btn);
        mPhoneBtn = (Button) view.findViewById(R.id.gr_forgetpwd_phone_btn);

        mPhoneBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void resume(boolean firstEntry, int transferType) {
    }

    /**
     * Set while a request is in flight and cleared only in onGrRequestFinished, so taps made
     * before the reply arrives are dropped instead of starting a second request.
     */
    private boolean isChanging = false;

    private void toFindPwd(final String account, final String subPhone, final int type) {
        if (!isChanging) {
            isChanging = true;
            GrControlCenter.getInstance().setContinue(true);
            mProgressdialog = new CustProgressDialog(getContext(),
                    R.style.gr_LoginDialog, "请稍等...");
            mProgressdialog.show();
            // as GrForgetPwdDialog.toFindPwd: type 1 sends the code, type 2 (subPhone = the code) checks it
            final String phone = mPhoneEdit.getText().toString().trim();
            // The login call runs on a pool thread; its reply comes back through
            // onGrRequestFinished on this instance.
            SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    if (type == 1) {
                        GrLoginControl.getInstance().startFindPasswordCode(getContext(), account, phone, "1", GrInnerForgetPwdView.this);
                    } else {
                        GrLoginControl.getInstance().startPasswordCodeCheck(getContext(), account, phone, subPhone, "2", GrInnerForgetPwdView.this);
                    }
                }
            });
        }
    }

    @Override
    public void onGrRequestFinished(String requestID, Object obj) {
        // The dialog and the flag are reset before any branching, so every reply, even a null or
        // failed one, lets the next tap start a new request.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        isChanging = false;
        CommenHttpResult commonData = (CommenHttpResult) obj;
        // A null result is reported as a network fault; a ret other than 1 shows the server's own
        // message.
        if (null == commonData) {
            ToastUtils.toastShow(getContext(), "网络故障，请检查");
        } else if (commonData.getRet() != 1) {
            ToastUtils.toastShow(getContext(), commonData.getMsg());
        } else if (requestID.equals("1")) {
            ToastUtils.toastShow(getContext(), "获取验证码成功");
        } else {
            // 验证成功后跳转到重置密码页（605），它读取账号，成功后经监听关闭本页
            ToastUtils.toastShow(getContext(), "验证成功");
            // Registered before navigating so the 605 view can call onChangePwdUsePhoneListener on
            // this instance.
            GrInnerResetPasswordView.setChangePwdUsePhoneListener(this);
            GrTransferInfo info = new GrTransferInfo(605);
            info.addElement("account", userAccount);
            GrChangeCenterView.toShowNextView(605, info);
        }
    }

    @Override
    public void onChangePwdUsePhoneListener() {
        // Simulates a tap on the title-bar back button, which goes through
        // GrChangeCenterView.back.
        mTitleLeftButton.performClick();
    }

    @Override
    public void onClick(View v) {
        // The check needs a non-empty code and an account already stored by a code request;
        // otherwise it only shows a toast.
        if (v == mConfirmBtn) {
            String code = mCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT)
                        .show();
            } else {
                if (TextUtils.isEmpty(userAccount)) {
                    Toast.makeText(getContext(), "用户名不能为空", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The code travels in the subPhone slot with type 2, and toFindPwd re-reads
                    // the phone number from its field.
                    toFindPwd(userAccount, code, 2);
                }

            }
        }
        if (v == mPhoneBtn) {
            String subPhone = mPhoneEdit.getText().toString().trim();
            // Stored before validation, so an empty field still overwrites an earlier account, and
            // a later confirm then fails the account check.
            userAccount = mAccountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(userAccount)) {
                Toast.makeText(getContext(), "用户名不能为空", Toast.LENGTH_SHORT)
                        .show();
            } else {
                if (TextUtils.isEmpty(subPhone)) {
                    // Shown when the phone field is empty after trimming.
                    Toast.makeText(getContext(), "手机号码", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    toFindPwd(userAccount, subPhone, 1);
                }

            }

        }
    }

    @Override
    protected void pause() {
        super.pause();
    }

}
