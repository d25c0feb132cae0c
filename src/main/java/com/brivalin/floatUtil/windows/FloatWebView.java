/*
 * Full-screen dialog that shows one web page in a WebView under a title picked by its type string,
 * with a close button that dismisses it. Any download the page starts is queued with the system
 * DownloadManager into the public Downloads folder. A receiver registered for download-complete
 * broadcasts then opens the finished file with whatever app handles its MIME type. The receiver is
 * kept in a static field, so a newer download replaces the reference to an older one.
 */
package com.brivalin.floatUtil.windows;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jallatro.pay.util.PubUtils;

/**
 * The floating window's page dialog: the customer service ("server"), share ("share") or games
 * ("game") page in a WebView, under a title for its type.
 */
public class FloatWebView extends Dialog {
	/**
	 * Only the latest receiver is reachable here; each receiver unregisters itself once its own
	 * download completes.
	 */
	public static BroadcastReceiver broadcastReceiver;
	Context aContext;
	String url;
	String type;
	WebView float_webview;

	public FloatWebView(Context context, String url, String type) {
		super(context, PubUtils.getIdentifier(context, "FullScreenDialog", "style"));
		this.aContext = context;
		this.url = url;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(PubUtils.getIdentifier(aContext, "float_webview_dialog", "layout"));
		TextView f_title = findViewById(PubUtils.getIdentifier(aContext, "f_title", "id"));
		// Any type other than "server" or "share", null included, gets the third title.
		if ("server".equals(type)) {
			f_title.setText("客服中心");
		} else if ("share".equals(type)) {
			f_title.setText("分享");
		} else {
			f_title.setText("更多游戏");
		}
		ImageButton f_close = findViewById(PubUtils.getIdentifier(aContext, "f_close", "id"));
		f_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		float_webview = findViewById(PubUtils.getIdentifier(aContext, "float_webview", "id"));
		WebSettings webSetting = float_webview.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser app.
		float_webview.setWebViewClient(new WebViewClient());
		float_webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				download(url, contentDisposition, mimetype);
			}
		});
		float_webview.loadUrl(url);
	}

	/**
	 * Hands the file to the system's download manager and opens it once downloaded.
	 */
	private void download(String fileUrl, String contentDisposition, String mimeType) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				URLUtil.guessFileName(fileUrl, contentDisposition, mimeType));
		final DownloadManager manager = (DownloadManager) aContext.getSystemService(Context.DOWNLOAD_SERVICE);
		final long downloadId = manager.enqueue(request);
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Every download-complete broadcast reaches this receiver; it acts only when the
				// broadcast's id is this download's and the manager has a file URI for it.
				Uri uri = manager.getUriForDownloadedFile(downloadId);
				if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId && uri != null) {
					// Unregistering here makes the file open at most once per download.
					aContext.unregisterReceiver(this);
					Intent open = new Intent(Intent.ACTION_VIEW);
					// Read permission lets the viewing app open the download's content URI.
					open.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					open.setDataAndType(uri, manager.getMimeTypeForDownloadedFile(downloadId));
					context.startActivity(open);
				}
			}
		};
		aContext.registerReceiver(broadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}
}
