package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;

import com.brivalin.comm.XoSdk;
import com.jallatro.sdk.login.helper.HttpClientHelper;

import org.json.JSONObject;
import org.junit.Test;

import stubs.StandInServer;

public class ReportQueueTest extends DemoTestBase {

	@Test
	public void unsentReportIsKeptAndSentOnResume() throws Exception {
		server.addAccount("13800000001", "abc123");
		logIn("loginBtn", "13800000001", "abc123", "登陆成功");
		server.stop();
		tap(activity, "loginserver");
		waitFor(() -> XoSdk.dbHelper.query().size() == 1);
		controller.pause();

		StandInServer back = new StandInServer();
		try {
			HttpClientHelper.setHostPath(back.url());
			controller.resume();
			waitFor(() -> back.reportsOf(2).size() == 1 && XoSdk.dbHelper.query().isEmpty());
			assertEquals("3", new JSONObject(back.reportsOf(2).get(0)).getString("roleid"));
		} finally {
			back.stop();
		}
	}
}
