package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;

import com.jallatro.sdk.login.LoginActivity;
import com.jallatro.sdk.login.RegistActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FindPasswordTest extends DemoTestBase {

	@Test
	public void newPasswordByEmailReplacesOldOne() {
		server.addAccount("player@example.com", "old");
		tap(activity, "loginBtn");
		LoginActivity login = open(LoginActivity.class);
		tap(login, "txtForget");
		RegistActivity regist = open(RegistActivity.class);
		assertEquals("lookforPWD", regist.getIntent().getStringExtra("operation"));
		type(regist, "editAccount", "player@example.com");
		tap(regist, "btnSendCode");
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		type(regist, "editCode", server.codes.get("player@example.com"));
		type(regist, "editPwd", "new");
		tap(regist, "btnConfirm");
		waitFor(regist::isFinishing);

		type(login, "editAccount", "player@example.com");
		type(login, "editPwd", "old");
		tap(login, "btnLogin");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(login, "editPwd", "new");
		tap(login, "btnLogin");
		waitFor(() -> printed("登陆成功") == 1);
	}
}
