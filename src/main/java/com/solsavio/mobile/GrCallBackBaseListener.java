/*
 * Base class for callbacks. It delivers messages to the subclass's handleMessage on the Looper of
 * the thread that built the listener, or synchronously on the sending thread when that thread had
 * none.
 */
package com.solsavio.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solsavio.mobile.log.Log;

public abstract class GrCallBackBaseListener {
    private static final String TAG = "GrCallBackBaseListener";
    private Handler mHandler;

    public GrCallBackBaseListener() {
        // A listener built on a thread without a Looper keeps mHandler null, so sendMessage and
        // sendEmptyMessage call handleMessage inline on the caller's thread.
        if (Looper.myLooper() != null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    GrCallBackBaseListener.this.handleMessage(msg);
                }
            };
        }
    }

    /**
     * This method receives the information which is sent by this callback.<br/>
     *
     * @param msg
     */
    public abstract void handleMessage(Message msg);

    public void sendEmptyMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        Log.i(TAG, "sendEmptyMessage");
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        } else {
            handleMessage(msg);
        }

    }

    public void sendMessage(Message msg) {

        if (mHandler != null) {
            mHandler.sendMessage(msg);
        } else {
            handleMessage(msg);
        }

    }

}
