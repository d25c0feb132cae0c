package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.brivalin.comm.XoSdk;
import com.brivalin.floatUtil.MainFloatWindow;
import com.brivalin.floatUtil.windows.FloatQuitWebView;
import com.brivalin.floatUtil.windows.FloatQuitWebViewS;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ExitTest extends DemoTestBase {

	private Dialog back(Class<? extends Dialog> expected) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(() -> expected.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void exitDialogWithoutAndWithGameUrl() {
		back(FloatQuitWebViewS.class).findViewById(id(activity, "btn_cannel")).performClick();
		assertEquals(1, printed("退出失败"));
		back(FloatQuitWebViewS.class).findViewById(id(activity, "btn_quit")).performClick();
		assertEquals(1, printed("退出成功"));

		server.gameUrl = server.url() + "/games.html";
		server.addAccount("13800000001", "abc123");
		logIn("loginBtn", "13800000001", "abc123", "登陆成功");
		// The games page of the floating menu, then the exit dialog's page, each start a download.
		MainFloatWindow.getInstance().showShare("game", XoSdk.getGameUrl());
		download((WebView) ShadowDialog.getLatestDialog().findViewById(id(activity, "float_webview")));
		Dialog quit = back(FloatQuitWebView.class);
		WebView page = (WebView) quit.findViewById(id(activity, "float_quit_webview"));
		assertEquals(server.gameUrl, shadowOf(page).getLastLoadedUrl());
		download(page);
		quit.findViewById(id(activity, "btn_quit")).performClick();
		assertEquals(2, printed("退出成功"));
		// Quitting let both downloads' receivers go; the game closes after it.
		controller.pause().stop().destroy();
	}

	private void download(WebView page) {
		shadowOf(page).getDownloadListener().onDownloadStart(server.url() + "/game.apk", "", "", "application/octet-stream", 1);
	}
}
