/*
 * Presents an exit confirmation dialog that can show a web page above its quit and cancel buttons,
 * and reports the choice to an ExitCallBack. onCreate sets up the WebView (link handling,
 * JavaScript, downloads) through setView before loading the URL. A download started by the page is
 * queued with the system DownloadManager, and a receiver registered for that one id opens the
 * finished file in a viewer, then unregisters itself.
 */
package com.brivalin.floatUtil.windows;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jallatro.pay.util.PubUtils;
import com.brivalin.comm.XLog;
import com.brivalin.floatUtil.ExitCallBack;

public class FloatQuitWebView extends Dialog {
	Context aContext;
	WebView float_quit_view;
	Button btn_quit, btn_cannel;
	String url;
	ExitCallBack ecall;
	ImageButton f_close;
	LinearLayout f_quit_webview_layout;
	/**
	 * The callback receives ok() or cancel() after the dialog is dismissed.
	 */
	public FloatQuitWebView(Context context, String n_url, ExitCallBack call) {
		super(context, PubUtils.getIdentifier(context, "FullScreenDialog",
				"style"));
		this.aContext = context;
		this.url = n_url;
		this.ecall = call;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(PubUtils.getIdentifier(aContext, "float_quit_webview_dialog", "layout"));
		float_quit_view = findViewById(PubUtils.getIdentifier(aContext, "float_quit_webview", "id"));
		btn_quit = findViewById(PubUtils.getIdentifier(aContext, "btn_quit", "id"));
		btn_cannel = findViewById(PubUtils.getIdentifier(aContext, "btn_cannel", "id"));
		f_quit_webview_layout = findViewById(PubUtils.getIdentifier(aContext, "f_quit_webview_layout", "id"));
		// Runs before loadUrl so that the client, settings and download listener apply to the
		// first page load.
		setView();
		float_quit_view.loadUrl(url); 
		// An empty URL still reaches loadUrl, but the page area is hidden, leaving only the
		// buttons.
		if (PubUtils.isEmpty(url)) {
			f_quit_webview_layout.setVisibility(View.GONE);
		}
		btn_cannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback runs, so it is already closing when
				// the caller reacts.
				dismiss();
				ecall.cancel();
			}
		});
		btn_quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				ecall.ok();
			}
		});
	}
	
	private void setView() {
		setWebViewClient();
		setWebViewProperty();
		setDownloadListener();
	} 
	
	
	private void setDownloadListener() { 
		float_quit_view.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Toast.makeText(aContext, "开始下载", Toast.LENGTH_SHORT).show();
				// The page's Content-Disposition and MIME type feed the file-name guess; content
				// length and user agent are not used.
				downloadBySystem(url, contentDisposition, mimetype);
			}
		});
		
		
	}
	

	private void downloadBySystem(final String url, String contentDisposition,
			String mimeType) {
		// 指定下载地址
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
		request.allowScanningByMediaScanner();
		// The system notification stays visible after the download completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setAllowedOverMetered(false);
		request.setVisibleInDownloadsUi(false);
		request.setAllowedOverRoaming(true);
		//设置允许使用的网络类型，这里只允许wifi
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
		// 设置下载的路径
		String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
		Log.v("fileName:{}",fileName);
		// The file is saved in the shared public Downloads directory under the guessed name.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,fileName);
		DownloadManager downloadManager = (DownloadManager) aContext
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// 将下载请求加入下载队列，加入下载队列后会给该任务返回一个long型的id，通过该id可以取消任务，重启任务等等
		long downloadId = downloadManager .enqueue(request);
		Log.v("downloadId:{}", downloadId+"");
		// The returned id is captured by the receiver, so it reacts only to this download.
		registerDownloadReceiver(downloadId);
	}
	/**
	 * Static and overwritten by each new download, so it holds only the most recent receiver;
	 * earlier receivers stay registered until their own download completes.
	 */
	public static BroadcastReceiver broadcastReceiver;

	private void registerDownloadReceiver(final long downloadId) {
		// 注册广播接收者，监听下载状态
		IntentFilter intentFilter=new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Every download-complete broadcast reaches this receiver; ids other than the
				// captured one are ignored, and the receiver stays registered.
				long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (completedId==downloadId) {
					 // Unregisters on the first matching broadcast, so each receiver handles
					 // exactly one download.
					 aContext.unregisterReceiver(this);
					 DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
					 String type = downloadManager.getMimeTypeForDownloadedFile(downloadId);
					 XLog.v("getMimeTypeForDownloadedFile:{}" + type);
					 // An empty MIME type falls back to the wildcard so that any viewer can be
					 // offered.
					 if (TextUtils.isEmpty(type)) {
						type = "*/*";
					 }
					 Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
					// A null URI means nothing is opened; the receiver is already unregistered by
					// this point.
					if (uri !=null) {
						XLog.v("uri:{}" + uri);
						Intent handlerIntent2 = new Intent(Intent.ACTION_VIEW);
						handlerIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						handlerIntent2.setDataAndType(uri, type);
						context.startActivity(handlerIntent2);
					}
				}
			}
		};
		aContext.registerReceiver(broadcastReceiver,intentFilter);
	}
	
	protected void setWebViewClient() {
		float_quit_view.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links go to the system as a view intent, and returning true stops the
				// WebView from loading them itself.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					aContext.startActivity(intent);
					return true;
				} else
					return super.shouldOverrideUrlLoading(view, url); 
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
	}
	
	protected void setWebViewProperty() {
		WebSettings webSetting = float_quit_view.getSettings();
		// Enables JavaScript, windows opened by script, and DOM storage for the loaded page.
		webSetting.setJavaScriptEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setDomStorageEnabled(true);
	}
}
