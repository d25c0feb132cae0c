/*
 * Runs one scenario under Robolectric. It logs in with a phone account and checks that the
 * floating icon's check starts and stops around pause and resume. It then taps the icon to start
 * FloatingService and opens each menu item, checking the account dialog's text and each web page's
 * title and URL. A guest login then shows the unbound rows, and a service restarted without an
 * intent must stop itself.
 */
package com.brivalin.floatUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivalin.floatUtil.windows.FloatAccount;
import com.brivalin.floatUtil.windows.FloatWebView;
import com.jallatro.sdk.login.LoginActivity;
import com.jallatro.sdk.login.RealNameActivity;
import com.jallatro.sdk.login.RegistActivity;
import com.sdk.youshang.demo.DemoTestBase;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class FloatWindowTest extends DemoTestBase {

	/**
	 * Service started by the last tapIcon; item looks up the menu rows in its mlayout.
	 */
	private FloatingService service;

	/**
	 * Taps the floating icon, the finger moving a pixel as fingers do; the app starts
	 * FloatingService, which the system would run.
	 */
	private void tapIcon() {
		MainFloatWindow icon = MainFloatWindow.getInstance();
		// Down at (10, 10) and up at (11.2, 10.6) is a move of about 1.3 px, which the icon must
		// still treat as a tap, since a service start is then expected.
		icon.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		icon.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 11.2f, 10.6f, 0));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull(started);
		// The service is built from the recorded intent, so it runs with exactly what the icon
		// sent; startCommand(0, 1) passes flags 0 and start id 1.
		service = Robolectric.buildService(FloatingService.class, started).create().startCommand(0, 1).get();
	}

	private Dialog item(int index, Class<? extends Dialog> expected) throws Exception {
		// A real-time sleep, so each call to item adds 1.6 s to the test.
		Thread.sleep(1600);
		service.mlayout.findViewById(id(activity, "item" + index)).performClick();
		// The latest dialog must be of the expected class and showing, so an older dialog does not
		// satisfy the wait.
		waitFor(() -> expected.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private String text(Dialog dialog, String name) {
		return ((TextView) dialog.findViewById(id(activity, name))).getText().toString();
	}

	@Test
	public void iconOpensAccountAndPageDialogs() throws Exception {
		server.addAccount("13800000001", "abc123");
		logIn("loginBtn", "13800000001", "abc123", "登陆成功");
		tap(activity, "entryGameView");
		// The icon hides itself while shown; its check stops while the game is paused, then goes on.
		controller.pause();
		// Drains the stop records made before the pause, so the checks below see only new ones.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) {
			// the stops so far
		}
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		// No stop is recorded during 10 s of main-looper time while paused.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
		controller.resume();
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		// After resume, 4 s of looper time is enough for a new stop to be recorded.
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());

		tapIcon();
		Dialog account = item(0, FloatAccount.class);
		// The account dialog shows an id and the phone number this account was logged in with.
		assertEquals("ID:3", text(account, "f_account"));
		assertEquals("已绑定：13800000001", text(account, "float_bangding"));
		account.findViewById(id(activity, "float_lookfor_layout")).performClick();
		// For a bound account, the look-for row opens RegistActivity to reset the password.
		assertEquals("lookforPWD", startedIntent(RegistActivity.class).getStringExtra("operation"));

		String[] titles = { "客服中心", "分享", "更多游戏" };
		String[] pages = { "cs.html", "share.html", "games.html" };
		// Items 1 to 3 open web dialogs and pair with titles[i - 1] and pages[i - 1]; item 2, for
		// example, expects the second title and a URL ending in share.html.
		for (int i = 1; i <= 3; i++) {
			Dialog page = item(i, FloatWebView.class);
			assertEquals(titles[i - 1], text(page, "f_title"));
			String url = shadowOf((WebView) page.findViewById(id(activity, "float_webview"))).getLastLoadedUrl();
			// The URL is the assert message, so a failure shows what was loaded.
			assertTrue(url, url.endsWith("/sdk/test/" + pages[i - 1]));
		}

		// A guest account is not bound: its rows bind it and ask for the real name.
		Thread.sleep(1600);
		tap(activity, "loginBtn");
		tap(open(LoginActivity.class), "txtGuest");
		// Waits for the second success print; the first came from the phone login.
		waitFor(() -> printed("登陆成功") == 2);
		account = item(0, FloatAccount.class);
		assertEquals("(账号未绑定)", text(account, "f_isbingding_text"));
		// For a guest, the reset row is hidden.
		assertEquals(View.GONE, account.findViewById(id(activity, "float_lookfor_layout")).getVisibility());
		account.findViewById(id(activity, "float_bangding_layout")).performClick();
		assertEquals("register", startedIntent(RegistActivity.class).getStringExtra("operation"));
		// A fresh tap on item 0 reopens the account dialog to reach the real-name row.
		item(0, FloatAccount.class).findViewById(id(activity, "float_rename_layout")).performClick();
		startedIntent(RealNameActivity.class);

		// Restarted by the system after the process died, the service gets no intent and stops.
		FloatingService restarted = Robolectric.buildService(FloatingService.class).create().get();
		restarted.onStartCommand(null, 0, 2);
		assertTrue(shadowOf(restarted).isStoppedBySelf());
	}
}
