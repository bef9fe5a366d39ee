/*
 * Shows a full-screen dialog whose WebView loads a support page URL read by key through
 * ImageUtils, chosen from the constructor's type or, when that is 0, from a stored int.
 * initWebView wires the WebView clients: progress toggles the progress bar, load errors swap in
 * the error view, non-http links go to other apps, and a finished page can reveal the close
 * button. When the page asks for a file, the pending ValueCallback is stored and selectImage opens
 * the gallery picker. onActivityResult then compresses the chosen image into compressPath and
 * hands its file Uri back to that callback. selectImage must run before afterChosePic because it
 * sets the compressPath base the result is written to.
 */
package com.solsavio.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavio.mobile.base.R;
import com.solsavio.mobile.utils.FileUtils;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.utils.WebViewKeyBoard;
import com.solsavio.mobile.widget.GrChangeCenterView;

import java.io.File;
import java.text.SimpleDateFormat;

public class GrOnlineServiceDialogFragment extends DialogFragment {
	ImageView closeBtn;
	/**
	 * Pending callback from the two-argument openFileChooser path; while it is non-null, further
	 * such requests are ignored, and it is cleared once a result is delivered.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Pending callback from onShowFileChooser; replaced on each request and cleared after a result
	 * or an exception.
	 */
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	/**
	 * The two request codes tell onActivityResult which of the two pending callbacks to answer.
	 */
	private final int REQUEST_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP = 1;
	private final int REQUEST_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP = 2;
	/**
	 * Target path for the compressed image: selectImage gives it a timestamped .png name and
	 * afterChosePic swaps the extension for the source's.
	 */
	String compressPath = "";
	
	private String mOnlineServiceUrl = "";
    /**
     * 0 means read the mode from stored config in onCreateView; loadType picks the URL from it,
     * and 2 also changes when the close button appears.
     */
    private int type = 0;
	
	public GrOnlineServiceDialogFragment(){
		
	}

	public GrOnlineServiceDialogFragment(int type) {
		this.type = type;
	}
	
	private Activity activity;
	
	/**
	 * Resolves the picked Uri to a path, compresses to compressPath with the source's extension
	 * and returns a file Uri; null if there is no data or path, or if compression throws or
	 * returns null. Example: source /a/b.jpg with compressPath /t/compress1.png writes to
	 * /t/compress1.jpg.
	 */
	private Uri afterChosePic(Intent data) {
		if (data != null) {
			String path = getRealFilePath(data.getData());
			if (path != null) {
				String extension = null;
				String[] ext = path.split("\\.");
				if (ext != null)
					extension = ext[ext.length - 1];
				if (extension != null)
					compressPath = compressPath.split("\\.")[0] + "." + extension;
				File file = null;
				try {
					file = FileUtils.compressFile(path, compressPath);
				} catch (Exception e) {
				}
			
				return file == null ? null : Uri.fromFile(file);
			}
		}
		return null;
	}
	
	/**
	 * Type 2 uses the qq-address key when the qq client is available, and otherwise falls back to
	 * the same key and keyboard helper as types 0 and 1; any other type leaves the URL as the
	 * empty string.
	 */
	private void loadType(WebView webView, View view, int type){
		switch (type){
		case 2:
			if (ImageUtils.isQQClientAvailable(activity)) {
				mOnlineServiceUrl = ImageUtils.getStringKeyForValue(activity, "solsavio_kfqqaddress_url");
			}else {
				mOnlineServiceUrl = ImageUtils.getStringKeyForValue(activity, "solsavio_kfaddress_url");
				WebViewKeyBoard.assistActivity(view);
			}
			break;
		case 1:
			mOnlineServiceUrl = ImageUtils.getStringKeyForValue(activity, "solsavio_kfaddress_url");
			WebViewKeyBoard.assistActivity(view);
			break;
		case 0:
			mOnlineServiceUrl = ImageUtils.getStringKeyForValue(activity, "solsavio_kfaddress_url");
			WebViewKeyBoard.assistActivity(view);
			break;
		}
	}
	

	@SuppressLint("SimpleDateFormat")
	private void selectImage(int requestCode) {
		String dirPath = Environment.getExternalStorageDirectory().getPath()
				+ "/QWB/temp";
		compressPath = dirPath;
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		compressPath = compressPath + File.separator + "compress"
				+ (new SimpleDateFormat("yyyyMMddHHmmss"))
				.format(new java.util.Date()) + ".png";
		File file = new File(compressPath);
		if (file.exists()) {
			file.delete();
		}
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Maps a Uri to a filesystem path: no scheme or the file scheme use the Uri path, and the
	 * content scheme reads the media DATA column of the first row; null for null input, other
	 * schemes, a null cursor or no rows.
	 */
	public String getRealFilePath(Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = getActivity().getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null,
					null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(final View errorView, final WebView webView, final ProgressBar progressBar, boolean isInit) {
		errorView.setVisibility(View.GONE);
		if (webView != null) {
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.setVisibility(View.VISIBLE);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
			webView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype,
						long contentLength) {
					// Downloads are not handled in the WebView; the URL goes to whatever app
					// handles ACTION_VIEW.
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					webView.getContext().startActivity(intent);
				}

			});
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					try {
							// The close button appears after each load for types 0 and 1, and for
							// other types only when the qq client is not available; it is never
							// hidden here.
							if (type == 0 || type == 1) {
							closeBtn.setVisibility(View.VISIBLE);
						}
						else {
							if (!ImageUtils.isQQClientAvailable(activity)) {
								closeBtn.setVisibility(View.VISIBLE);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// Replaces the WebView with the error panel, showing the description the
					// WebView supplied.
					errorView.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					TextView text = (TextView) errorView.findViewById(R.id.gr_error_desc);
					text.setText(description);
					super.onReceivedError(view, errorCode, description, failingUrl);
				}

				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					// Any SSL error cancels the load instead of proceeding.
					handler.cancel();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					boolean ret = false;
					// Non-http schemes go to an external app and the dialog closes; if no app
					// handles the scheme the exception is printed, but true is still returned so
					// the WebView does not load it.
					if (!(url.startsWith("http") || url.startsWith("https"))) {
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						try {
							activity.startActivity(intent);
							dismiss();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						ret = true;
					} else {
						ret = super.shouldOverrideUrlLoading(view, url);
					}
					return ret;
				}
			});
			webView.getSettings().setJavaScriptEnabled(true);

			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onJsAlert(WebView view, String url,String message, JsResult result) {
					return super.onJsAlert(view, url, message, result);
				}

				@Override
				public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
					return super.onJsConfirm(view, url, message, result);
				}

				@Override
				public void onCloseWindow(WebView window) {
					GrChangeCenterView.init(null);
					super.onCloseWindow(window);

				}

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// Visible for 0 through 99 and hidden at 100.
					if (newProgress >= 0 && newProgress < 100) {
						progressBar.setVisibility(View.VISIBLE);
					} else {
						progressBar.setVisibility(View.GONE);
					}
					super.onProgressChanged(view, newProgress);
				}

				@Override
				public boolean onShowFileChooser( WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
					mUploadCallbackAboveL = filePathCallback;
					selectImage(REQUEST_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP);
					return true;
				}

				// The one- and three-argument variants both funnel into the two-argument form.
				public void openFileChooser(ValueCallback<Uri> filePathCallback) {
					openFileChooser(filePathCallback, "");
				}

				public void openFileChooser(ValueCallback<Uri> filePathCallback,String acceptType) {
					if (mUploadMessage == null) {
						mUploadMessage = filePathCallback;
						selectImage(REQUEST_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP);
					}
				}

				@Override
				public void openFileChooser(ValueCallback<Uri> filePathCallback,String acceptType, String capture) {
					openFileChooser(filePathCallback, acceptType);
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are ignored when no chooser request is pending.
		if (mUploadMessage == null && mUploadCallbackAboveL == null) {
			return;
		}
		Uri uri = null;
		switch (requestCode) {
		case REQUEST_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP:
			uri = afterChosePic(data);
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(uri);
				mUploadMessage = null;
			}
			break;
		case REQUEST_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP:
			try {
				uri = afterChosePic(data);
				// An empty array reports a cancelled or failed pick, and clearing the field lets
				// the page ask again.
				if(uri==null) {
					mUploadCallbackAboveL.onReceiveValue(new Uri[] {});
					mUploadCallbackAboveL = null;
					return;
				}
				if (mUploadCallbackAboveL != null && uri != null) {
					mUploadCallbackAboveL.onReceiveValue(new Uri[] { uri });
					mUploadCallbackAboveL = null;
				}
			} catch (Exception e) {
				// On any exception the callback is dropped without a value.
				mUploadCallbackAboveL = null;
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.gr_online_service, container);
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.gr_web_load_progress);
		final View errorView = view.findViewById(R.id.gr_game_error_layout);
		closeBtn = (ImageView) view.findViewById(R.id.gr_online_close_btn);
		final WebView webView = (WebView) view.findViewById(R.id.gr_webview_online_service);
		webView.getSettings().setJavaScriptEnabled(true);
		activity = this.getActivity();
		// The no-argument constructor's 0 is replaced by the stored state value; if reading it
		// throws, type stays 0.
		if(type==0) {
			try {
				type = ImageUtils.getIntKeyForValue(activity, "solsavio_kfaddress_state");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		loadType(webView, view, type);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(true);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAllowContentAccess(true);

		// Clients are installed before loadUrl so they see the first page's events, and loadType
		// has already set mOnlineServiceUrl.
		initWebView(errorView, webView, progressBar, true);
		webView.loadUrl(mOnlineServiceUrl);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		return view;
	}
}
