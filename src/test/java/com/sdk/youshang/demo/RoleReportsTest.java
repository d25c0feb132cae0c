package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RoleReportsTest extends DemoTestBase {

	private Map<String, String> event(int index) {
		waitFor(() -> server.events.size() > index);
		return server.events.get(index);
	}

	@Test
	public void roleEventsReachChannelAndPlatform() throws Exception {
		server.addAccount("13800000001", "abc123");
		logIn("loginBtn", "13800000001", "abc123", "登陆成功");
		String accountid = server.accounts.get("13800000001").usercode;

		tap(activity, "loginserver");
		waitFor(() -> server.reportsOf(2).size() == 1);
		JSONObject register = new JSONObject(server.reportsOf(2).get(0));
		assertEquals(accountid + "/1/3", register.getString("accountid") + "/" + register.getString("serverid") + "/"
				+ register.getString("roleid"));
		assertTrue(ShadowLog.getLogsForTag("XoSdk").stream().anyMatch(l -> l.msg.startsWith("XoTD setAccount")));
		assertEquals("loginServer", event(0).get("event"));
		assertEquals("啦啦", event(0).get("rolename"));

		tap(activity, "entryGameView");
		waitFor(() -> server.reportsOf(3).size() == 1);
		JSONObject login = new JSONObject(server.reportsOf(3).get(0));
		assertEquals("2/1/3", login.getString("level") + "/" + login.getString("serverid") + "/" + login.getString("roleid"));
		assertEquals("enterGameView", event(1).get("event"));

		tap(activity, "logincreate");
		assertEquals("createRoleInfo", event(2).get("event"));
		tap(activity, "loginRoleLevel");
		assertEquals("postRoleLevel", event(3).get("event"));
		assertEquals("2", event(3).get("roleLevel"));
		tap(activity, "loginServerBefore");
		assertEquals("loginServerBefore", event(4).get("event"));
		assertEquals("1", event(4).get("serverId"));

		// The first registration is told to XoTD once, not again on a later loginServer.
		tap(activity, "loginserver");
		waitFor(() -> server.reportsOf(2).size() == 2);
		assertEquals(1, ShadowLog.getLogsForTag("XoSdk").stream().filter(l -> l.msg.startsWith("XoTD onRegister")).count());
	}
}
