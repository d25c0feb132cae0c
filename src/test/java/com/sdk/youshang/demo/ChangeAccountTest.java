package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;

import com.lanvadex.msdk.api.LoginInfomayi;

import org.junit.Test;

public class ChangeAccountTest extends DemoTestBase {

	@Test
	public void changeAccountLogsInTheOther() throws Exception {
		server.addAccount("13800000001", "a1");
		server.addAccount("13800000002", "a2");
		logIn("loginBtn", "13800000001", "a1", "登陆成功");
		pause1500();
		logIn("changeAccountBtn", "13800000002", "a2", "切换账号成功");
		assertEquals("13800000002", LoginInfomayi.zhognshangAccount);
		assertEquals("zs" + server.accounts.get("13800000002").usercode, LoginInfomayi.zhognshangUid);
	}
}
