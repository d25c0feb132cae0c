package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;

import com.lanvadex.msdk.api.LoginInfomayi;

import org.junit.Test;

public class LogoutTest extends DemoTestBase {

	@Test
	public void logoutClearsAccountAndReportsOffline() {
		server.addAccount("13800000001", "abc123");
		logIn("loginBtn", "13800000001", "abc123", "登陆成功");
		String uid = LoginInfomayi.zhognshangUid;
		tap(activity, "logoutaccount");
		assertEquals(1, printed("注销成功"));
		assertEquals("", LoginInfomayi.zhognshangUid + LoginInfomayi.zhognshangToken + LoginInfomayi.zhognshangAccount);
		waitFor(() -> server.onlineStats.size() == 1);
		assertEquals("0", server.onlineStats.get(0).get("online"));
		assertEquals(uid, server.onlineStats.get(0).get("uid"));
	}
}
