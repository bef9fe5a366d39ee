/*
 * Shows a game notice image in a centered box on a full-screen window, with a back button at the
 * top right. It first decodes a cached file, named after the SOLSAVIO_GAME_ID meta-data, from
 * external storage. It then downloads the image from the "address" extra through GrDownUtil. When
 * the download completes, the image is cached under the same name and displayed. The back image,
 * the back key and onBackPressed all go through loginAfterFinish, which continues the login flow
 * and then finishes the activity.
 */
package com.solsavio.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.solsavio.mobile.base.R;
import com.solsavio.mobile.defineview.RoundCornerImageView;
import com.solsavio.mobile.gamenotice.GrShowGameNotice;
import com.solsavio.mobile.netControl.GrDownUtil;
import com.solsavio.mobile.netControl.GrDownUtil.OnDownCompelet;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.statistics.util.Util;

public class GrGameNotifyActivity extends Activity {
    private String mPath;
    private RelativeLayout mLayout;
    private int mWidth, mHeight;
    private RoundCornerImageView mImgShow, mImgBack;
    private String mFileName;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gr_gamenotice);
        Intent intent = getIntent();
        // Both sizes default to WRAP_CONTENT when the extras are absent, and they size the
        // centered box in addView.
        mWidth = intent.getIntExtra("width", LayoutParams.WRAP_CONTENT);
        mHeight = intent.getIntExtra("height", LayoutParams.WRAP_CONTENT);
        mPath = intent.getStringExtra("address");

        mFileName = String.valueOf(Util.getIntFromMetaData(this, "SOLSAVIO_GAME_ID"));
        // The result is null if no cached file exists. It is shown only when mHandler receives a
        // message.
        mBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/SolsavioDownload/" + mFileName);
        mLayout = (RelativeLayout) findViewById(R.id.gr_img_gamenotife);
        addView();
    }

    /**
     * The handler is passed to GrDownUtil.down. Any message it receives displays the bitmap
     * decoded in onCreate, stretched to fill the box.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mImgShow.setScaleType(ScaleType.FIT_XY);
            mImgShow.setImageBitmap(mBitmap);

        }
    };

    /**
     * This must run after mLayout is found. It nests a centered box holding a full-size image with
     * the back image aligned right on top, then starts the download.
     */
    private void addView() {
        RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(mWidth,
                mHeight);
        paramsLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(paramsLayout);
        mLayout.addView(layout);
        RelativeLayout.LayoutParams paramImgParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mImgShow = new RoundCornerImageView(this);
        layout.addView(mImgShow, paramImgParams);

        RelativeLayout.LayoutParams paramImgBackParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mImgBack = new RoundCornerImageView(this);
        mImgBack.setImageResource(R.drawable.gr_pop_back);
        paramImgBackParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layout.addView(mImgBack, paramImgBackParams);

        mImgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loginAfterFinish();
            }
        });
        GrDownUtil.down(this, mHandler, 1, mPath, new OnDownCompelet() {
            @Override
            public void downCompelet(String address,Object bitmap, int length,
                                     Context ctx) {
                // A null result leaves whatever image is already shown.
                if (bitmap != null) {
                    // A length of 0 is not saved to preferences.
                    if (length != 0) {
                        ImageUtils.setSharePreferences(ctx, "solsavio_image_length", length);
                    }
                    Bitmap data = (Bitmap) bitmap;
                    // Caching under mFileName lets the next launch decode this image in onCreate
                    // before the download finishes.
                    ImageUtils.addImageToCache(data, mFileName);
                    mImgShow.setScaleType(ScaleType.FIT_XY);
                    mImgShow.setImageBitmap(data);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        loginAfterFinish();
    }

    private void loginAfterFinish() {
        GrShowGameNotice.getInstance().doLoginAfterShowNotice();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes through loginAfterFinish without calling super, and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loginAfterFinish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
