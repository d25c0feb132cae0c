package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jallatro.sdk.login.LoginActivity;
import com.jallatro.sdk.login.RegistActivity;

import org.junit.Test;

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
	}
}
