/*
 * Shows a message with an OK button that only dismisses. The message is kept in the arguments
 * bundle so it can be shown again after the fragment is re-created, and onStart sizes the window
 * to half the screen width and 40% of its height.
 */
package com.solsavio.mobile.dialogfragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solsavio.mobile.base.R;

public class Grdialogfragment extends DialogFragment {

    /**
     * Overwritten in onCreateView from the arguments, so the text shown always comes from the
     * bundle rather than this field.
     */
    private String msg;

    public Grdialogfragment() {
        super();
    }

    public Grdialogfragment(String msg) {
        super();
        this.msg = msg;
        Bundle args = new Bundle();// 重建时由系统交回
        args.putString("msg", msg);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
        View v = inflater.inflate(R.layout.gr_pay_intercept, container);
        TextView tv = (TextView) v.findViewById(R.id.gr_pay_intercept_msg);
        // Reading from the arguments, rather than using the field set in the constructor, lets an
        // instance re-created with the no-argument constructor still show the text.
        msg = getArguments().getString("msg");
        tv.setText(msg);
        Button btn = (Button) v.findViewById(R.id.gr_pay_intercept_okButtom);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // On a 1920x1080 screen this gives a 960x432 window.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.5), (int) (dm.heightPixels * 0.4));// 设置视图的大小
    }
}
