package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
	public void loginWithAccountShowsFloatingIcon() throws Exception {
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

		// An answer with no user fails the login, with the account or as a guest: the screen stays.
		pause1500();
		tap(activity, "loginBtn");
		LoginActivity again = open(LoginActivity.class);
		server.answerNext("1024", "{\"status\":0}");
		type(again, "editPwd", "abc123");
		tap(again, "btnLogin");
		waitFor(() -> printed("登陆失败") == 3 && "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
		server.answerNext("1000", "{\"status\":0,\"content\":{\"user_info\":{}}}");
		tap(again, "txtGuest");
		waitFor(() -> printed("登陆失败") == 4);
		assertFalse(again.isFinishing());
		assertEquals(1, printed("登陆成功"));
	}
}
