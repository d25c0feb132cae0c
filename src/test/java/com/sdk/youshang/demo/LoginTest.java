package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brivalin.floatUtil.MainFloatWindow;
import com.jallatro.sdk.login.LoginActivity;
import com.jallatro.sdk.login.helper.PhoneUtil;
import com.lanvadex.msdk.api.LoginInfomayi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends DemoTestBase {

	@Test
	public void loginWithAccountShowsFloatingIcon() {
		server.addAccount("13800000001", "abc123");
		tap(activity, "loginBtn");
		// A second tap within 1500 ms is refused.
		tap(activity, "loginBtn");
		assertEquals(1, printed("登陆失败"));

		LoginActivity login = open(LoginActivity.class);
		type(login, "editAccount", "13800000001");
		type(login, "editPwd", "wrong");
		tap(login, "btnLogin");
		waitFor(() -> printed("登陆失败") == 2);
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!login.isFinishing());

		type(login, "editPwd", "abc123");
		tap(login, "btnLogin");
		waitFor(() -> printed("登陆成功") == 1);
		assertTrue(login.isFinishing());
		assertEquals("zs" + server.accounts.get("13800000001").usercode, LoginInfomayi.zhognshangUid);
		assertEquals("13800000001", LoginInfomayi.zhognshangAccount);
		assertEquals("abc123", PhoneUtil.getStringValue(activity, "pwd", ""));
		assertNotNull(MainFloatWindow.getInstance().getParent());
	}
}
