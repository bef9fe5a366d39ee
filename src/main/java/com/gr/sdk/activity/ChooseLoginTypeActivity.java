/*
 * Shows a full-screen chooser with QQ and WX buttons over a background image loaded from assets.
 * Tapping either button starts YSDK login with that type and closes the screen.
 */
package com.gr.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gr.sdk.control.YSDK;

import java.io.IOException;
import java.io.InputStream;

public class ChooseLoginTypeActivity extends Activity {

	private ImageView btnQQ;
	private ImageView btnWX;
	private ImageView bgYSDK;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window settings must come before setContentView, because requesting a window
		// feature after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    Resources resources = this.getResources();
	    String packageName = this.getPackageName();
	    // Layout and view ids are looked up by name at runtime, so these resource names must exist
	    // in the app's package; getIdentifier returns 0 when a name is missing.
	    int layoutID = resources.getIdentifier("gr_ysdklogin_layout", "layout", packageName);
	    setContentView(layoutID);
	    bgYSDK = (ImageView) findViewById(resources.getIdentifier("gr_imgbackground_center_vertical", "id", packageName));
	    btnQQ = (ImageView) findViewById(resources.getIdentifier("gr_imgbtn_qq", "id", packageName));
	    btnWX = (ImageView) findViewById(resources.getIdentifier("gr_imgbtn_wx", "id", packageName));
	    try (InputStream in = getAssets().open("gr_ysdk_linearlayout_background.jpg")) {
	    	Drawable d = Drawable.createFromStream(in, null);
	    	// setBackground exists only from API 16, so older devices fall back to
	    	// setBackgroundDrawable.
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				bgYSDK.setBackground(d);
			else
				bgYSDK.setBackgroundDrawable(d);
	    }
	    catch (IOException e) {
	    	// If the asset cannot be opened, the method returns before the listeners are attached,
	    	// so neither button responds.
	    	return;
	    }
	    btnQQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YSDK.getInstance().login(YSDK.LOGIN_TYPE_QQ);
				// Finishing right after the call closes the chooser so it does not remain on the
				// back stack.
				ChooseLoginTypeActivity.this.finish();
			}
		});
	    btnWX.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {				
				YSDK.getInstance().login(YSDK.LOGIN_TYPE_WX);
				ChooseLoginTypeActivity.this.finish();
			}	    });
	}	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
