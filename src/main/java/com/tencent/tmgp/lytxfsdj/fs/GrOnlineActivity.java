/*
 * Shows a full-screen web page whose URL comes from an intent extra, and lets the page pick a
 * gallery image for upload. A file-input request from the page stores its callback and launches
 * the picker. onActivityResult then resolves the picked URI to a path, compresses the file into a
 * timestamped file on external storage, and hands its file URI to the stored callback.
 * compressPath is the state shared by selectImage and afterChosePic, so selectImage must run
 * before the result arrives.
 */
package com.tencent.tmgp.lytxfsdj.fs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solsavio.mobile.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GrOnlineActivity extends Activity {

	private WebView webview;
	private ImageView closeBtn;
	private String onlineUrl = "";
	private ValueCallback<Uri> mUploadMessage;// 表单的数据信息
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	/**
	 * These request codes go to the picker; onActivityResult uses them to decide which of the two
	 * callback fields to answer.
	 */
	private final int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;
	private final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;
	String compressPath = "";

	private int onlineType = 0;// 0：53Url，加载完成后显示关闭按钮；1：qqUrl

	private Uri afterChosePic(Intent data) {
		if (data == null) {
			return null;
		}
		String path = getRealFilePath(data.getData());
		if (path == null) {
			return null;
		}
		// The extension is the last dot-separated part of the path, so /sdcard/DCIM/a.jpg gives
		// jpg.
		String[] array = path.split("\\.");
		String end = null;
		if (array != null) {
			end = array[array.length - 1];
		}
		if (end != null) {
			// The .png suffix set by selectImage is swapped for the picked file's extension, so a
			// picked jpg is compressed to compress<timestamp>.jpg.
			compressPath = compressPath.split("\\.")[0] + "."+end;
		}
		File file = null;
		try {
			file = FileUtils.compressFile(path, compressPath);
		} catch (Exception e) {
			// A compression failure becomes a null URI, which callers pass on as no selection.
			return null;
		}
		return Uri.fromFile(file);
	}

	@SuppressLint("SimpleDateFormat")
	private void selectImage(int currentCode) {
		// The target path is built before the picker opens: the temp folder is created if missing,
		// a name stamped to the second is appended, and any file already using that name is
		// deleted.
		compressPath = Environment.getExternalStorageDirectory().getPath()
				+ "/QWB/temp";
		File dir = new File(compressPath);
		if (!dir.exists()) {
			dir.mkdirs();

		}
		compressPath += File.separator
				+ "compress"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ ".png";
		File file = new File(compressPath);
		if (file.exists()) {
			file.delete();
		}

		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, currentCode);

	}

	public String getRealFilePath(final Uri uri) {
		if (null == uri) {
			return null;
		}
		final String scheme = uri.getScheme();
		String data = null;
		// A URI with no scheme or the file scheme already holds the path. Content URIs are looked
		// up in the media store's DATA column, and any other scheme gives null.
		if (scheme == null) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = getContentResolver().query(uri,
					new String[] { ImageColumns.DATA }, null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndexOrThrow(ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without a pending upload callback there is nobody to answer, so the result is dropped.
		if (mUploadMessage == null && mUploadCallbackAboveL == null) {
			return;
		}
		Uri uriData;
		switch (requestCode) {
		case RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP:
			// A cancelled pick or a failed compression is delivered as null to the single-URI
			// callback.
			uriData = afterChosePic(data);
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(uriData);
				mUploadMessage = null;
			}
			break;
		case RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP:
			try {
				uriData = afterChosePic(data);
				// The array callback gets an empty array, not null, when nothing usable was
				// picked, and clearing the field marks the request as answered.
				if (uriData == null) {
					mUploadCallbackAboveL.onReceiveValue(new Uri[] {});
					mUploadCallbackAboveL = null;
					break;
				}
				if (mUploadCallbackAboveL != null && uriData != null) {
					mUploadCallbackAboveL.onReceiveValue(new Uri[] { uriData });
					mUploadCallbackAboveL = null;
				}
			} catch (Exception e) {
				// The field is cleared on failure too, so later results cannot answer the same
				// callback again.
				mUploadCallbackAboveL = null;
				e.printStackTrace();
			}
			break;
		default:
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.getStringExtra("qqUrl")!=null) {
			onlineUrl = getIntent().getStringExtra("qqUrl");
			onlineType = 1;
		}
		// This check comes second, so when both extras are present the 53Url one wins and the type
		// becomes 0.
		if (intent.getStringExtra("53Url")!=null) {
			onlineUrl = getIntent().getStringExtra("53Url");
			onlineType = 0;
		}

		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// getIdentifier returns 0 for a missing name, and inflate throws for id 0.
		View mainLayout = LayoutInflater.from(this).inflate(
				getResources().getIdentifier("gr_online", "layout", getPackageName()), null);

		setContentView(mainLayout);

		webview = (WebView) findViewById(getResources().getIdentifier("gr_online_webview", "id", getPackageName()));
		closeBtn = (ImageView) findViewById(getResources().getIdentifier("gr_close_btn", "id", getPackageName()));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		webview.setLayoutParams(params);
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.requestFocus();
		webview.setVerticalScrollBarEnabled(true);
		webview.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		// 使用js交互
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setAllowContentAccess(true);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Only type 0 pages get the close button, and only after a page finishes loading;
				// other pages are left with the back key.
				if (onlineType ==0) {
					closeBtn.setVisibility(View.VISIBLE);
				}
				
				
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL certificate error cancels that load.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links that are not http, such as tel: or app schemes, go to the system as
				// ACTION_VIEW and this activity closes. If no app handles the link, the activity
				// stays open, but the link is still consumed.
				if (!(url.startsWith("http") || url.startsWith("https"))) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
						finish();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		WebSettings webViewSetting = webview.getSettings();
		webViewSetting.setJavaScriptEnabled(true);

		WebChromeClient chromeClient = new WebChromeClient() {

			@Override
			public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

			// These overloads are not overrides, because older WebView versions find them by name.
			// A new request is ignored while an earlier single-file request is still pending.
			public void openFileChooser(ValueCallback<Uri> valueCallback) {
				openFileChooser(valueCallback, "");
			}

			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
				if (mUploadMessage == null) {
					mUploadMessage = valueCallback;
					selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
				}
			}

			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				// This path overwrites any pending callback, and returning true tells the WebView
				// the app will answer it.
				mUploadCallbackAboveL = filePathCallback;
				selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
				return true;
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}
		};

		webview.setWebChromeClient(chromeClient);

		webview.loadUrl(onlineUrl);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
