package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jallatro.sdk.login.LoginActivity;
import com.jallatro.sdk.login.RegistActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GuestLoginTest extends DemoTestBase {

	@Test
	public void thirdGuestLoginOpensBindScreen() throws Exception {
		for (int i = 1; i <= 3; i++) {
			if (i > 1) {
				pause1500();
			}
			tap(activity, "loginBtn");
			tap(open(LoginActivity.class), "txtGuest");
			final int logins = i;
			waitFor(() -> printed("登陆成功") == logins);
		}
		assertEquals(1, server.guests.size());
		// The third guest login asks the server (mid 10801), which answers code 100: bind the account.
		Intent bind = startedIntent(RegistActivity.class);
		assertEquals("register", bind.getStringExtra("operation"));
		long asked = System.currentTimeMillis();

		// The fifth asks again (at most once in 6 s); an answer without a code throws nothing.
		List<Throwable> thrown = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
		server.answerNext("10801", "{\"status\":0,\"content\":{}}");
		for (int i = 4; i <= 5; i++) {
			Thread.sleep(Math.max(1600, asked + 6100 - System.currentTimeMillis()));
			tap(activity, "loginBtn");
			tap(open(LoginActivity.class), "txtGuest");
			final int logins = i;
			waitFor(() -> printed("登陆成功") == logins);
		}
		waitFor(() -> ShadowLog.getLogsForTag("XoSdk").stream().anyMatch(l -> l.msg.equals("open_regist succ{\"status\":0,\"content\":{}}")));
		Thread.sleep(500);
		assertEquals(0, thrown.size());
	}
}
