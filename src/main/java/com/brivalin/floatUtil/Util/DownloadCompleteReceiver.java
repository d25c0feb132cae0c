/*
 * Opens a finished download in a viewer app when it receives its custom action carrying a download
 * id. The system DownloadManager resolves the id to a content URI and a MIME type, and an
 * ACTION_VIEW intent with read permission hands the file to an app that handles that type.
 */
package com.brivalin.floatUtil.Util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brivalin.comm.XLog;

/**
 * 接收下载完毕的广播
 *
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    /**
     * Only intents with exactly this action are handled; all others are logged and ignored.
     */
    public static final String ACTION = "com.yssdk.receive.intent.action.MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        XLog.v("DownloadCompleteReceiver:" + (intent != null ? intent.toUri(0) : null));

        if (intent != null && ACTION.equals(intent.getAction())) {
            // A missing extra gives -1, which names no download, so the lookups below find
            // nothing.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            XLog.v("downloadId:{}" + downloadId);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            String type = downloadManager.getMimeTypeForDownloadedFile(downloadId);
            XLog.v("getMimeTypeForDownloadedFile:{}" + type);
            // An empty type falls back to the wildcard so that any viewer can be offered.
            if (TextUtils.isEmpty(type)) {
                type = "*/*";
            }
            Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
            XLog.v("UriForDownloadedFile:{}" + uri);
            // With no URI for the id, no viewer is launched.
            if (uri != null) {
                Intent handlerIntent = new Intent(Intent.ACTION_VIEW);
                handlerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                handlerIntent.setDataAndType(uri, type);
                context.startActivity(handlerIntent);
            }
        }
    }
}
